package com.raltedex.o2o.model;

/**
 * One comment of a coupon, event or store: who wrote it, the points given, the date and the text.
 */
public class AllCommentModel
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
