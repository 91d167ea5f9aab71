package com.raltedex.o2o.model;

/**
 * The app's start data from the server (ctl init): is_fx 1 when distribution is open.
 */
public class Init_indexActModel extends BaseActModel
{
	private int is_fx;

	public int getIs_fx()
	{
		return is_fx;
	}
}
