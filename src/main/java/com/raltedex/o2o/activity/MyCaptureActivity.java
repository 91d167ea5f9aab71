package com.raltedex.o2o.activity;

import android.content.Intent;

import com.google.zxing.Result;
import com.raltedex.zxing.CaptureActivity;

/**
 * The plain scanner the web pages open (request code 99): it returns the scanned text as
 * QrCodeCaptureActivity does, under its result code and extra, and closes.
 */
public class MyCaptureActivity extends CaptureActivity
{
	@Override
	protected void onSuccessScanning(Result result)
	{
		Intent intent = new Intent();
		intent.putExtra(QrCodeCaptureActivity.EXTRA_RESULT_SUCCESS_STRING, result.getText());
		setResult(QrCodeCaptureActivity.RESULT_CODE_SCAN_SUCCESS, intent);
		finish();
	}
}
