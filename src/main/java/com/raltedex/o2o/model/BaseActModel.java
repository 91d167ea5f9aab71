/*
 * Status fields that each reply model inherits by extending this class.
 */
package com.raltedex.o2o.model;

/**
 * The fields every reply of the server carries.
 */
public class BaseActModel
{
	private int status;
	private String info;
	private int user_login_status;
	private String page_title;

	public boolean isOk()
	{
		// Only status 1 counts as ok; 0, a missing status (left at 0) or any other value gives
		// false.
		return status == 1;
	}

	public int getStatus()
	{
		return status;
	}

	public String getInfo()
	{
		return info;
	}

	public int getUser_login_status()
	{
		return user_login_status;
	}

	public String getPage_title()
	{
		return page_title;
	}
}
