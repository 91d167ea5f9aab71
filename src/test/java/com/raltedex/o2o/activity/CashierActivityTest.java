/*
 * Tests CashierActivity against a server started afresh with the seed user logged in. Opening the
 * activity asks the server for a quote; each choice of payment type or of the balance asks again,
 * and the totals and marks follow the reply. The static helpers here are shared with
 * CashierDiscountActivityTest: open starts an activity with an id extra, paymentRow and marked
 * read the payment grid, and orderField reads the server's copy of an order.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.paysdk.PaymentService;
import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.PaySdkModel;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashierActivityTest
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

	static <A extends Activity> A open(Class<A> cls, String key, String id)
	{
		// The intent needs no component: buildActivity sets it from cls.
		return Robolectric.buildActivity(cls, new Intent().putExtra(key, id)).setup().get();
	}

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View paymentRow(Activity a, int position)
	{
		// Each grid child wraps the row view, which is its first child.
		return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.gv_payment_type)).getChildAt(position)).getChildAt(0);
	}

	static boolean marked(Activity a, int position)
	{
		return paymentRow(a, position).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE;
	}

	static String orderField(ShopServer server, String id, String key)
	{
		// Reads the server's own record, so a test can see what a payment changed there.
		return server.find("orders", "id", id).get(key).getAsString();
	}

	@Test
	public void quoteShowsAmountsAndDefaultTypeAndAsksAgainOnEachChoice()
	{
		CashierActivity a = open(CashierActivity.class, CashierActivity.EXTRA_ID, "101");
		// The pay button shows once the first quote has come in.
		AppTestSupport.waitUntil(() -> a.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
		assertEquals("¥294", text(a, R.id.tv_total_money));
		assertEquals("¥2.5", text(a, R.id.tv_fee));
		// 294 plus the default type's fee of 2.5 gives 296.5.
		assertEquals("¥296.5", text(a, R.id.tv_pay_money));
		assertEquals("¥200.5", text(a, R.id.tv_money));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_account_money).getVisibility());
		assertTrue(marked(a, 0));

		paymentRow(a, 2).performClick();
		// Type 2 carries a fee of 1.0, so 294 + 1.0 = 295; the new quote moves the mark to row 2.
		AppTestSupport.waitUntil(() -> "¥295".equals(text(a, R.id.tv_pay_money)));
		assertEquals("¥1.0", text(a, R.id.tv_fee));
		assertTrue(marked(a, 2));
		assertFalse(marked(a, 0));

		a.findViewById(R.id.ll_money).performClick();
		// Using the balance of 200.5 leaves 294 - 200.5 = 93.5, with no fee and no type marked.
		AppTestSupport.waitUntil(() -> "¥93.5".equals(text(a, R.id.tv_pay_money)));
		assertTrue(((CheckBox) a.findViewById(R.id.cb_money)).isChecked());
		assertFalse(marked(a, 2));
		assertEquals(View.GONE, a.findViewById(R.id.ll_fee).getVisibility());
	}

	@Test
	public void balanceCoveringTheOrderPaysItAndOpensTheResult()
	{
		CashierActivity a = open(CashierActivity.class, CashierActivity.EXTRA_ID, "102");
		AppTestSupport.waitUntil(() -> ((CheckBox) a.findViewById(R.id.cb_money)).isChecked());
		a.findViewById(R.id.btn_pay).performClick();
		AppTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra("order_id"));
		// The server's record shows the order paid and the user's money lowered to 168.5.
		assertEquals("1", orderField(server, "102", "pay_status"));
		assertEquals(168.5, server.find("users", "id", "1").get("money").getAsDouble(), 0);
	}

	@Test
	public void onlineTypeGoesToThePaymentServiceWhichAnswersNotPaid()
	{
		CashierActivity a = open(CashierActivity.class, CashierActivity.EXTRA_ID, "101");
		AppTestSupport.waitUntil(() -> a.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.btn_pay).performClick();
		// Waits until the payment for this order's number reaches PaymentService; the money sent
		// is the quote total with the fee.
		AppTestSupport.waitUntil(() -> String.valueOf(PaymentService.lastPayment()).contains("2019011001"));
		assertTrue(PaymentService.lastPayment(), PaymentService.lastPayment().matches("alipay .*money=296.5.*"));
		// PaymentService answers not paid, so after the main looper runs no result screen opens
		// and pay_status stays 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(a).peekNextStartedActivity());
		assertEquals("0", orderField(server, "101", "pay_status"));

		// An empty PaySdkModel has no pay code, and openSDKPAY toasts in place of paying.
		a.openSDKPAY(new PaySdkModel());
		assertEquals("payCode为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedQuoteDisablesPayAndLeavingOpensDetailsUnlessOnTop()
	{
		// With the server down the quote fails, which leaves the pay button disabled.
		server.stop();
		CashierActivity a = open(CashierActivity.class, CashierActivity.EXTRA_ID, "101");
		AppTestSupport.waitUntil(() -> !a.findViewById(R.id.btn_pay).isEnabled());
		// a later good quote enables it again; a payment that fails closes its progress dialog
		server = AppTestSupport.startServer();
		AppTestSupport.login("zhangsan", "123456");
		// refresh asks for the quote again, now from a running server.
		a.refresh();
		AppTestSupport.waitUntil(() -> a.findViewById(R.id.btn_pay).isEnabled());
		// Stopping the server again makes the payment request fail.
		server.stop();
		a.findViewById(R.id.btn_pay).performClick();
		AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Finishing opens order details for the same id.
		a.finish();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra(OrderDetailsActivity.EXTRA_ID));

		// With details for this order already open, finishing a second cashier starts nothing.
		OrderDetailsActivity details = open(OrderDetailsActivity.class, OrderDetailsActivity.EXTRA_ID, "101");
		CashierActivity b = open(CashierActivity.class, CashierActivity.EXTRA_ID, "101");
		b.finish();
		assertNull(shadowOf(b).getNextStartedActivity());
		details.finish();
	}
}
