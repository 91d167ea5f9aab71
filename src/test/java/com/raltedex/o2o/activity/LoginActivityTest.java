/*
 * Tests login against the stub server. A good login stores the user, saves three web addresses
 * built on the server url and posts exactly one success event. A missing or wrong password leaves
 * no user stored. The test instance registers on the event bus only in the test that counts
 * events, and tearDown unregisters it after every test.
 */
package com.raltedex.o2o.activity;

import android.widget.EditText;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.dao.WalletUrlDao;
import com.raltedex.o2o.event.ELoginSuccess;
import com.raltedex.o2o.model.LocalUserModel;
import com.raltedex.o2o.stub.ShopServer;
import com.sunday.eventbus.SDEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	private ShopServer server;
	/**
	 * Counts the success events delivered to onEvent while this instance is registered.
	 */
	private int successEvents;

	@Before
	public void setUp()
	{
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown()
	{
		SDEventManager.unregister(this);
		server.stop();
	}

	/**
	 * Called by the event bus for each ELoginSuccess posted while this instance is registered.
	 */
	public void onEvent(ELoginSuccess event)
	{
		successEvents++;
	}

	@Test
	public void loginStoresUserAndAddressesAndPostsSuccess()
	{
		// Registration must come before login, or the event the login posts would not be counted.
		SDEventManager.register(this);
		LocalUserModel user = AppTestSupport.login("zhangsan", "123456");

		assertEquals("1", user.getUser_id());
		assertEquals("13800000001", user.getUser_mobile());
		assertNotNull(user.getSess_id());
		WalletUrlDao dao = WalletUrlDao.getInstance();
		assertEquals(server.getUrl() + "/wap/index.php?ctl=wallet", dao.getWalletUrl());
		assertEquals(server.getUrl() + "/wap/index.php?ctl=asset", dao.getAssetUrl());
		assertEquals(server.getUrl() + "/wap/index.php?ctl=mine", dao.getMineUrl());
		assertEquals(1, successEvents);
	}

	@Test
	public void emptyAndWrongPasswordAreRefused()
	{
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_user_name)).setText("zhangsan");
		activity.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// No dialog at all shows that the empty password was refused before any progress dialog
		// opened.
		assertNull("nothing is sent", ShadowDialog.getLatestDialog());

		((EditText) activity.findViewById(R.id.et_pwd)).setText("000000");
		activity.findViewById(R.id.btn_login).performClick();
		// The server answers the wrong password, so the test waits for that toast, then checks
		// that no user was saved and the screen stays open.
		AppTestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(LocalUserModelDao.queryModel());
		assertFalse(activity.isFinishing());
	}
}
