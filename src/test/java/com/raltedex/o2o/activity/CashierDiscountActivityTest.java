/*
 * Tests CashierDiscountActivity with the seed user logged in, using CashierActivityTest's helpers.
 * The quote arrives once, and the fee is then added or dropped on the device as a type or the
 * balance is chosen, so those clicks are checked without waiting. Paying with a type goes to
 * PaymentService; paying with the balance opens the result screen and lowers the user's money on
 * the server.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.paysdk.PaymentService;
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
public class CashierDiscountActivityTest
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
	public void feeIsAddedLocallyAndPaysWithATypeOrTheBalance()
	{
		CashierDiscountActivity a = open(CashierDiscountActivity.class, CashierDiscountActivity.EXTRA_ID, "103");
		CheckBox balance = (CheckBox) a.findViewById(R.id.cb_money);
		AppTestSupport.waitUntil(() -> a.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
		assertTrue(balance.isChecked());
		assertEquals("¥2.5", text(a, R.id.tv_fee));
		// The balance starts checked; 100 + a fee of 2.5 = 102.5.
		assertEquals("¥102.5", text(a, R.id.tv_pay_money));

		paymentRow(a, 1).performClick();
		// Type 1 has no fee, so 100.0 is shown at once, and choosing a type clears the balance.
		assertEquals("¥100.0", text(a, R.id.tv_pay_money));
		assertEquals(View.GONE, a.findViewById(R.id.ll_fee).getVisibility());
		assertFalse(balance.isChecked());
		paymentRow(a, 0).performClick();
		assertEquals("¥102.5", text(a, R.id.tv_pay_money));
		assertTrue(marked(a, 0));

		// The online payment carries the total with the fee, 102.5.
		a.findViewById(R.id.btn_pay).performClick();
		AppTestSupport.waitUntil(() -> String.valueOf(PaymentService.lastPayment()).contains("2019011203"));
		assertTrue(PaymentService.lastPayment().matches("alipay .*money=102.5.*"));

		a.findViewById(R.id.ll_money).performClick();
		// Runs queued main-thread work so the balance choice shows before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(balance.isChecked());
		assertFalse(marked(a, 0));
		a.findViewById(R.id.btn_pay).performClick();
		AppTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("order_id"));
		// The server's record of the user's money falls to 100.5 after the balance payment.
		assertEquals(100.5, server.find("users", "id", "1").get("money").getAsDouble(), 0);
	}
}
