/*
 * Checks the pay result screen for seeded orders. A paid order shows its number, consignee and a
 * folded coupon list that expands and folds again. Exchange and recharge orders take their own
 * headings and buttons, and an unpaid order shows only the failure message. Each test logs in
 * first, and open and text come from CashierActivityTest.
 */
package com.raltedex.o2o.activity;

import android.view.View;
import android.view.ViewGroup;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.raltedex.o2o.activity.CashierActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest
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

	private static String started(PayResultActivity a)
	{
		// Takes the next started intent, so each call consumes one start; if nothing was started,
		// the call fails with a null pointer.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void paidOrderShowsNumberConsigneeAndFoldedCoupons()
	{
		PayResultActivity a = open(PayResultActivity.class, "order_id", "104");
		AppTestSupport.waitUntil(() -> "付款成功".equals(text(a, R.id.recharge)));
		assertEquals("2019010804", text(a, R.id.order_id));
		assertEquals("张三", text(a, R.id.goods_person));
		assertEquals("人民路12号", text(a, R.id.order_address));
		ViewGroup coupons = (ViewGroup) a.findViewById(R.id.list);
		// Folded, the list shows three coupon rows, the first with sn 201901080401; the
		// receive_fair toggle expands it to five and folds it back to three.
		assertEquals(3, coupons.getChildCount());
		assertEquals("201901080401", text(a, R.id.tv_sn));
		a.findViewById(R.id.receive_fair).performClick();
		assertEquals(5, coupons.getChildCount());
		a.findViewById(R.id.receive_fair).performClick();
		assertEquals(3, coupons.getChildCount());

		// For a paid order, check_btn leads to the order list and more_btn to the main screen.
		a.findViewById(R.id.check_btn).performClick();
		assertEquals(OrderListActivity.class.getName(), started(a));
		a.findViewById(R.id.more_btn).performClick();
		assertEquals(MainActivity.class.getName(), started(a));
	}

	@Test
	public void exchangeRechargeAndFailedAnswersTakeTheirBranches()
	{
		PayResultActivity exchange = open(PayResultActivity.class, "order_id", "105");
		AppTestSupport.waitUntil(() -> "兑换成功".equals(text(exchange, R.id.recharge)));
		// An exchange order hides the order name row.
		assertEquals(View.GONE, exchange.findViewById(R.id.order_name).getVisibility());

		PayResultActivity recharge = open(PayResultActivity.class, "order_id", "106");
		AppTestSupport.waitUntil(() -> "充值成功，到账¥100".equals(text(recharge, R.id.recharge)));
		// A recharge states the credited amount, hides the coupon list and turns check_btn into a
		// balance link to the uc_money web page.
		assertEquals(View.GONE, recharge.findViewById(R.id.list).getVisibility());
		assertEquals("查看余额", text(recharge, R.id.check_btn));
		recharge.findViewById(R.id.check_btn).performClick();
		assertTrue(shadowOf(recharge).getNextStartedActivity().getStringExtra("extra_url").endsWith("/wap/index.php?ctl=uc_money"));

		// Order 101 is unpaid, so the failure text shows while the paid information and the pay
		// button are hidden.
		PayResultActivity failed = open(PayResultActivity.class, "order_id", "101");
		AppTestSupport.waitUntil(() -> "订单未支付".equals(text(failed, R.id.fair_information)));
		assertEquals(View.VISIBLE, failed.findViewById(R.id.fair_information).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.pay_information).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.pay_btn).getVisibility());
	}
}
