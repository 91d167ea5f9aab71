/*
 * Checks the payment-code screen in three cases. Logged in, it shows a QR code, a barcode and the
 * code's number masked. With the server stopped before it loads, the number stays hidden after the
 * box is ticked and unticked. Logged out, it toasts and finishes.
 */
package com.raltedex.o2o.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.raltedex.o2o.activity.CashierActivityTest.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PayInQrCodeActivityTest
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

	@Test
	public void loggedInShowsTitleBothCodesAndTheMaskedNumber()
	{
		AppTestSupport.login("zhangsan", "123456");
		PayInQrCodeActivity a = Robolectric.buildActivity(PayInQrCodeActivity.class).setup().get();
		ImageView qr = (ImageView) a.findViewById(R.id.iv_qr);
		ImageView barcode = (ImageView) a.findViewById(R.id.iv_barcode);
		AppTestSupport.waitUntil(() -> "付款码".equals(text(a, R.id.tv_title)));
		AppTestSupport.waitUntil(() -> qr.getDrawable() != null && barcode.getDrawable() != null);
		// The number as first shown; ticking the box reveals all 18 characters, and the masked
		// form must be the first 12 followed by six asterisks.
		String masked = text(a, R.id.tv_barcode);
		((CheckBox) a.findViewById(R.id.cb_barcode)).setChecked(true);
		String whole = text(a, R.id.tv_barcode);
		assertEquals(18, whole.length());
		assertEquals(whole.substring(0, 12) + "******", masked);
	}

	@Test
	public void numberBoxWithoutALoadedCodeHidesTheNumber()
	{
		AppTestSupport.login("zhangsan", "123456");
		// Stopping the server after login makes the code request fail, so no number is ever
		// loaded.
		server.stop();
		PayInQrCodeActivity a = Robolectric.buildActivity(PayInQrCodeActivity.class).setup().get();
		// The latest dialog is the loading one, and its closing marks the failed request as done.
		AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		CheckBox box = (CheckBox) a.findViewById(R.id.cb_barcode);
		box.setChecked(true);
		box.setChecked(false);
		assertEquals(View.GONE, a.findViewById(R.id.tv_barcode).getVisibility());
	}

	@Test
	public void loggedOutSaysLoginFirstAndCloses()
	{
		PayInQrCodeActivity a = Robolectric.buildActivity(PayInQrCodeActivity.class).setup().get();
		// With no user stored, the refusal and the finish already happen during setup.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
