package com.raltedex.o2o.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.AccountManageAcitivty;
import com.raltedex.o2o.activity.AppWebViewActivity;
import com.raltedex.o2o.activity.ConsumeCouponActivity;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.activity.MainActivity;
import com.raltedex.o2o.activity.MessageCenterActivity;
import com.raltedex.o2o.activity.SettingActivity;
import com.raltedex.o2o.dao.InitActModelDao;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest
{
	private ShopServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp()
	{
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown()
	{
		controller.pause().stop().destroy();
		server.stop();
	}

	/** Starts the app, waits for its start data and shows the mine tab once its reply is in. */
	private void openMine()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		AppTestSupport.waitUntil(() -> InitActModelDao.query() != null);
		view(R.id.tv_tab_mine).performClick();
		AppTestSupport.waitUntil(() -> view(R.id.grid_ll_my_order) != null && ((ViewGroup) view(R.id.grid_ll_my_order)).getChildCount() > 0);
	}

	private String text(int id)
	{
		return ((TextView) view(id)).getText().toString();
	}

	private boolean shown(int id)
	{
		return view(id).getVisibility() == View.VISIBLE;
	}

	/** The screen a tap on the view opens. */
	private Intent tap(View v)
	{
		v.performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private void opens(Class<?> screen, View v)
	{
		assertEquals(screen.getName(), tap(v).getComponent().getClassName());
	}

	private View view(int id)
	{
		return main.findViewById(id);
	}

	/** The first entry of a menu grid. */
	private View firstRow(int gridId)
	{
		return ((ViewGroup) ((ViewGroup) view(gridId)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void loggedOutRowsOpenLogin()
	{
		openMine();
		assertEquals("点击登录或注册", text(R.id.tv_name));
		for (int id : new int[]{R.id.ll_balance, R.id.ll_integral, R.id.ll_coupon, R.id.ll_consume, R.id.tv_account_manage})
		{
			opens(LoginActivity.class, view(id));
		}
		opens(LoginActivity.class, firstRow(R.id.grid_ll_my_order));
		// the site has distribution (is_fx 1): the "open distribution" row, no distribution menu
		assertTrue(shown(R.id.crv_open_distribution));
		assertFalse(shown(R.id.grid_ll_fx));
	}

	@Test
	public void loggedInUserSeesTheirDataAndRowsOpenTargets()
	{
		AppTestSupport.login("zhangsan", "123456");
		openMine();
		assertEquals("zhangsan", text(R.id.tv_name));
		assertEquals("200.50", text(R.id.tv_balance));
		assertEquals("1200", text(R.id.tv_integral));
		assertEquals("3", text(R.id.tv_coupon)); // 2 coupons + 1 voucher unused
		assertEquals("1", text(R.id.tv_coupon_count));
		assertEquals("金卡会员", text(R.id.tv_user_group));
		assertEquals(4, ((ViewGroup) ((ViewGroup) view(R.id.grid_ll_my_order)).getChildAt(0)).getChildCount());
		assertEquals(2, ((ViewGroup) view(R.id.grid_ll_service)).getChildCount());
		assertEquals(1, ((ViewGroup) view(R.id.grid_ll_admin)).getChildCount());
		assertTrue(shown(R.id.iv_point)); // one unread message
		assertFalse(shown(R.id.ll_bind));
		assertTrue(shown(R.id.grid_ll_fx)); // is_user_fx 1
		assertFalse(shown(R.id.crv_open_distribution));

		opens(SettingActivity.class, view(R.id.iv_setting));
		opens(MessageCenterActivity.class, view(R.id.iv_news));
		opens(AccountManageAcitivty.class, view(R.id.tv_account_manage));
		opens(ConsumeCouponActivity.class, view(R.id.ll_consume));
		assertEquals("老街会员卡", tap(view(R.id.ll_consume)).getCharSequenceExtra("extra_coupon_name").toString());
		int[] rows = {R.id.ll_balance, R.id.ll_integral, R.id.ll_circle_friend, R.id.ll_coupon};
		String[] pages = {"uc_money", "uc_score", "uc_home", "uc_youhui"};
		for (int i = 0; i < rows.length; i++)
		{
			opens(AppWebViewActivity.class, view(rows[i]));
			assertTrue(tap(view(rows[i])).getStringExtra("extra_url").endsWith("/wap/index.php?ctl=" + pages[i]));
		}
		assertEquals(server.getUrl() + "/wap/index.php?ctl=uc_address&act=index",
				tap(firstRow(R.id.grid_ll_service)).getStringExtra("extra_url"));
	}

	@Test
	public void userWithoutMobileGetsBindPromptThatCloses()
	{
		AppTestSupport.login("lisi", "abc123");
		openMine();
		assertEquals("0", text(R.id.tv_coupon));
		assertFalse(shown(R.id.iv_point));
		assertTrue(shown(R.id.crv_open_distribution)); // is_user_fx 0
		assertFalse(shown(R.id.rl_dis));
		assertTrue(shown(R.id.ll_bind));
		view(R.id.iv_dismiss).performClick();
		assertFalse(shown(R.id.ll_bind));
	}
}
