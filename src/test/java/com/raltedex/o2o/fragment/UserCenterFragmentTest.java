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
		main.findViewById(R.id.tv_tab_mine).performClick();
		AppTestSupport.waitUntil(() -> main.findViewById(R.id.grid_ll_my_order) != null
				&& ((ViewGroup) main.findViewById(R.id.grid_ll_my_order)).getChildCount() > 0);
	}

	private String text(int id)
	{
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private boolean shown(int id)
	{
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The screen a tap on the view opens. */
	private Intent tap(View v)
	{
		v.performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent tap(int id)
	{
		return tap(main.findViewById(id));
	}

	private static String screen(Intent intent)
	{
		return intent.getComponent().getClassName();
	}

	/** The first entry of a menu grid. */
	private View firstRow(int gridId)
	{
		return ((ViewGroup) ((ViewGroup) main.findViewById(gridId)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void loggedOutRowsOpenLogin()
	{
		openMine();
		assertEquals("点击登录或注册", text(R.id.tv_name));
		for (int id : new int[]{R.id.ll_balance, R.id.ll_integral, R.id.ll_coupon, R.id.ll_consume, R.id.tv_account_manage})
		{
			assertEquals(LoginActivity.class.getName(), screen(tap(id)));
		}
		assertEquals(LoginActivity.class.getName(), screen(tap(firstRow(R.id.grid_ll_my_order))));
		// the site has distribution (is_fx 1): the "open distribution" row, no distribution menu
		assertEquals(true, shown(R.id.crv_open_distribution));
		assertEquals(false, shown(R.id.grid_ll_fx));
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
		assertEquals(4, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.grid_ll_my_order)).getChildAt(0)).getChildCount());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.grid_ll_service)).getChildCount());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.grid_ll_admin)).getChildCount());
		assertEquals(true, shown(R.id.iv_point)); // one unread message
		assertEquals(false, shown(R.id.ll_bind));
		assertEquals(true, shown(R.id.grid_ll_fx)); // is_user_fx 1
		assertEquals(false, shown(R.id.crv_open_distribution));

		assertEquals(SettingActivity.class.getName(), screen(tap(R.id.iv_setting)));
		assertEquals(MessageCenterActivity.class.getName(), screen(tap(R.id.iv_news)));
		assertEquals(AccountManageAcitivty.class.getName(), screen(tap(R.id.tv_account_manage)));
		Intent consume = tap(R.id.ll_consume);
		assertEquals(ConsumeCouponActivity.class.getName(), screen(consume));
		assertEquals("老街会员卡", consume.getCharSequenceExtra("extra_coupon_name").toString());
		String[][] pages = {{"ll_balance", "uc_money"}, {"ll_integral", "uc_score"}, {"ll_circle_friend", "uc_home"}, {"ll_coupon", "uc_youhui"}};
		for (String[] page : pages)
		{
			Intent web = tap(main.getResources().getIdentifier(page[0], "id", main.getPackageName()));
			assertEquals(AppWebViewActivity.class.getName(), screen(web));
			assertEquals(true, web.getStringExtra("extra_url").endsWith("/wap/index.php?ctl=" + page[1]));
		}
		Intent row = tap(firstRow(R.id.grid_ll_service));
		assertEquals(server.getUrl() + "/wap/index.php?ctl=uc_address&act=index", row.getStringExtra("extra_url"));
	}

	@Test
	public void userWithoutMobileGetsBindPromptThatCloses()
	{
		AppTestSupport.login("lisi", "abc123");
		openMine();
		assertEquals("0", text(R.id.tv_coupon));
		assertEquals(false, shown(R.id.iv_point));
		assertEquals(true, shown(R.id.crv_open_distribution)); // is_user_fx 0
		assertEquals(false, shown(R.id.rl_dis));
		assertEquals(true, shown(R.id.ll_bind));
		main.findViewById(R.id.iv_dismiss).performClick();
		assertEquals(false, shown(R.id.ll_bind));
	}
}
