package com.raltedex.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Takes one preview frame at a time, decodes it with zxing on a thread of its own and hands a
 * result back to the activity on the main thread; a frame without a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback
{
	private static final int DECODE_SUCCEEDED = 1;
	private static final int DECODE_FAILED = 2;

	private final CaptureActivity activity;
	private final Camera camera;
	private final int width;
	private final int height;
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean quit;

	CaptureActivityHandler(CaptureActivity activity, Camera camera)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
		this.camera = camera;
		Camera.Size size = camera.getParameters().getPreviewSize();
		width = size.width;
		height = size.height;
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		camera.startPreview();
		restartPreviewAndDecode();
	}

	/**
	 * Goes on scanning: the next preview frame is decoded.
	 */
	public void restartPreviewAndDecode()
	{
		if (!quit)
		{
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera)
	{
		camera.setOneShotPreviewCallback(null);
		decodeHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				decode(data);
			}
		});
	}

	private void decode(byte[] data)
	{
		Result result = null;
		try
		{
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
		} catch (ReaderException e)
		{
			// no code in this frame
		} finally
		{
			reader.reset();
		}
		obtainMessage(result == null ? DECODE_FAILED : DECODE_SUCCEEDED, result).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (quit)
		{
			return;
		}
		if (msg.what == DECODE_SUCCEEDED)
		{
			activity.handleDecode((Result) msg.obj);
		} else
		{
			restartPreviewAndDecode();
		}
	}

	void stop()
	{
		quit = true;
		camera.setOneShotPreviewCallback(null);
		camera.stopPreview();
		decodeThread.quit();
		removeCallbacksAndMessages(null);
	}
}
