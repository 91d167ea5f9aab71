/*
 * Each public method names one payment channel by its service key and hands it to pay. pay passes
 * the model's config to PaymentService.pay and turns the boolean result into exactly one listener
 * call.
 */
package com.raltedex.o2o.common;

import android.app.Activity;

import com.paysdk.PaymentService;
import com.raltedex.o2o.listener.PayResultListner;
import com.raltedex.o2o.model.PaySdkModel;

/**
 * Hands a payment to its payment service (UnionPay, Alipay, WeChat Pay) and reports the service's
 * answer to the listener.
 */
public class CommonOpenSDK
{
	public static void payUpApp(PaySdkModel model, Activity activity, PayResultListner listener)
	{
		pay("uppay", model, activity, listener);
	}

	public static void payAlipay(PaySdkModel model, Activity activity, PayResultListner listener)
	{
		pay("alipay", model, activity, listener);
	}

	public static void payWxPay(PaySdkModel model, Activity activity, PayResultListner listener)
	{
		pay("wxpay", model, activity, listener);
	}

	private static void pay(String service, PaySdkModel model, Activity activity, final PayResultListner listener)
	{
		PaymentService.pay(activity, service, model.getConfig(), new PaymentService.Callback()
		{
			@Override
			public void onResult(boolean paid)
			{
				// Only a boolean comes back, so every outcome other than paid ends in onFail, with
				// no reason given.
				if (paid)
				{
					listener.onSuccess();
				} else
				{
					listener.onFail();
				}
			}
		});
	}
}
