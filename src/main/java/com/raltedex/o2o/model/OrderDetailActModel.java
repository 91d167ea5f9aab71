/*
 * Reply model for one order, with a nested ItemModel per line; items is null when the reply lacks
 * it.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * One order of the user: number, state, items and amounts.
 */
public class OrderDetailActModel extends BaseActModel
{
	private String order_sn;
	private String state;
	private String total_price;
	private String pay_amount;
	private List<ItemModel> items;

	public String getOrder_sn()
	{
		return order_sn;
	}

	public String getState()
	{
		return state;
	}

	public String getTotal_price()
	{
		return total_price;
	}

	public String getPay_amount()
	{
		return pay_amount;
	}

	public List<ItemModel> getItems()
	{
		return items;
	}

	public static class ItemModel
	{
		private String name;
		/**
		 * number is an int and price is a string, so any arithmetic between them needs price
		 * parsed first; for example, 2 and "4.50" give 9.00.
		 */
		private int number;
		private String price;

		public String getName()
		{
			return name;
		}

		public int getNumber()
		{
			return number;
		}

		public String getPrice()
		{
			return price;
		}
	}
}
