/*
 * Exercises the main screen's web tabs: which address each loads depending on login, how the
 * screen reacts to events posted on the event bus, and how scan results come back into the page.
 * setUp builds a fully started MainActivity for each test, and tearDown takes it through pause,
 * stop and destroy before stopping the stub server. The helpers find the front tab's web view by
 * descending through last children, click a tab and drain the main looper, and fake a scan request
 * and its result.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.dao.WalletUrlDao;
import com.raltedex.o2o.event.EDownloadApp;
import com.raltedex.o2o.event.EIntentAppMain;
import com.raltedex.o2o.event.EQRCodeCapture;
import com.raltedex.o2o.model.QrCodeScan2Model;
import com.raltedex.o2o.stub.ShopServer;
import com.sunday.eventbus.SDEventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private ShopServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp()
	{
		server = AppTestSupport.startServer();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void tearDown()
	{
		controller.pause().stop().destroy();
		server.stop();
	}

	/** The web view of the tab in front. */
	static WebView web(MainActivity main)
	{
		// Each level below the content frame must be a ViewGroup whose last child leads down to
		// the web view; any other view on that path makes the cast fail.
		View v = main.findViewById(R.id.fl_main_content);
		while (!(v instanceof WebView))
		{
			ViewGroup g = (ViewGroup) v;
			v = g.getChildAt(g.getChildCount() - 1);
		}
		return (WebView) v;
	}

	private String loaded()
	{
		return shadowOf(web(main)).getLastLoadedUrl();
	}

	private void tab(int id)
	{
		main.findViewById(id).performClick();
		// Idling the main looper runs whatever the click queued, so the loaded url can be read
		// straight after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeLoadsMineAddressWalletOnlyWhileLoggedIn()
	{
		// Before login the home tab has loaded nothing, and the wallet tab, even with its address
		// saved, starts login instead of loading.
		assertNull(loaded());
		WalletUrlDao.getInstance().saveWalletUrl(server.getUrl() + "/wap/index.php?ctl=wallet");
		tab(R.id.tv_tab_wallet);
		assertNull(loaded());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		AppTestSupport.login("zhangsan", "123456"); // posts ELoginSuccess
		// After login the saved wallet address loads without a further tab click.
		assertEquals(server.getUrl() + "/wap/index.php?ctl=wallet", loaded());

		SDEventManager.post(new EIntentAppMain());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(server.getUrl() + "/wap/index.php?ctl=mine", loaded());
	}

	private IntentForResult scanRequest(int tag, String prefix)
	{
		// The model is built from JSON with type 1 and the given prefix, and it is sent only with
		// tag 12.
		QrCodeScan2Model model = new Gson().fromJson("{\"type\":1,\"prefix_data\":\"" + prefix + "\"}", QrCodeScan2Model.class);
		SDEventManager.post(new EQRCodeCapture(tag, tag == 12 ? model : null));
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MyCaptureActivity.class.getName(), request.intent.getComponent().getClassName());
		// Every scan must start the capture screen for a result with request code 99.
		assertEquals(99, request.requestCode);
		return request;
	}

	private void scanned(IntentForResult request, String text)
	{
		// Result code 10, with the text under extra_result_success_string, stands in for the
		// capture screen's answer.
		shadowOf(main).receiveResult(request.intent, 10, new Intent().putExtra("extra_result_success_string", text));
	}

	/** A page's own scan after an address scan that found no uid goes to the page. */
	private void scanPageAfterIt()
	{
		scanned(scanRequest(11, null), "hi");
		assertEquals("javascript:js_qr_code_scan(\"hi\")", loaded());
	}

	@Test
	public void scanRequestsOfPagesAndDownloads()
	{
		// tag 11: the scanned text goes to the page's js_qr_code_scan
		IntentForResult request = scanRequest(11, null);
		scanned(request, "hello");
		assertEquals("javascript:js_qr_code_scan(\"hello\")", loaded());

		// tag 12: prefix + the text after the last "uid=", on the wallet tab Uri-encoded
		request = scanRequest(12, "http://p/?u=");
		scanned(request, "no uid here");
		// Text without uid= gives a toast and loads nothing; scanPageAfterIt then shows that the
		// next tag-11 scan still reaches the page.
		assertEquals("uid=不存在", ShadowToast.getTextOfLatestToast());
		scanPageAfterIt();
		scanned(scanRequest(12, "http://p/?u="), "x?uid=1&uid=42&b=2");
		// With uid= appearing twice, the text after the last one, 42&b=2, is appended to the
		// prefix unchanged on this tab.
		assertEquals("http://p/?u=42&b=2", loaded());
		tab(R.id.tv_tab_wallet);
		scanned(scanRequest(12, "http://p/?u="), "no uid here");
		scanPageAfterIt();
		scanned(scanRequest(12, "http://p/?u="), "x?uid=42&b=2");
		// On the wallet tab the same part is Uri-encoded, so & and = become %26 and %3D.
		assertEquals("http://p/?u=42%26b%3D2", loaded());

		tab(R.id.tv_tab_home);
		// A download event loads its url in the front web view, and the home tab stays selected.
		SDEventManager.post(new EDownloadApp("http://127.0.0.1/app.apk"));
		assertEquals("http://127.0.0.1/app.apk", loaded());
		assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
	}
}
