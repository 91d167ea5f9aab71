package com.raltedex.o2o;

import android.os.Looper;
import android.widget.EditText;

import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.model.LocalUserModel;
import com.raltedex.o2o.stub.ShopServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What tests that talk to the server share: a fresh server stand-in, waiting for replies, logging in.
 */
public class AppTestSupport
{
	/** Starts a fresh server from stubs/seed.json on a free port and points the app at it; stop() it in @After. */
	public static ShopServer startServer()
	{
		try
		{
			ShopServer server = ShopServer.start(0);
			System.setProperty("o2o.server", server.getUrl());
			return server;
		} catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitUntil(BooleanSupplier condition)
	{
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > deadline)
			{
				fail("condition not met within 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(10);
			} catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	/** Logs the seed user in through LoginActivity, as a user would, and returns the stored user. */
	public static LocalUserModel login(String name, String password)
	{
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		waitUntil(activity::isFinishing);
		return LocalUserModelDao.queryModel();
	}
}
