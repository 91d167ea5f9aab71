package com.raltedex.o2o.model;

import java.util.Map;

/**
 * What a payment service needs to take a payment: its type (uppay, ALIPay, WXPAY) and the payment
 * data the server made for it.
 */
public class PaySdkModel
{
	private String pay_sdk_type;
	private Map<String, String> config;

	public String getPay_sdk_type()
	{
		return pay_sdk_type;
	}

	public Map<String, String> getConfig()
	{
		return config;
	}
}
