/*
 * Reply model whose nested RefListBean describes one recommended goods, with every value, prices
 * and counts included, kept as a string.
 */
package com.raltedex.o2o.model;

/**
 * The cart page's recommended goods.
 */
public class CartRecommendListActModel extends BaseActModel
{
	public static class RefListBean
	{
		private String id;
		private String name;
		private String icon;
		/**
		 * Prices are strings, for example "9.90", so parse them before comparing current_price
		 * with origin_price.
		 */
		private String current_price;
		private String origin_price;
		private String buy_count;
		private String return_str;

		public String getId()
		{
			return id;
		}

		public String getName()
		{
			return name;
		}

		public String getIcon()
		{
			return icon;
		}

		public String getCurrent_price()
		{
			return current_price;
		}

		public String getOrigin_price()
		{
			return origin_price;
		}

		public String getBuy_count()
		{
			return buy_count;
		}

		public String getReturn_str()
		{
			return return_str;
		}
	}
}
