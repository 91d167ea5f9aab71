package com.raltedex.o2o.model.child_deal;

import com.raltedex.o2o.model.AllCommentModel;
import com.raltedex.o2o.model.BaseActModel;

import java.util.List;

/**
 * All comments of a deal, unpaged.
 */
public class DealCommentModel extends BaseActModel
{
	private List<DPBean> list;

	public List<DPBean> getList()
	{
		return list;
	}

	/**
	 * One comment of the deal, in the same fields as a store's or coupon's comment.
	 */
	public static class DPBean extends AllCommentModel
	{
	}
}
