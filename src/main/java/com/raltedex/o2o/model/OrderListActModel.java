/*
 * Reply model wrapping a list of OrderModel summaries whose fields, id included, are all strings.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * The user's orders, newest first.
 */
public class OrderListActModel extends BaseActModel
{
	/**
	 * This is null, not empty, when the reply lacks the key; otherwise it keeps the order in which
	 * the reply lists the items.
	 */
	private List<OrderModel> list;

	public List<OrderModel> getList()
	{
		return list;
	}

	public static class OrderModel
	{
		private String id;
		private String order_sn;
		private String state;
		private String name;
		private String total_price;

		public String getId()
		{
			return id;
		}

		public String getOrder_sn()
		{
			return order_sn;
		}

		public String getState()
		{
			return state;
		}

		public String getName()
		{
			return name;
		}

		public String getTotal_price()
		{
			return total_price;
		}
	}
}
