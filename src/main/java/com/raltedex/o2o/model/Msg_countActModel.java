package com.raltedex.o2o.model;

/**
 * The logged-in user's count of unread messages (ctl msg, act count).
 */
public class Msg_countActModel extends BaseActModel
{
	private int not_read_msg;

	public int getNot_read_msg()
	{
		return not_read_msg;
	}
}
