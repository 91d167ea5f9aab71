package com.raltedex.o2o.activity;

import android.os.Bundle;

/**
 * 会员消费: a plain title screen showing the card name it is given (extra_coupon_name).
 */
public class ConsumeCouponActivity extends BaseTitleActivity
{
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop(String.valueOf(getIntent().getCharSequenceExtra("extra_coupon_name")));
	}
}
