package com.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the payment services the app hands its payments to (the UnionPay, Alipay and WeChat
 * Pay app SDKs), which can't be had here. It is a plain billing service: it takes a payment (the
 * service's name and the payment data the shop server made) and answers later, on the main thread,
 * that the payment was not made. Only a test's own call to answerPaid(true) makes it answer paid.
 */
public class PaymentService
{
	public interface Callback
	{
		void onResult(boolean paid);
	}

	private static boolean answerPaid;
	private static String lastPayment;

	/** For tests only: whether the following payments are answered as paid. */
	public static void answerPaid(boolean paid)
	{
		answerPaid = paid;
	}

	/** The last payment taken, as "service payment-data", or null. */
	public static String lastPayment()
	{
		return lastPayment;
	}

	public static void pay(Activity activity, String service, Map<String, String> payment, final Callback callback)
	{
		lastPayment = service + " " + payment;
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onResult(paid);
			}
		});
	}
}
