/*
 * Logs the seed user in, opens BuyOrderTabActivity on the cashier tab and then switches to the buy
 * tab, checking for each order row which detail lines are shown and what they say. Lines for
 * amounts appear only where the order has them above zero. shown turns the visibility of the ROWS
 * views into a V/G string, so one assertion covers the whole layout of a row.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.BuyOrderActModel;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyOrderTabActivityTest
{
	private ShopServer server;

	@Before
	public void setUp()
	{
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The visibility of each view, as V (visible) or G (gone). */
	private static String shown(View row, int... ids)
	{
		StringBuilder s = new StringBuilder();
		for (int id : ids)
		{
			s.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
		}
		return s.toString();
	}

	/**
	 * Order of letters in shown's result: buy header, cashier, order number, cb, discount, vip,
	 * score, refund score.
	 */
	private static final int[] ROWS = {R.id.rl_buy, R.id.ll_cashier, R.id.ll_order_sn, R.id.ll_cb,
			R.id.ll_youhui_money, R.id.ll_vip, R.id.ll_score, R.id.ll_refund_score};

	@Test
	public void cashierAndShoppingTabsShowTheirOrdersWithPositiveAmountsOnly()
	{
		// Orders belong to the user, so a login must come first.
		AppTestSupport.login("zhangsan", "123456");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// 1 opens the cashier tab, as the rows checked next bear out.
		BuyOrderTabActivity.start(host, 1);
		BuyOrderTabActivity activity = Robolectric.buildActivity(BuyOrderTabActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ListView list = activity.findViewById(R.id.lv_orders);
		// Two cashier orders; the adapter is filled when the reply comes in.
		AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		// A cashier row shows the cashier, order number and cb lines only.
		assertEquals("GVVVGGGG", shown(row, ROWS));
		assertEquals("老街火锅 收银员小王 2019011204 ¥5.00 ¥60.00 ¥55.00", text(row, R.id.tv_store) + " " + text(row, R.id.tv_account) + " "
				+ text(row, R.id.tv_order_sn) + " " + text(row, R.id.tv_cb) + " " + text(row, R.id.tv_consume_money) + " " + text(row, R.id.tv_actual_pay));
		// The second cashier order has no cb line.
		assertEquals("GVVGGGGG", shown(list.getAdapter().getView(1, null, list), ROWS));

		activity.findViewById(R.id.tv_tab_buy).performClick();
		// Waiting on the first order number, not on the count, keeps the old cashier rows from
		// being read, since both tabs hold two orders.
		AppTestSupport.waitUntil(() -> "2019011006".equals(((BuyOrderActModel.BuyOrderModel) list.getAdapter().getItem(0)).getOrder_sn()));
		row = list.getAdapter().getView(0, null, list);
		// A buy row shows its header and the discount, vip, score and refund score lines, none of
		// the cashier ones.
		assertEquals("VGGGVVVV", shown(row, ROWS));
		assertEquals("小林咖啡 付款成功 ¥5.00 ¥2.00 ¥3.00 20 ¥35.00", text(row, R.id.tv_supplier_name) + " " + text(row, R.id.tv_state) + " "
				+ text(row, R.id.tv_discount_money) + " " + text(row, R.id.tv_vip) + " " + text(row, R.id.tv_integral_deduction) + " "
				+ text(row, R.id.tv_refund_score) + " " + text(row, R.id.tv_actual_pay));
		// The second buy order has none of the amount lines.
		assertEquals("VGGGGGGG", shown(list.getAdapter().getView(1, null, list), ROWS));
	}
}
