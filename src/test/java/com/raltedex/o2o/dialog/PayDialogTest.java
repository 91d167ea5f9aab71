/*
 * Drives the payment dialog against the local shop server, which is started for each test, with
 * users logged in through AppTestSupport. open puts the dialog on a new host activity and waits
 * until the order's amount fills in or the dialog closes. The helpers read labels, the chosen pay
 * method and view visibility, tap the on-screen keypad, and take the next activity the host
 * started. The tests cover three cases: the balance path with the pay password, the method chooser
 * with an online service, and the cases that send the user elsewhere or close the dialog.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.paysdk.PaymentService;
import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.BuyOrderTabActivity;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.activity.ModifyPayPwdActivity;
import com.raltedex.o2o.adapter.PayMethodAdapter;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest
{
	/**
	 * Started before and stopped after each test; its find reads the stored rows, so a test can
	 * check what a payment changed on the server side.
	 */
	private ShopServer server;
	/**
	 * Replaced by each open, so started() only sees the activities launched from the latest
	 * dialog's screen.
	 */
	private Activity host;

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

	/** Opens the dialog for the order on a fresh screen and waits until it has loaded or closed. */
	private PayDialog open(String orderId)
	{
		host = Robolectric.buildActivity(Activity.class).setup().get();
		PayDialog d = new PayDialog(host);
		d.setData(orderId);
		d.showBottom(true);
		AppTestSupport.waitUntil(() -> text(d, R.id.tv_money).length() > 0 || !d.isShowing());
		return d;
	}

	private static String text(PayDialog d, int id)
	{
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String method(PayDialog d)
	{
		// The method row's second child is the label holding the shown method name.
		return ((TextView) ((ViewGroup) d.findViewById(R.id.crv_pay_method)).getChildAt(1)).getText().toString();
	}

	private static int shown(PayDialog d, int id)
	{
		return d.findViewById(id).getVisibility();
	}

	/** Taps the keys: digits, '_' the empty key, '<' delete. */
	private static void type(PayDialog d, String keys)
	{
		ViewGroup keyboard = d.findViewById(R.id.kbv_pay);
		for (char c : keys.toCharArray())
		{
			// The keypad is four rows of three. '1' to '9' map to positions 0 to 8, '_' to 9, '0'
			// to 10 and '<' to 11. position / 3 picks the row and position % 3 the key, so '5' is
			// position 4, row 1, key 1, and '<' is row 3, key 2.
			int position = c == '_' ? 9 : c == '0' ? 10 : c == '<' ? 11 : c - '1';
			((ViewGroup) keyboard.getChildAt(position / 3)).getChildAt(position % 3).performClick();
		}
	}

	private Intent started()
	{
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void balanceNeedsThePayPasswordAndPaysTheOrder()
	{
		AppTestSupport.login("zhangsan", "123456");
		PayDialog d = open("201");
		assertEquals("¥88.00", text(d, R.id.tv_money));
		assertEquals("老街火锅", text(d, R.id.tv_title));
		assertEquals("余额支付（余额¥200.50）", method(d));
		assertEquals(View.GONE, shown(d, R.id.tv_service_charge));
		d.findViewById(R.id.btn_pay).performClick();
		assertEquals(View.VISIBLE, shown(d, R.id.ll_input_pwd));

		type(d, "111111");
		// Waits until the six marks are empty again, meaning the first six digits were handled and
		// the box was cleared before the second code is typed.
		AppTestSupport.waitUntil(() -> "○○○○○○".equals(text(d, R.id.pet_pay)));
		// The empty key adds nothing and '<' removes the 7 typed before it, so the code entered is
		// 654321.
		type(d, "65_7<4321");
		AppTestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent next = started();
		assertEquals(BuyOrderTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("extra_tab", -1));
		assertTrue(host.isFinishing());
		assertFalse(d.isShowing());
		assertEquals(1, server.find("orders", "id", "201").get("pay_status").getAsInt());
		// The balance of 200.50 loses the 88.00 order, leaving 112.50.
		assertEquals(112.5, server.find("users", "id", "1").get("money").getAsDouble(), 0.001);
	}

	@Test
	public void methodListRefusesUnavailableMethodsAndOnlineMethodGoesToItsService()
	{
		AppTestSupport.login("zhangsan", "123456");
		PayDialog d = open("202");
		assertEquals("¥320.00", text(d, R.id.tv_money));
		assertEquals("支付宝", method(d));
		assertEquals("手续费¥2.50", text(d, R.id.tv_service_charge));
		d.findViewById(R.id.crv_pay_method).performClick();
		assertEquals(View.VISIBLE, shown(d, R.id.ll_choose_pay_method));
		ListView list = d.findViewById(R.id.grid_ll_pay_method);
		assertEquals("支付宝", ((PayMethodAdapter) list.getAdapter()).getSelectManager().getSelectedItem().getName());
		// getView builds the row for that position outside the list, and clicking it runs the
		// row's own handler. Position 1 is refused with a toast, and the chooser stays open.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("余额支付不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, shown(d, R.id.ll_choose_pay_method));
		// Position 3 is accepted, so the chooser gives way to the confirm panel showing the new
		// method and its own charge.
		list.getAdapter().getView(3, null, list).performClick();
		assertEquals(View.VISIBLE, shown(d, R.id.rl_confirm_pay));
		assertEquals("银联支付", method(d));
		assertEquals("手续费¥1.00", text(d, R.id.tv_service_charge));

		d.findViewById(R.id.btn_pay).performClick();
		AppTestSupport.waitUntil(() -> !d.isShowing());
		// The service receives the 320.00 order plus the 1.00 charge as money=321.00. The stub
		// service answers unpaid unless a test calls answerPaid(true), so the order's pay_status
		// stays 0.
		assertTrue(PaymentService.lastPayment(), PaymentService.lastPayment().matches("uppay .*money=321.00.*"));
		assertEquals(0, server.find("orders", "id", "202").get("pay_status").getAsInt());
	}

	@Test
	public void passwordSetupForgottenPasswordAndOrdersThatCannotBePaid()
	{
		// lisi has no pay password: paying sends him to set one
		AppTestSupport.login("lisi", "abc123");
		open("203").findViewById(R.id.btn_pay).performClick();
		Intent next = started();
		assertEquals(ModifyPayPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("设置二级支付密码", next.getStringExtra("extra_title"));
		assertTrue(host.isFinishing());

		// an order of another user, or while logged out, closes the dialog
		assertFalse(open("201").isShowing());
		assertNull(started());
		// Deleting the stored user logs out, so the closed dialog now also starts the login
		// screen.
		LocalUserModelDao.deleteModel();
		assertFalse(open("201").isShowing());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		AppTestSupport.login("zhangsan", "123456");
		PayDialog d = open("201");
		d.findViewById(R.id.btn_pay).performClick();
		d.findViewById(R.id.tv_forget_pwd).performClick();
		next = started();
		assertEquals(ModifyPayPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("修改支付密码", next.getStringExtra("extra_title"));
		assertEquals("13800000001", next.getStringExtra("extra_mobile"));
	}
}
