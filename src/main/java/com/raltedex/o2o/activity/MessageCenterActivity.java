package com.raltedex.o2o.activity;

import android.os.Bundle;

/**
 * 消息中心: a plain title screen, opened from the user centre.
 */
public class MessageCenterActivity extends BaseTitleActivity
{
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("消息中心");
	}
}
