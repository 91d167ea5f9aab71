package com.raltedex.o2o.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raltedex.o2o.activity.AppWebViewActivity;
import com.raltedex.o2o.activity.GoodsDetailActivity;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.activity.StoreDetailActivity;
import com.raltedex.o2o.app.App;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.constant.ApkConstant;
import com.raltedex.o2o.dao.LocalUserModelDao;

import java.util.Map;

/**
 * Login state and the server's web pages.
 */
public class AppRuntimeWorker
{
	public static boolean isLogin()
	{
		return LocalUserModelDao.queryModel() != null;
	}

	/**
	 * Like isLogin(), but opens LoginActivity when nobody is logged in.
	 */
	public static boolean isLogin(Activity activity)
	{
		if (isLogin())
		{
			return true;
		}
		activity.startActivity(new Intent(activity, LoginActivity.class));
		return false;
	}

	/**
	 * Opens the server's wap page ctl/act with the params in AppWebViewActivity; an empty act and null
	 * params are left out.
	 */
	public static void jump2Wap(Activity activity, String ctl, String act, Map<String, String> params)
	{
		StringBuilder url = new StringBuilder(CommonInterface.getServerUrl()).append("/wap/index.php?ctl=").append(ctl);
		if (!TextUtils.isEmpty(act))
		{
			url.append("&act=").append(act);
		}
		if (params != null)
		{
			for (Map.Entry<String, String> e : params.entrySet())
			{
				url.append('&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
			}
		}
		Intent intent = new Intent(activity, AppWebViewActivity.class);
		intent.putExtra(AppWebViewActivity.EXTRA_URL, url.toString());
		activity.startActivity(intent);
	}

	/**
	 * Where a scanned shop code of the type leads: a goods or a store code to that page with the id,
	 * any other type to the scanned url in the web view.
	 */
	public static Intent createIntentByType(int type, String url, String id, int cate_id)
	{
		Intent intent;
		if (type == ApkConstant.QR_TYPE_GOODS)
		{
			intent = new Intent(App.getApplication(), GoodsDetailActivity.class);
			intent.putExtra("extra_data_id", id);
		} else if (type == ApkConstant.QR_TYPE_STORE)
		{
			intent = new Intent(App.getApplication(), StoreDetailActivity.class);
			intent.putExtra("extra_data_id", id);
		} else
		{
			intent = new Intent(App.getApplication(), AppWebViewActivity.class);
			intent.putExtra(AppWebViewActivity.EXTRA_URL, url);
		}
		return intent;
	}
}
