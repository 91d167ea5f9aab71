/*
 * Checks that AppRuntimeWorker.jump2Wap builds a wap page address from the server url, the ctl, an
 * optional act and extra parameters, and opens it in AppWebViewActivity. The test then starts that
 * activity from the recorded intent and walks its view tree to find the WebView, confirming the
 * same url was loaded.
 */
package com.raltedex.o2o.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltedex.o2o.activity.AppWebViewActivity;
import com.raltedex.o2o.common.CommonInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeWorkerTest
{
	@Test
	public void jump2WapOpensTheBuiltAddress()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String wap = CommonInterface.getServerUrl() + "/wap/index.php?ctl=";

		AppRuntimeWorker.jump2Wap(activity, "uc_youhui", null, null);
		assertEquals(wap + "uc_youhui", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_url"));

		// The space in the parameter value is encoded as %20, giving order_id=7%208 after the act.
		AppRuntimeWorker.jump2Wap(activity, "store_pay", "check", Collections.singletonMap("order_id", "7 8"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(wap + "store_pay&act=check&order_id=7%208", intent.getStringExtra("extra_url"));

		AppWebViewActivity web = Robolectric.buildActivity(AppWebViewActivity.class, intent).setup().get();
		// Runs the work the activity queued on the main thread during setup before the loaded url
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(wap + "store_pay&act=check&order_id=7%208", shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
	}

	/**
	 * Depth-first search from the given view; returns the first WebView met, or null when the tree
	 * holds none.
	 */
	private static WebView findWebView(View view)
	{
		if (view instanceof WebView)
		{
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			WebView found = findWebView(((ViewGroup) view).getChildAt(i));
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
