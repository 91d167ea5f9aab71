package com.raltedex.o2o.model;

/**
 * The answer to a payment request: pay_status 1 when the order is paid, else the payment service
 * data in payment_code.
 */
public class PayConfirmModel extends BaseActModel
{
	private int pay_status;
	private String order_id;
	private PaymentCodeModel payment_code;

	public int getPay_status()
	{
		return pay_status;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public PaymentCodeModel getPayment_code()
	{
		return payment_code;
	}

	public static class PaymentCodeModel
	{
		private PaySdkModel sdk_code;

		public PaySdkModel getSdk_code()
		{
			return sdk_code;
		}
	}
}
