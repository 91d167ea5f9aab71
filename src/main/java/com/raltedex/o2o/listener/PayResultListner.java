package com.raltedex.o2o.listener;

/**
 * How a payment service's answer is reported back: paid, still being processed, failed, cancelled
 * by the user, no network, or anything else.
 */
public interface PayResultListner
{
	void onSuccess();

	void onDealing();

	void onFail();

	void onCancel();

	void onNetWork();

	void onOther();
}
