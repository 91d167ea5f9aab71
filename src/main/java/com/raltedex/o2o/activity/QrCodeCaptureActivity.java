/*
 * Scans codes with the camera and acts on those whose text points at the expected host and carries
 * a Base64 JSON payload after "json=". onSuccessScanning checks the host with equalsDomain and
 * decodes the payload into a QrCodeModel. It then opens a screen chosen by the payload's type,
 * stores referral values in ApkConstant, or shows a PayDialog for an order id. Rejected or
 * unparsable scans go through resetScan, which restarts decoding on a lazily fetched capture
 * handler.
 */
package com.raltedex.o2o.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDActivityUtil;
import com.raltedex.library.utils.SDBase64;
import com.raltedex.library.utils.SDJsonUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.o2o.R;
import com.raltedex.o2o.constant.ApkConstant;
import com.raltedex.o2o.dialog.PayDialog;
import com.raltedex.o2o.model.QrCodeModel;
import com.raltedex.o2o.work.AppRuntimeWorker;
import com.raltedex.zxing.CaptureActivity;
import com.raltedex.zxing.CaptureActivityHandler;
import com.google.zxing.Result;

import java.net.URLDecoder;

public class QrCodeCaptureActivity extends CaptureActivity implements SDTitleSimple.SDTitleSimpleListener
{
	private boolean mIsStartByAdvs = false;
	/**
	 * 扫描到结果的时候,是否结束这个页面,0 否 1是
	 */
	private int mFinishActivityWhenScanFinish = 1;
	public static final String EXTRA_IS_FINISH_ACTIVITY = "extra_is_finish_activity";
	public static final String EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string";

	protected SDTitleSimple title;
	private PayDialog payDialog;
	/**
	 * Taken from getHandler on first need and then reused; both resetScan and the pay dialog's
	 * dismiss listener restart decoding through it.
	 */
	private CaptureActivityHandler handler;
	public static final int RESULT_CODE_SCAN_SUCCESS = 10;

	@Override
	protected void init()
	{
		initIntentData();
		setLayoutId(R.layout.include_title_simple);
		title = (SDTitleSimple) findViewById(R.id.title);
		title.setLeftImageLeft(R.drawable.ic_arrow_left_grey);
		title.setmListener(this);
	}

	private void initIntentData()
	{
		// A missing extra keeps the default 1, so a caller must pass 0 to keep the screen open
		// after a scan.
		mFinishActivityWhenScanFinish = getIntent().getIntExtra(EXTRA_IS_FINISH_ACTIVITY, 1);
	}

	@Override
	protected void onSuccessScanning(Result result)
	{
		try
		{
			String url = result.getText();// 可以是扫描从条码传过来的纯数字,也可以是扫描二维码的网址信息--http://www.baidu.com

			LogUtil.i("QRCode：" + url);
			// 1.先判断域名是否与服务器一致
			if (!equalsDomain(url))
			{
				resetScan("域名有误！");
				return;
			}

			// The payload follows the first "json="; text without it makes the index throw, and
			// the catch below turns that into a reset with a format message.
			String strJson = url.split("json=")[1];

			String ret = toURLDecoded(strJson);

			String json = SDBase64.decodeToString(ret);
			// 2.解析json
			QrCodeModel qrCodeModel = SDJsonUtil.json2Object(json, QrCodeModel.class);

			String typeStr = qrCodeModel.getType();

			if (!TextUtils.isEmpty(typeStr))
			{
				// A non-numeric type also throws here and ends in the catch's reset.
				int type = Integer.parseInt(typeStr);
				if (type == 802)
				{   // 元类型802,无需处理
					return;
				}
				String id = qrCodeModel.getData_id();
				int cate_id = 0;
				// A non-numeric data_id only prints the error; cate_id then stays 0 and is still
				// passed to createIntentByType.
				if (id != null)
				{
					try
					{
						cate_id = Integer.parseInt(id);
						ApkConstant.QR_REF_DEAL_ID = cate_id; // 二维码中商品ID
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				ApkConstant.QR_REF_UID = qrCodeModel.getUser_id(); // 二维码中邀请人ID
				if (type == 999)
				{ // 999扫码注册的话,需要获取的参数r跳转到登录界面
					if (!AppRuntimeWorker.isLogin())
					{
						ApkConstant.QR_LOGIN_TAG_R = qrCodeModel.getR(); // 标记R
						SDActivityUtil.startActivity(QrCodeCaptureActivity.this, new Intent(QrCodeCaptureActivity.this, LoginActivity.class));
					} else
					{
						SDToast.showToast("已经登录，无需注册");
					}
				} else
				{
					Intent intentWap = AppRuntimeWorker.createIntentByType(type, url, id, cate_id);
					SDActivityUtil.startActivity(QrCodeCaptureActivity.this, intentWap);
				}
				handleResult(result);
			} else if (!TextUtils.isEmpty(qrCodeModel.getOrder_id()))
			{ // 支付款号码
				if (!AppRuntimeWorker.isLogin(QrCodeCaptureActivity.this))
				{
					return;
				}
				// One dialog is reused while it is open. Its dismiss listener drops it and
				// restarts decoding, so scanning resumes only after the dialog closes.
				if (payDialog == null)
				{
					payDialog = new PayDialog(QrCodeCaptureActivity.this);
				}
				payDialog.setData(qrCodeModel.getOrder_id());  // 得到二维码中的order_id
				payDialog.showBottom(true);
				payDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						payDialog = null;
						//重新解析
						if (handler == null)
						{
							handler = (CaptureActivityHandler) getHandler();
						}
						if (handler != null)
						{
							handler.restartPreviewAndDecode();
						}
					}
				});
			} else
			{
				SDToast.showToast("未知参数" + typeStr);
			}
		} catch (Exception e)
		{
			resetScan("二维码格式不正确！");
			e.printStackTrace();
		}
	}

	private void resetScan(String msg)
	{
		SDToast.showToast(msg);
		if (handler == null)
		{
			handler = (CaptureActivityHandler) getHandler();
		}
		if (handler != null)
		{
			handler.restartPreviewAndDecode();
		}
	}

	private void handleResult(Result result)
	{
		Intent intent = new Intent();
		intent.putExtra(EXTRA_RESULT_SUCCESS_STRING, result.getText());
		// Reports result code 10 with the scanned text under EXTRA_RESULT_SUCCESS_STRING; the
		// screen closes only when the flag is 1.
		this.setResult(RESULT_CODE_SCAN_SUCCESS, intent);
		if (mFinishActivityWhenScanFinish == 1)
		{
			this.finish();
		}
	}

	public static String toURLDecoded(String paramString)
	{
		// Null or empty input yields an empty string, as does any decoding exception. URL decoding
		// turns "%3D" into "=" and "+" into a space, so "ab%3D%3D" becomes "ab==" before the
		// Base64 step.
		if ((paramString == null) || (paramString.equals("")))
		{
			LogUtil.i("toURLDecoded error:" + paramString);
			return "";
		}
		try
		{
			String str = new String(paramString.getBytes(), "UTF-8");
			str = URLDecoder.decode(str, "UTF-8");

			return str;
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return "";
	}

	public static boolean equalsDomain(String url)
	{
		String afterHttp = url.split("http://")[1];
		boolean result = false;
		if ("shop.example".contains("/"))
		{
			String host = afterHttp.split("/index.php")[0];
			if (host.contains("/wap") && !"shop.example".contains("/wap"))
			{
				host = host.split("/wap")[0];
			}
			if (host.contains("/map") && !"shop.example".contains("/map"))
			{
				host = host.split("/map")[0];
			}
			result = "shop.example".equals(host);
		} else
		{
			int endIndex = afterHttp.indexOf("/");
			String host = afterHttp.substring(0, endIndex);
			result = "shop.example".equals(host);
		}
		return result;
	}

	@Override
	public void onCLickLeft_SDTitleSimple(SDTitleItem v)
	{
		finish();
	}

	@Override
	public void onCLickMiddle_SDTitleSimple(SDTitleItem v)
	{
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
	}

	@Override
	public void finish()
	{
		if (mIsStartByAdvs)
		{
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		super.finish();
	}
}
