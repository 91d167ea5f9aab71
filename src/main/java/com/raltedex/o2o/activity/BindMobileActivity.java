package com.raltedex.o2o.activity;

import android.os.Bundle;

/**
 * 绑定手机号: a plain title screen, opened from the user centre.
 */
public class BindMobileActivity extends BaseTitleActivity
{
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("绑定手机号");
	}
}
