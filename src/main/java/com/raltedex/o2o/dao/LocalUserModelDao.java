/*
 * Stores and reads the logged-in user as one JSON string under a fixed key. CommonInterface.post
 * reads it for the session, and App.clearAppsLocalUserModel deletes it.
 */
package com.raltedex.o2o.dao;

import com.google.gson.Gson;
import com.raltedex.library.utils.SDCache;
import com.raltedex.o2o.model.LocalUserModel;

/**
 * Keeps the logged-in user in SDCache as JSON.
 */
public class LocalUserModelDao
{
	private static final String KEY = "cache_local_user";

	public static LocalUserModel queryModel()
	{
		// Parses on every call, so each caller gets a new object. When nothing is stored, Gson
		// returns null for the null string.
		return new Gson().fromJson(SDCache.getString(KEY, null), LocalUserModel.class);
	}

	public static void saveModel(LocalUserModel model)
	{
		SDCache.setString(KEY, new Gson().toJson(model));
	}

	public static void deleteModel()
	{
		SDCache.removeString(KEY);
	}
}
