/*
 * Runs MyCaptureActivity on Robolectric's camera and media player for a QR code and a CODE_128 bar
 * code. For each code, a fresh activity gets its preview started through ScanSupport. It is fed a
 * blank frame, then frames with the code until it finishes. The result code, the decoded text in
 * the result intent and the beep player's state are then checked.
 */
package com.raltedex.zxing;

import android.content.Intent;
import android.media.MediaPlayer;

import com.google.zxing.BarcodeFormat;
import com.raltedex.o2o.activity.MyCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest
{
	/** The plain scanner: a QR code and a bar code in preview frames come back as result 10, after a beep. */
	@Test
	public void decodesQrAndBarCodesFromPreviewFrames() throws Exception
	{
		// Gives every media source a 150 ms duration with no preparation delay, so Robolectric's
		// player accepts the beep's source instead of rejecting an unknown one.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150, 0));
		String[][] codes = {{"QR_CODE", "http://shop.example/wap/index.php?uid=7"}, {"CODE_128", "6901234567892"}};
		for (String[] code : codes)
		{
			final MyCaptureActivity activity = Robolectric.buildActivity(MyCaptureActivity.class).setup().get();
			ShadowCamera camera = ScanSupport.startPreview(activity);
			// a frame without a code: scanning goes on with the next frame
			camera.invokePreviewCallback(ScanSupport.frame(null, null));
			ScanSupport.feedUntil(camera, ScanSupport.frame(BarcodeFormat.valueOf(code[0]), code[1]), activity::isFinishing);

			assertEquals(10, shadowOf(activity).getResultCode());
			Intent result = shadowOf(activity).getResultIntent();
			assertEquals(code[1], result.getStringExtra("extra_result_success_string"));
			// beep is a private field of the activity, read by reflection to reach its shadow's
			// state.
			MediaPlayer beep = ReflectionHelpers.getField(activity, "beep");
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
		}
	}
}
