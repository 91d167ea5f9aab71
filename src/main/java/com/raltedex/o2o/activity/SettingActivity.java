package com.raltedex.o2o.activity;

import android.os.Bundle;

/**
 * 设置: a plain title screen, opened from the user centre.
 */
public class SettingActivity extends BaseTitleActivity
{
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("设置");
	}
}
