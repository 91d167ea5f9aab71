package com.raltedex.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.google.zxing.Result;
import com.raltedex.library.qrcode.zxing.R;

/**
 * Scanner screen: the camera preview under a viewfinder, and a content area on top that a subclass
 * fills with setLayoutId. The camera opens once the preview surface is ready; a decoded code beeps
 * and goes to onSuccessScanning.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback
{
	private SurfaceView sv_preview;
	private LinearLayout ll_content;
	private boolean hasSurface;
	private Camera camera;
	private CaptureActivityHandler handler;
	private MediaPlayer beep;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);
		sv_preview = (SurfaceView) findViewById(R.id.act_capture_sv_preview_view);
		ll_content = (LinearLayout) findViewById(R.id.act_capture_ll_content);
		init();
	}

	protected void init()
	{
	}

	/**
	 * Shows the layout in the content area above the preview.
	 */
	public void setLayoutId(int layoutId)
	{
		ll_content.removeAllViews();
		getLayoutInflater().inflate(layoutId, ll_content, true);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		beep = MediaPlayer.create(this, R.raw.beep);
		SurfaceHolder holder = sv_preview.getHolder();
		if (hasSurface)
		{
			initCamera(holder);
		} else
		{
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause()
	{
		if (handler != null)
		{
			handler.stop();
			handler = null;
		}
		if (camera != null)
		{
			camera.release();
			camera = null;
		}
		if (beep != null)
		{
			beep.release();
			beep = null;
		}
		if (!hasSurface)
		{
			sv_preview.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder)
	{
		if (camera != null)
		{
			return;
		}
		try
		{
			camera = Camera.open();
			if (camera == null)
			{
				return;
			}
			camera.setPreviewDisplay(holder);
		} catch (Exception e)
		{
			// no camera, or it is in use
			Log.w("CaptureActivity", "camera: " + e);
			return;
		}
		handler = new CaptureActivityHandler(this, camera);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}

	/**
	 * The handler that decodes the preview frames; null while the camera is closed.
	 */
	public Handler getHandler()
	{
		return handler;
	}

	void handleDecode(Result result)
	{
		if (beep != null)
		{
			beep.start();
		}
		onSuccessScanning(result);
	}

	protected void onSuccessScanning(Result result)
	{
	}
}
