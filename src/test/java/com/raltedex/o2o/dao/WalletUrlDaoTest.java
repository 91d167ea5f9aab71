/*
 * Tests WalletUrlDao's three stored addresses and its validity check, which logs the user out when
 * the wallet address is missing. The test class is itself an event-bus subscriber and records
 * login and logout events in order.
 */
package com.raltedex.o2o.dao;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltedex.library.event.ELoginEvent;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.app.App;
import com.raltedex.o2o.event.ELoginOut;
import com.raltedex.o2o.model.LocalUserModel;
import com.sunday.eventbus.SDEventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletUrlDaoTest
{
	private final List<Object> events = new ArrayList<>();
	/**
	 * The shared instance from getInstance, used by both tests.
	 */
	private final WalletUrlDao dao = WalletUrlDao.getInstance();

	public void onEvent(ELoginEvent event)
	{
		events.add(event);
	}

	public void onEvent(ELoginOut event)
	{
		events.add(event);
	}

	@After
	public void tearDown()
	{
		SDEventManager.unregister(this);
	}

	@Test
	public void savesReadsAndCleansTheThreeAddresses()
	{
		dao.saveWalletUrl("w");
		dao.saveAssetUrl("a");
		dao.saveMineUrl("m");
		assertEquals("w", dao.getWalletUrl());
		assertEquals("a", dao.getAssetUrl());
		assertEquals("m", dao.getMineUrl());

		dao.clean();
		// Cleaning leaves empty strings, not null.
		assertEquals("", dao.getWalletUrl());
		assertEquals("", dao.getAssetUrl());
		assertEquals("", dao.getMineUrl());
	}

	@Test
	public void checkUrlValidLogsOutWithoutWalletAddress()
	{
		// A saved user gives the logout something to remove.
		LocalUserModelDao.saveModel(new Gson().fromJson("{\"user_id\":\"1\"}", LocalUserModel.class));
		dao.saveWalletUrl("w");
		assertTrue(dao.checkUrlValid());
		assertNotNull(LocalUserModelDao.queryModel());

		dao.clean();
		// Registered only after the successful check, so only events from the failing check are
		// recorded.
		SDEventManager.register(this);
		assertFalse(dao.checkUrlValid());
		assertNull(LocalUserModelDao.queryModel());
		// Logout posts a login event with isLogin false, then ELoginOut, and starts LoginActivity
		// from the application.
		assertEquals(2, events.size());
		assertFalse(((ELoginEvent) events.get(0)).isLogin);
		assertTrue(events.get(1) instanceof ELoginOut);
		Intent next = shadowOf(App.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
