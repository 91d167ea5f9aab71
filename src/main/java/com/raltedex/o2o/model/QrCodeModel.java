package com.raltedex.o2o.model;

/**
 * The JSON payload of a shop code: a typed code (type, data_id, user_id, r) or an order to pay
 * (order_id).
 */
public class QrCodeModel
{
	private String type;
	private String data_id;
	private String user_id;
	private String r;
	private String order_id;

	public String getType()
	{
		return type;
	}

	public String getData_id()
	{
		return data_id;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public String getR()
	{
		return r;
	}

	public String getOrder_id()
	{
		return order_id;
	}
}
