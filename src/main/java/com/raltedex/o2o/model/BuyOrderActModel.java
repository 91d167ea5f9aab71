/*
 * Reply model holding a list of paid orders, each one a flat set of strings. The class has only
 * getters, so its values can be set only by reflective parsing such as Gson's.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * The user's paid buy orders of one kind: shopping orders or cashier orders.
 */
public class BuyOrderActModel extends BaseActModel
{
	/**
	 * This is null, not empty, when the reply lacks the key, so check it before iterating.
	 */
	private List<BuyOrderModel> list;

	public List<BuyOrderModel> getList()
	{
		return list;
	}

	/**
	 * One paid order; amounts are decimal strings, create_time is when it was paid.
	 */
	public static class BuyOrderModel
	{
		/**
		 * Kept as the raw string from the reply; nothing here maps it to a named state.
		 */
		private String status;
		private String location_name;
		/**
		 * Amounts such as this one stay strings, for example "12.50". Parse them (BigDecimal keeps
		 * cents exact) before summing, and expect null when a key is absent.
		 */
		private String total_price;
		private String discount_price;
		private String pay_amount;
		private String create_time;
		private String exchange_money;
		/**
		 * Both score fields are strings too, so any comparison or arithmetic on them needs parsing
		 * first.
		 */
		private String is_consumer_send_score;
		private String consumer_send_score;
		private String order_sn;
		private String user_discount;
		private String account_name;
		private String exchange_cbmoney;

		public String getStatus()
		{
			return status;
		}

		public String getLocation_name()
		{
			return location_name;
		}

		public String getTotal_price()
		{
			return total_price;
		}

		public String getDiscount_price()
		{
			return discount_price;
		}

		public String getPay_amount()
		{
			return pay_amount;
		}

		public String getCreate_time()
		{
			return create_time;
		}

		public String getExchange_money()
		{
			return exchange_money;
		}

		public String getIs_consumer_send_score()
		{
			return is_consumer_send_score;
		}

		public String getConsumer_send_score()
		{
			return consumer_send_score;
		}

		public String getOrder_sn()
		{
			return order_sn;
		}

		public String getUser_discount()
		{
			return user_discount;
		}

		public String getAccount_name()
		{
			return account_name;
		}

		public String getExchange_cbmoney()
		{
			return exchange_cbmoney;
		}
	}
}
