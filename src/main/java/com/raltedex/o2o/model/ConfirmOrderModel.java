/*
 * Only holds nested types: the class has no fields of its own and does not extend BaseActModel.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * The confirm-order page's goods, one CartInfoModel per store.
 */
public class ConfirmOrderModel
{
	public static class CartInfoModel
	{
		private String id;
		private String supplier_name;
		/**
		 * A number, not a string like unit_price; a missing key reads as 0.0.
		 */
		private double delivery_fee;
		private List<OrderInfoModel> list;

		public String getId()
		{
			return id;
		}

		public String getSupplier_name()
		{
			return supplier_name;
		}

		public double getDelivery_fee()
		{
			return delivery_fee;
		}

		public List<OrderInfoModel> getList()
		{
			return list;
		}

		/** One goods line of a store. */
		public static class OrderInfoModel
		{
			private String deal_id;
			private String f_icon;
			private String name;
			private String unit_price;
			/**
			 * number is an int count while stock is a string, so parse stock before comparing
			 * them. For example, Integer.parseInt("2") gives 2, which is less than a number of 3.
			 */
			private int number;
			private String attr_str;
			private String stock;

			public String getDeal_id()
			{
				return deal_id;
			}

			public String getF_icon()
			{
				return f_icon;
			}

			public String getName()
			{
				return name;
			}

			public String getUnit_price()
			{
				return unit_price;
			}

			public int getNumber()
			{
				return number;
			}

			public String getAttr_str()
			{
				return attr_str;
			}

			public String getStock()
			{
				return stock;
			}
		}
	}
}
