/*
 * The screen is driven by its intent: extra_title becomes the title, and extra_mobile is both
 * shown on the account line and sent with the new password to
 * CommonInterface.requestSetPayPassword. A progress dialog covers the request and closes in
 * onFinish.
 */
package com.raltedex.o2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.BaseActModel;

/**
 * Sets the pay password of the account extra_mobile through the server, then closes. The title is
 * extra_title.
 */
public class ModifyPayPwdActivity extends BaseTitleActivity
{
    private String mobile;
    private EditText et_pay_pwd;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.act_modify_pay_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        title.setMiddleTextTop(getIntent().getStringExtra("extra_title"));
        mobile = getIntent().getStringExtra("extra_mobile");
        SDViewBinder.setTextView((TextView) find(R.id.tv_mobile), "账号：" + mobile);
        et_pay_pwd = (EditText) find(R.id.et_pay_pwd);
        find(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * Only btn_submit is given this listener, so every click here is a submit and no view id is
     * checked.
     */
    @Override
    public void onClick(View v)
    {
        String pay_password = et_pay_pwd.getText().toString();
        // Length is the only local rule: "12345" (5 characters) is refused with a toast and
        // "123456" is sent; an empty field counts as length 0 and is refused too.
        if (pay_password.length() < 6)
        {
            SDToast.showToast("请输入至少6位的支付密码");
            return;
        }
        showProgressDialog("");
        CommonInterface.requestSetPayPassword(mobile, pay_password, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // The server's info is shown for both outcomes, but the screen closes only when
                // isOk() holds, so a refusal leaves the typed password in place for another try.
                SDToast.showToast(actModel.getInfo());
                if (actModel.isOk())
                {
                    finish();
                }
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
