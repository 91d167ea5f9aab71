package com.raltedex.o2o.fragment;

import android.webkit.JavascriptInterface;

import com.raltedex.library.fragment.WebViewFragment;
import com.raltedex.library.utils.SDJsonUtil;
import com.raltedex.o2o.event.EDownloadApp;
import com.raltedex.o2o.event.ELoginSuccess;
import com.raltedex.o2o.event.EQRCodeCapture;
import com.raltedex.o2o.model.QrCodeScan2Model;
import com.sunday.eventbus.SDEventManager;

/**
 * The app's web page: loads its url once the web view exists, and gives the page the script object
 * "App" whose calls are posted as events (scan requests, downloads).
 */
public class AppWebViewFragment extends WebViewFragment
{
	@Override
	protected void init()
	{
		super.init();
		mWeb.addJavascriptInterface(new JsBridge(), "App");
		startLoadData();
	}

	public void onEventMainThread(ELoginSuccess event)
	{
	}

	/**
	 * What the page's script may call; the calls come on the web view's own thread, the events
	 * reach their receivers on the main thread.
	 */
	public static class JsBridge
	{
		/** Plain scan: the text goes back to the page's js_qr_code_scan. */
		@JavascriptInterface
		public void qr_code_scan()
		{
			SDEventManager.post(new EQRCodeCapture(11, null));
		}

		/** Scan whose text completes an address, json being a QrCodeScan2Model. */
		@JavascriptInterface
		public void qr_code_scan2(String json)
		{
			SDEventManager.post(new EQRCodeCapture(12, SDJsonUtil.json2Object(json, QrCodeScan2Model.class)));
		}

		@JavascriptInterface
		public void app_download(String url)
		{
			SDEventManager.post(new EDownloadApp(url));
		}
	}
}
