/*
 * Logs in before each test and opens the order list with type 0 and status 1. It checks that the
 * list shows five orders with the newest number first. It then follows the third row into its
 * details screen and checks the state, prices, goods name and count loaded from the stub server.
 * The text helper comes from CashierActivityTest.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.raltedex.o2o.activity.CashierActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest
{
	private ShopServer server;

	@Before
	public void setUp()
	{
		server = AppTestSupport.startServer();
		AppTestSupport.login("zhangsan", "123456");
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	@Test
	public void unpaidOrdersListNewestFirstAndOpenTheirDetails()
	{
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent()
				.putExtra(OrderListActivity.EXTRA_TYPE, 0).putExtra(OrderListActivity.EXTRA_STATUS, 1)).setup().get();
		ViewGroup orders = (ViewGroup) list.findViewById(R.id.ll_orders);
		// Waits until the list starts to fill before counting its rows.
		AppTestSupport.waitUntil(() -> orders.getChildCount() > 0);
		assertEquals(5, orders.getChildCount());
		// The first view with this id belongs to the top row, which must hold the newest order.
		assertEquals("2019011203", text(list, R.id.tv_order_sn));
		// The third row is order 2019011001, the number the details screen must go on to show.
		orders.getChildAt(2).performClick();

		Intent intent = shadowOf(list).getNextStartedActivity();
		OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		AppTestSupport.waitUntil(() -> "2019011001".equals(text(details, R.id.tv_order_sn)));
		assertEquals("待付款", text(details, R.id.tv_state));
		assertEquals("¥294", text(details, R.id.tv_total_price));
		assertEquals("¥0", text(details, R.id.tv_pay_amount));
		assertEquals("双人火锅套餐", text(details, R.id.tv_name));
		assertEquals("x3", text(details, R.id.tv_number));
		details.finish();
	}
}
