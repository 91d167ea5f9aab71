package com.raltedex.zxing;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.raltedex.library.qrcode.zxing.R;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feeds a scanner preview frames through Robolectric's camera: NV21 frames of the camera's preview
 * size with a code drawn by zxing in the middle.
 */
public class ScanSupport
{
	public static final int WIDTH = 640, HEIGHT = 480;

	/** A preview frame showing the code, or a blank one for a null text. */
	public static byte[] frame(BarcodeFormat format, String text) throws Exception
	{
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(nv21, (byte) 0xFF);
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		if (text != null)
		{
			BitMatrix m = new MultiFormatWriter().encode(text, format, 320, format == BarcodeFormat.QR_CODE ? 320 : 120);
			int left = (WIDTH - m.getWidth()) / 2, top = (HEIGHT - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++)
			{
				for (int x = 0; x < m.getWidth(); x++)
				{
					if (m.get(x, y))
					{
						nv21[(top + y) * WIDTH + left + x] = 0;
					}
				}
			}
		}
		return nv21;
	}

	/** Tells the scanner its preview surface is ready (Robolectric never does) and returns its camera. */
	public static ShadowCamera startPreview(CaptureActivity activity)
	{
		SurfaceView sv = (SurfaceView) activity.findViewById(R.id.act_capture_sv_preview_view);
		activity.surfaceCreated(sv.getHolder());
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		return shadowOf(camera);
	}

	/** Feeds the frame, as a camera does, until the condition holds (fails after ~10 s). */
	public static void feedUntil(ShadowCamera camera, byte[] frame, java.util.function.BooleanSupplier done) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline)
		{
			camera.invokePreviewCallback(frame);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("scanner did not finish", done.getAsBoolean());
	}
}
