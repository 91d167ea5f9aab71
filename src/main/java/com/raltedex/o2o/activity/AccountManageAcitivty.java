package com.raltedex.o2o.activity;

import android.os.Bundle;

/**
 * 账户管理: a plain title screen, opened from the user centre.
 */
public class AccountManageAcitivty extends BaseTitleActivity
{
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("账户管理");
	}
}
