/*
 * Holds the goods-page recommendations as a list of read-only beans, one per recommended deal,
 * with no setters; an absent list reads as null.
 */
package com.raltedex.o2o.model.child_deal;

import com.raltedex.o2o.model.BaseActModel;

import java.util.List;

/**
 * The deals recommended on a goods page.
 */
public class DealSuggestModel extends BaseActModel
{
	private List<RecommendDataBean> recommend_data;

	public List<RecommendDataBean> getRecommend_data()
	{
		return recommend_data;
	}

	public static class RecommendDataBean
	{
		private String id;
		private String icon;
		private String name;
		/** The current price with two decimals, e.g. "25.80". */
		private String f_current_price;
		/**
		 * Unlike f_current_price it has no stated format, so the two prices may not line up as
		 * text.
		 */
		private String origin_price;
		private String buy_count;
		private String return_str;

		public String getId()
		{
			return id;
		}

		public String getIcon()
		{
			return icon;
		}

		public String getName()
		{
			return name;
		}

		public String getF_current_price()
		{
			return f_current_price;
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
