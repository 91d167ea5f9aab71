package com.raltedex.o2o.model;

import java.util.List;

/**
 * The best-combination block of a goods page: the main goods first, then the goods sold with it.
 */
public class BestCombinationModel
{
	public static class RelateDataBean
	{
		public static class GoodsListBean
		{
			private String name;
			private String icon;
			private String f_icon;
			private String f_current_price;
			/** The attribute groups (colour, size, ...); null when the goods has none. */
			private List<DealAttrBean> deal_attr;

			public String getName()
			{
				return name;
			}

			public String getIcon()
			{
				return icon;
			}

			public String getF_icon()
			{
				return f_icon;
			}

			public String getF_current_price()
			{
				return f_current_price;
			}

			public List<DealAttrBean> getDeal_attr()
			{
				return deal_attr;
			}

			/** One attribute group; exactly one of its attributes is chosen. */
			public static class DealAttrBean
			{
				private String name;
				private List<AttrListBean> attr_list;

				public String getName()
				{
					return name;
				}

				public List<AttrListBean> getAttr_list()
				{
					return attr_list;
				}

				public static class AttrListBean
				{
					private String id;
					private String name;

					public String getId()
					{
						return id;
					}

					public String getName()
					{
						return name;
					}
				}
			}
		}
	}
}
