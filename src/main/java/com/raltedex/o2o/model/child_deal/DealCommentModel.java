package com.raltedex.o2o.model.child_deal;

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
	 * One comment: who wrote it, the points given, the date and the text.
	 */
	public static class DPBean
	{
		private String user_name;
		private String point;
		private String create_time;
		private String content;

		public String getUser_name()
		{
			return user_name;
		}

		public String getPoint()
		{
			return point;
		}

		public String getCreate_time()
		{
			return create_time;
		}

		public String getContent()
		{
			return content;
		}
	}
}
