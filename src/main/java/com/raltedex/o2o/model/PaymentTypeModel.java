package com.raltedex.o2o.model;

/**
 * One payment type of a cashier quote: id, name, the fee it adds and rel, which goes back with the
 * payment request.
 */
public class PaymentTypeModel
{
	private String id;
	private String name;
	private String fee_amount;
	private String rel;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getFee_amount()
	{
		return fee_amount;
	}

	public String getRel()
	{
		return rel;
	}
}
