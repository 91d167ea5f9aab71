package com.raltedex.o2o.activity;

import android.content.Intent;

import com.google.zxing.Result;
import com.raltedex.zxing.CaptureActivity;

/**
 * The plain scanner the web pages open (request code 99): it returns the scanned text as
 * QrCodeCaptureActivity does, under result code 10 and extra_result_success_string, and closes.
 */
public class MyCaptureActivity extends CaptureActivity
{
	@Override
	protected void onSuccessScanning(Result result)
	{
		Intent intent = new Intent();
		intent.putExtra("extra_result_success_string", result.getText());
		setResult(10, intent);
		finish();
	}
}
