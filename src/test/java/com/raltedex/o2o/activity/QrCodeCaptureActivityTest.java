/*
 * Feeds QR frames to the capture screen's camera preview and checks what each scanned text leads
 * to. setUp makes every media source report a duration of 150 with no preparation delay, so the
 * beep can play. A shop code carries JSON that is Base64- and then URL-encoded after json= on a
 * shop url. A wrong host or a payload that is not JSON only gives a toast, and scanning goes on.
 * Known types start a screen, set ApkConstant fields, finish with result 10, or just beep. An
 * order code opens a pay dialog, and closing it resumes scanning.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.constant.ApkConstant;
import com.raltedex.o2o.dialog.PayDialog;
import com.raltedex.o2o.stub.ShopServer;
import com.raltedex.zxing.ScanSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.Base64;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeCaptureActivityTest
{
	private ShopServer server;

	@Before
	public void setUp()
	{
		server = AppTestSupport.startServer();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	/** A shop code: the JSON payload Base64- and URL-encoded after json=. */
	private static String shopCode(String json) throws Exception
	{
		// Base64 output can hold +, / and =, so it is URL-encoded as well before it goes into the
		// query.
		return "http://shop.example/wap/index.php?ctl=qrcode&json="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(json.getBytes("UTF-8")), "UTF-8");
	}

	/** A scanner showing its preview, with the frame of the code fed until the condition holds. */
	private static ShadowCamera scan(QrCodeCaptureActivity activity, String code, java.util.function.BooleanSupplier until) throws Exception
	{
		// The camera is returned so later frames can be fed to the same running scanner.
		ShadowCamera camera = ScanSupport.startPreview(activity);
		ScanSupport.feedUntil(camera, ScanSupport.frame(BarcodeFormat.QR_CODE, code), until);
		return camera;
	}

	private static QrCodeCaptureActivity scanner()
	{
		return Robolectric.buildActivity(QrCodeCaptureActivity.class).setup().get();
	}

	@Test
	public void codesOpenTheirPagesByTypeAndBadCodesGoOnScanning() throws Exception
	{
		QrCodeCaptureActivity a = scanner();
		// A url on another host is refused with a toast while the scanner keeps running, which
		// lets the next frames go to the same camera.
		ShadowCamera camera = scan(a, "http://other.example/wap/index.php?json=e30%3D", () -> "域名有误！".equals(ShadowToast.getTextOfLatestToast()));
		// The host is right, but the payload decodes to plain text rather than JSON, which gives
		// the format toast.
		String notJson = "http://shop.example/wap/index.php?json=" + Base64.getEncoder().encodeToString("hello".getBytes());
		ScanSupport.feedUntil(camera, ScanSupport.frame(BarcodeFormat.QR_CODE, notJson), () -> "二维码格式不正确！".equals(ShadowToast.getTextOfLatestToast()));
		String goods = shopCode("{\"type\":\"1\",\"data_id\":\"3\",\"user_id\":\"7\"}");
		// Type 1 with data_id 3 finishes the scanner and opens deal 3, returns the whole scanned
		// text with result code 10, and sets the deal id as an int and the user id as a string.
		ScanSupport.feedUntil(camera, ScanSupport.frame(BarcodeFormat.QR_CODE, goods), a::isFinishing);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("extra_data_id"));
		assertEquals(10, shadowOf(a).getResultCode());
		assertEquals(goods, shadowOf(a).getResultIntent().getStringExtra(QrCodeCaptureActivity.EXTRA_RESULT_SUCCESS_STRING));
		assertEquals(3, ApkConstant.QR_REF_DEAL_ID);
		assertEquals("7", ApkConstant.QR_REF_UID);

		// another type: the scanned url opens in the web page
		QrCodeCaptureActivity w = scanner();
		String page = shopCode("{\"type\":\"5\"}");
		scan(w, page, w::isFinishing);
		next = shadowOf(w).getNextStartedActivity();
		assertEquals(AppWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(page, next.getStringExtra(AppWebViewActivity.EXTRA_URL));

		// sign-up code while logged out: login opens with r kept
		QrCodeCaptureActivity b = scanner();
		scan(b, shopCode("{\"type\":\"999\",\"r\":\"r42\"}"), b::isFinishing);
		assertEquals("r42", ApkConstant.QR_LOGIN_TAG_R);
		assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

		// type 802: nothing happens once the code is read (beep)
		QrCodeCaptureActivity c = scanner();
		// The beep player is read by its field name, so renaming that field breaks this test.
		MediaPlayer beep = ReflectionHelpers.getField(c, "beep");
		// Type 802 can only be seen through the beep starting, because it neither finishes the
		// scanner nor starts a screen.
		scan(c, shopCode("{\"type\":\"802\"}"), () -> shadowOf(beep).getState() == ShadowMediaPlayer.State.STARTED);
		assertFalse(c.isFinishing());
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void orderCodeOpensPayDialogAndClosingItGoesOnScanning() throws Exception
	{
		AppTestSupport.login("zhangsan", "123456");
		QrCodeCaptureActivity a = scanner();
		// The order code is scanned while logged in, and the test waits until the dialog shown is
		// a PayDialog.
		ShadowCamera camera = scan(a, shopCode("{\"order_id\":\"201\"}"), () -> ShadowDialog.getLatestDialog() instanceof PayDialog);
		PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
		TextView money = dialog.findViewById(R.id.tv_money);
		// The amount fills in after the dialog appears, so the test waits for it before checking
		// 88.00.
		AppTestSupport.waitUntil(() -> money.length() > 0);
		assertEquals("¥88.00", money.getText().toString());
		dialog.findViewById(R.id.iv_close_dialog).performClick();
		assertFalse(dialog.isShowing());
		// After the dialog closes, a type 2 code for data id 1 is still read and opens the store
		// detail screen, which shows that scanning resumed.
		ScanSupport.feedUntil(camera, ScanSupport.frame(BarcodeFormat.QR_CODE, shopCode("{\"type\":\"2\",\"data_id\":\"1\"}")), a::isFinishing);
		assertEquals(StoreDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
