/*
 * Reads the two fields, checks them locally, and only then sends them through
 * CommonInterface.requestLogin while a progress dialog is open. The answer is used twice: actModel
 * decides success and carries the three addresses, and the raw result is parsed again with Gson
 * into the LocalUserModel that LocalUserModelDao keeps. The dialog closes in onFinish, not inside
 * onSuccess.
 */
package com.raltedex.o2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.dao.WalletUrlDao;
import com.raltedex.o2o.event.ELoginSuccess;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.LocalUserModel;
import com.raltedex.o2o.model.User_loginActModel;
import com.sunday.eventbus.SDEventManager;

/**
 * Login with user name and password. On success the user and the wallet, asset and mine addresses
 * are stored, ELoginSuccess is posted and the screen closes; a refusal shows the server's info.
 */
public class LoginActivity extends BaseTitleActivity
{
	private EditText et_user_name;
	private EditText et_pwd;

	@Override
	protected int onCreateContentView()
	{
		return R.layout.act_login;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("登录");
		et_user_name = (EditText) find(R.id.et_user_name);
		et_pwd = (EditText) find(R.id.et_pwd);
		find(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_login)
		{
			clickLogin();
		}
	}

	private void clickLogin()
	{
		// The user name is trimmed but the password is not, so spaces typed in the password are
		// sent as they are, and a password of only spaces passes the empty check.
		String userName = et_user_name.getText().toString().trim();
		String pwd = et_pwd.getText().toString();
		if (TextUtils.isEmpty(userName))
		{
			SDToast.showToast("请输入用户名");
			return;
		}
		if (TextUtils.isEmpty(pwd))
		{
			SDToast.showToast("请输入密码");
			return;
		}
		showProgressDialog("正在登录");
		CommonInterface.requestLogin(userName, pwd, new AppRequestCallback<User_loginActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (!actModel.isOk())
				{
					SDToast.showToast(actModel.getInfo());
					return;
				}
				// The user and the three addresses are written before ELoginSuccess is posted, so
				// handlers of the event can read them from the daos.
				LocalUserModelDao.saveModel(new Gson().fromJson(resp.getResult(), LocalUserModel.class));
				WalletUrlDao walletUrlDao = WalletUrlDao.getInstance();
				walletUrlDao.saveWalletUrl(actModel.getWallet_url());
				walletUrlDao.saveAssetUrl(actModel.getAsset_url());
				walletUrlDao.saveMineUrl(actModel.getMine_url());
				SDEventManager.post(new ELoginSuccess());
				finish();
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				dismissProgressDialog();
			}
		});
	}
}
