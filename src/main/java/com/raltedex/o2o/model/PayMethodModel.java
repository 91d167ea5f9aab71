package com.raltedex.o2o.model;

import java.util.List;

/**
 * Pay info of an order: the price, the default and all payment methods, and whether the user has
 * set a pay password (payPwdStatus "1" not yet, "2" set).
 */
public class PayMethodModel extends BaseActModel
{
	private String payPrice;
	private DefaultPaymentBean defaultPayment;
	private String payPwdStatus;
	private List<PaymentsBean> payments;
	private String order_id;

	public String getPayPrice()
	{
		return payPrice;
	}

	public DefaultPaymentBean getDefaultPayment()
	{
		return defaultPayment;
	}

	public String getPayPwdStatus()
	{
		return payPwdStatus;
	}

	public List<PaymentsBean> getPayments()
	{
		return payments;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	/**
	 * A payment method: status 1 usable, 0 not; check_pwd 1 when paying needs the pay password.
	 */
	public static class PaymentsBean
	{
		private int status;
		private String id;
		private String payment_info;
		private String name;
		private String format_payment_fee;
		private int check_pwd;
		private String code;
		private String logo;

		public int getStatus()
		{
			return status;
		}

		public String getId()
		{
			return id;
		}

		public String getPayment_info()
		{
			return payment_info;
		}

		public String getName()
		{
			return name;
		}

		public String getFormat_payment_fee()
		{
			return format_payment_fee;
		}

		public int getCheck_pwd()
		{
			return check_pwd;
		}

		public String getCode()
		{
			return code;
		}

		public String getLogo()
		{
			return logo;
		}
	}

	/**
	 * The method chosen before the user picks one.
	 */
	public static class DefaultPaymentBean extends PaymentsBean
	{
	}
}
