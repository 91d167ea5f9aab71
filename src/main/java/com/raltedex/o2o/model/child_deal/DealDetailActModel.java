/*
 * Reads a deal goods page reply into read-only fields, with nested beans for tags, promotion
 * lines, goods sold together and deals at other stores. Nothing links the beans to each other;
 * each getter returns what the reply held, or null when a section is missing. Prices are strings
 * throughout. current_price appears at three levels under the same name, but on different objects.
 */
package com.raltedex.o2o.model.child_deal;

import com.raltedex.o2o.model.BaseActModel;

import java.util.List;

/**
 * A deal's goods page: name, image and price, its tags and promotions, the goods it is combined
 * with and the other deals of its stores.
 */
public class DealDetailActModel extends BaseActModel
{
	private String name;
	private String icon;
	private String current_price;
	private List<DealTagsBean> deal_tags;
	private List<PromotesListBean> promotes_list;
	private RelateDataBean relate_data;
	private List<OtherLocationDealBean> other_location_deal;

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

	public List<DealTagsBean> getDeal_tags()
	{
		return deal_tags;
	}

	public List<PromotesListBean> getPromotes_list()
	{
		return promotes_list;
	}

	public RelateDataBean getRelate_data()
	{
		return relate_data;
	}

	public List<OtherLocationDealBean> getOther_location_deal()
	{
		return other_location_deal;
	}

	public static class DealTagsBean
	{
		/**
		 * The tag's text sits in the single field v.
		 */
		private String v;

		public String getV()
		{
			return v;
		}
	}

	public static class PromotesListBean
	{
		private String content;

		public String getContent()
		{
			return content;
		}
	}

	/**
	 * The goods sold together with this deal.
	 */
	public static class RelateDataBean
	{
		/**
		 * Wrapped in its own bean, so reading the combined goods takes getRelate_data() and then
		 * getGoodsList(), and the first of these may return null.
		 */
		private List<GoodsListBean> goodsList;

		public List<GoodsListBean> getGoodsList()
		{
			return goodsList;
		}

		public static class GoodsListBean
		{
			private String id;
			private String f_icon_middle;
			private String current_price;

			public String getId()
			{
				return id;
			}

			public String getF_icon_middle()
			{
				return f_icon_middle;
			}

			public String getCurrent_price()
			{
				return current_price;
			}
		}
	}

	/**
	 * Has the same fields as StoreDetailActModel.TuanListBean except the image, which is named
	 * icon here, yet it is not related to that class by type.
	 */
	public static class OtherLocationDealBean
	{
		private String id;
		private String icon;
		private String name;
		private String origin_price;
		private String current_price;
		private String return_str;
		private String buy_count;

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

		public String getOrigin_price()
		{
			return origin_price;
		}

		public String getCurrent_price()
		{
			return current_price;
		}

		public String getReturn_str()
		{
			return return_str;
		}

		public String getBuy_count()
		{
			return buy_count;
		}
	}
}
