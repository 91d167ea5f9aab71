package com.raltedex.o2o.model;

import java.util.List;

/**
 * One page of the comments of a coupon, event or store, with the page count and the average score.
 */
public class CommentModel extends BaseActModel
{
	private PageBean page;
	private List<AllCommentModel> dp_list;
	private SupplierInfoBean supplier_info;

	public PageBean getPage()
	{
		return page;
	}

	public List<AllCommentModel> getDp_list()
	{
		return dp_list;
	}

	public SupplierInfoBean getSupplier_info()
	{
		return supplier_info;
	}

	public static class PageBean
	{
		private int page_total;

		public int getPage_total()
		{
			return page_total;
		}
	}

	public static class SupplierInfoBean
	{
		private float avg_point;

		public float getAvg_point()
		{
			return avg_point;
		}
	}
}
