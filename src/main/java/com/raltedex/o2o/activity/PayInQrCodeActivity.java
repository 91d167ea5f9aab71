/*
 * Shows the logged-in user's payment QR code and barcode, fetched again each time the screen
 * resumes. onCreate sizes both code images and wires the close button and the full-number
 * checkbox. The barcode number from the server is kept in barcodeFormat. Both the request callback
 * and the checkbox listener read it, showing it either in full or with everything after the
 * twelfth character masked.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.PayResultModel;
import com.raltedex.o2o.work.AppRuntimeWorker;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayInQrCodeActivity extends BaseActivity
{
	@ViewInject(R.id.iv_finish)
	ImageView iv_finish;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.iv_qr)
	ImageView iv_qr;
	@ViewInject(R.id.cb_barcode)
	CheckBox cb_barcode;
	@ViewInject(R.id.tv_barcode)
	TextView tv_barcode;
	@ViewInject(R.id.iv_barcode)
	ImageView iv_barcode;
	/**
	 * Holds the full barcode number from the last successful request. It is null until then, and
	 * the checkbox listener passes that null through.
	 */
	private String barcodeFormat = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_qrcode);
		x.view().inject(this);
		initTitle();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked on every resume, not only on create, so the codes are refetched on each return
		// to the screen and a logged-out user is sent away.
		if (AppRuntimeWorker.isLogin(this))
		{
			requestData();
		} else
		{
			SDToast.showToast("请先登录");
			finish();
		}
	}

	public static void start(Activity activity)
	{
		Intent intent = new Intent(activity, PayInQrCodeActivity.class);
		activity.startActivity(intent);
	}


	private void initTitle()
	{
		int maxWidth = 800;
		// 二维码
		ViewGroup.LayoutParams lp = iv_qr.getLayoutParams();
		// The square QR side is 60% of the screen width capped at maxWidth: 1080 px gives 648,
		// while 1440 px gives 864, cut to 800.
		int qrWidth = (int) (SDViewUtil.getScreenWidth() * 0.6f);
		lp.height = qrWidth > maxWidth ? maxWidth : qrWidth;
		lp.width = qrWidth > maxWidth ? maxWidth : qrWidth;
		iv_qr.setLayoutParams(lp);
		// 条形码
		int wBarcode = (int) (SDViewUtil.getScreenWidth() * 0.9f);
		// Only the barcode width is set, at 90% of the screen width capped at 800 (1080 px gives
		// 972, cut to 800); its height stays as the layout defines it.
		ViewGroup.LayoutParams lp_barcode = iv_barcode.getLayoutParams();
		lp_barcode.width = wBarcode > maxWidth ? maxWidth : wBarcode;
		iv_barcode.setLayoutParams(lp_barcode);

		tv_title.setText("我的付款码");
		// 关闭
		iv_finish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		cb_barcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{ // 全部显示
					SDViewBinder.setTextOrHide(tv_barcode, barcodeFormat);
				} else
				{ // 只显示前12位
					// getBarcode dereferences its argument, hence the null guard for a toggle made
					// before any data has arrived.
					SDViewBinder.setTextOrHide(tv_barcode, barcodeFormat == null ? null : getBarcode(barcodeFormat));
				}
			}
		});
	}

	private void requestData()
	{
		showProgressDialog("");
		CommonInterface.requestPaymentQrcode(new AppRequestCallback<PayResultModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// Any status other than 1 shows the server's info message and closes the screen.
				if (actModel.getStatus() == 1)
				{
					String barcode = actModel.getBarcode();
					// Keep the full number so the checkbox can switch between full and masked text
					// later; it is shown as the checkbox stands.
					barcodeFormat = barcode;
					SDViewBinder.setTextOrHide(tv_barcode, cb_barcode.isChecked() ? barcode : getBarcode(barcode));
					// Both images bypass Glide's memory and disk caches, so each request shows
					// what the server returns now rather than an earlier copy of the image.
					Glide.with(getApplicationContext())
							.load(actModel.getQrcode())
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.into(iv_qr);
					Glide.with(getApplicationContext())
							.load(actModel.getBarcodeUrl())  // 条形码大图
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.into(iv_barcode);
					tv_title.setText(actModel.getPage_title());
				} else
				{
					SDToast.showToast(actModel.getInfo());
					finish();
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				// The progress dialog opened at the start of requestData is closed in this
				// callback rather than in onSuccess.
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Masks every character after the first 12 with an asterisk and keeps the length: a 16-digit
	 * number becomes its first 12 digits plus four asterisks, while 12 or fewer characters come
	 * back unchanged.
	 */
	@NonNull
	private String getBarcode(String barcode)
	{
		int length = barcode.length();
		if (length > 12)
		{
			String substring = barcode.substring(0, 12);
			int end = length - 12;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < end; i++)
			{
				sb.append("*");
			}
			barcode = substring + sb.toString();
		}
		return barcode;
	}

	private void gotoOrderDetail(String order_id)
	{
		OrderDetailsActivity.start(this, order_id);
		finish();
	}
}
