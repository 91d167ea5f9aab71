package com.raltedex.o2o.model;

/**
 * The logged-in user as the app keeps it; sess_id goes with every request.
 */
public class LocalUserModel
{
	private String user_id;
	private String user_name;
	private String user_mobile;
	private String sess_id;

	public String getUser_id()
	{
		return user_id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public String getUser_mobile()
	{
		return user_mobile;
	}

	public String getSess_id()
	{
		return sess_id;
	}
}
