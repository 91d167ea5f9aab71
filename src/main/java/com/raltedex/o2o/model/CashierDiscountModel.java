/*
 * Reply model of the cashier quote; order_info and payment_list stay null when the reply lacks
 * them.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * The cashier quote of a discount (store pay) order.
 */
public class CashierDiscountModel extends BaseActModel
{
	private OrderInfoModel order_info;
	private String account_money;
	/**
	 * has_account and show_payment are int flags taken straight from the reply; a missing key
	 * reads as 0.
	 */
	private int has_account;
	private int show_payment;
	private List<PaymentTypeModel> payment_list;

	public OrderInfoModel getOrder_info()
	{
		return order_info;
	}

	public String getAccount_money()
	{
		return account_money;
	}

	public int getHas_account()
	{
		return has_account;
	}

	public int getShow_payment()
	{
		return show_payment;
	}

	public List<PaymentTypeModel> getPayment_list()
	{
		return payment_list;
	}

	public static class OrderInfoModel
	{
		/**
		 * A float, unlike the string amounts payment_fee and account_money, which need parsing
		 * before any sum with it.
		 */
		private float total_price;
		private String payment_fee;

		public float getTotal_price()
		{
			return total_price;
		}

		public String getPayment_fee()
		{
			return payment_fee;
		}
	}
}
