package com.raltedex.o2o.dao;

import com.google.gson.Gson;
import com.raltedex.library.utils.SDCache;
import com.raltedex.o2o.model.Init_indexActModel;

/**
 * Keeps the app's start data (the init request's reply) in SDCache as JSON.
 */
public class InitActModelDao
{
	private static final String KEY = "cache_init_index";

	public static void insertOrUpdate(Init_indexActModel model)
	{
		SDCache.setString(KEY, new Gson().toJson(model));
	}

	/**
	 * null until an init reply has been stored.
	 */
	public static Init_indexActModel query()
	{
		return new Gson().fromJson(SDCache.getString(KEY, null), Init_indexActModel.class);
	}
}
