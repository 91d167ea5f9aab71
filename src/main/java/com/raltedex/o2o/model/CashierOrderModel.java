package com.raltedex.o2o.model;

import java.util.List;

/**
 * The cashier quote of an order: the chosen payment type (0 = none), whether the balance is used,
 * the amounts and the payment types.
 */
public class CashierOrderModel extends BaseActModel
{
	private int payment;
	private int all_account_money;
	private String total_price;
	private String pay_price;
	private String account_money;
	private int has_account;
	private double payment_fee;
	private String pay_amount;
	private List<PaymentTypeModel> payment_list;

	public int getPayment()
	{
		return payment;
	}

	public int getAll_account_money()
	{
		return all_account_money;
	}

	public String getTotal_price()
	{
		return total_price;
	}

	public String getPay_price()
	{
		return pay_price;
	}

	public String getAccount_money()
	{
		return account_money;
	}

	public int getHas_account()
	{
		return has_account;
	}

	public double getPayment_fee()
	{
		return payment_fee;
	}

	public String getPay_amount()
	{
		return pay_amount;
	}

	public List<PaymentTypeModel> getPayment_list()
	{
		return payment_list;
	}
}
