/*
 * Runs the pay sheet for one order, which has three panels. setData fetches the pay info and fills
 * the amount, title and default payment method; the pay button then either opens the password
 * panel, sends the user to set a pay password, or calls requestPay. A finished password entry is
 * checked on the server first, and requestPay only runs when the check succeeds. The fields
 * status, currentPaymentId, payPwdStatus and isjummp2InputPwd are written both by the default
 * payment and by a tap in the method list, so the last one wins. requestPay either finishes an
 * already-paid order or hands an SDK payload to openSDKPAY.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDAdapter;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.dialog.SDDialogProgress;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.BuyOrderTabActivity;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.activity.ModifyPayPwdActivity;
import com.raltedex.o2o.adapter.PayMethodAdapter;
import com.raltedex.o2o.appview.CommonRowView;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.common.CommonOpenSDK;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.listener.PayResultListner;
import com.raltedex.o2o.model.CheckPwdModel;
import com.raltedex.o2o.model.PayMethodModel;
import com.raltedex.o2o.model.PayResultModel;
import com.raltedex.o2o.model.PaySdkModel;
import com.raltedex.o2o.view.Keyboard;
import com.raltedex.o2o.view.PayEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayDialog extends SDDialogCustom implements PayResultListner {

    /**
     * Id of the chosen payment. While it is empty or null, requestPay does nothing.
     */
    private String currentPaymentId;
    private PayMethodModel payMethodModel;
    private PayMethodAdapter payMethodAdapter;
    private SDDialogProgress progressDialog;
    /**
     * Copied from the chosen payment. When it is 0, requestPay shows a toast instead of sending
     * the pay request.
     */
    private int status;
    private String payPwdStatus;

    public PayDialog(Activity activity) {
        super(activity);
    }

    @ViewInject(R.id.iv_close_dialog)
    ImageView iv_close_dialog;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.fl_empty)
    FrameLayout fl_empty;

    @ViewInject(R.id.rl_confirm_pay)
    RelativeLayout rl_confirm_pay;

    @ViewInject(R.id.tv_money)
    TextView tv_money;

    @ViewInject(R.id.btn_pay)
    Button btn_pay;

    @ViewInject(R.id.crv_pay_method)
    CommonRowView crv_pay_method;

    @ViewInject(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;

    @ViewInject(R.id.iv_input_pwd_back_to_confirm_pay)
    ImageView iv_input_pwd_back_to_confirm_pay;

    @ViewInject(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;

    @ViewInject(R.id.ll_choose_pay_method)
    LinearLayout ll_choose_pay_method;

    @ViewInject(R.id.iv_choose_pay_method_back_to_confirm_pay)
    ImageView iv_choose_pay_method_back_to_confirm_pay;

    @ViewInject(R.id.kbv_pay)
    Keyboard keyboard;

    @ViewInject(R.id.grid_ll_pay_method)
    ListView grid_ll_pay_method;

    @ViewInject(R.id.pet_pay)
    PayEditText payEditText;

    @ViewInject(R.id.tv_service_charge)
    TextView tv_service_charge;

    /**
     * Set only by updateJump. When true, the pay button opens the password panel instead of paying
     * straight away.
     */
    private boolean isjummp2InputPwd;

    @Override
    protected void init() {
        super.init();

        setContentView(R.layout.dialog_pay);
        // The views are injected after the layout is set, because inject looks them up inside
        // getContentView().
        setFullScreen();
        x.view().inject(this, getContentView());

        // Every one of these views routes to this dialog's onClick, which tells them apart by view
        // id.
        fl_empty.setOnClickListener(this);
        iv_close_dialog.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        iv_input_pwd_back_to_confirm_pay.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        iv_choose_pay_method_back_to_confirm_pay.setOnClickListener(this);
        crv_pay_method.setOnClickListener(this);


        crv_pay_method.setTv_leftTxtColor(R.color.text_content);
        crv_pay_method.setTv_rightTxtColor(R.color.black);


        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Position 3 appends its value and position 11 deletes the last character.
                // Position 9 and any position above 11 are ignored.
                if (position < 11 && position != 9) {
                    payEditText.add(value);
                } else if (position == 11) {
                    payEditText.remove();
                }
            }
        });
        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                // The spinner is hidden again in onFinish, so it closes whether the check succeeds
                // or fails.
                showProgressDialog("");
                CommonInterface.requestCheckPwdValid(password, new AppRequestCallback<CheckPwdModel>() {
                    @Override
                    protected void onFinish(SDResponse resp) {
                        dismissProgressDialog();
                        super.onFinish(resp);

                    }

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            requestPay();
                        } else {
                            // A failed check clears the typed digits so the user can enter them
                            // again.
                            payEditText.clean();
                        }
                    }
                });

            }
        });
    }

    /**
     * An empty or null order id sends no request, and the dialog stays blank.
     */
    public void setData(String order_id) {
        if (!TextUtils.isEmpty(order_id)) {
            CommonInterface.requestPayInfo(order_id, new AppRequestCallback<PayMethodModel>() {
                @Override
                protected void onSuccess(SDResponse sdResponse) {
                    if (actModel.isOk()) {
                        payMethodModel = actModel;
                        // The amount is the str_rmb resource text followed by the server's pay
                        // price, with no formatting added here.
                        SDViewBinder.setTextView(tv_money, getContext().getResources().getString(R.string.str_rmb) + payMethodModel.getPayPrice());
                        SDViewBinder.setTextView(tv_title, payMethodModel.getPage_title());
                        PayMethodModel.DefaultPaymentBean defaultPaymentBean = payMethodModel.getDefaultPayment();
                        if (defaultPaymentBean != null) {
                            status = defaultPaymentBean.getStatus();
                            String format_payment_fee = defaultPaymentBean.getFormat_payment_fee();
                            if (!TextUtils.isEmpty(format_payment_fee)) {
                                SDViewUtil.show(tv_service_charge);
                                SDViewBinder.setTextView(tv_service_charge, format_payment_fee);
                            } else {
                                SDViewUtil.hide(tv_service_charge);
                            }

                            String paymentInfo = "";

                            // The extra info is wrapped in full-width parentheses only when
                            // present, so name "A" with info "B" gives "A（B）", and plain "A" when
                            // the info is empty.
                            if (!TextUtils.isEmpty(defaultPaymentBean.getPayment_info())) {
                                paymentInfo = "（" + defaultPaymentBean.getPayment_info() + "）";
                            }
                            String rightTxt = defaultPaymentBean.getName() + paymentInfo;
                            crv_pay_method.setTv_right(rightTxt);

                            currentPaymentId = defaultPaymentBean.getId();

                            // payPwdStatus comes from the whole model rather than the payment, but
                            // it is refreshed here and on every list tap.
                            payPwdStatus = payMethodModel.getPayPwdStatus();
                            updateJump(defaultPaymentBean.getCheck_pwd(), payPwdStatus);
                        }
                        // The list is built even when there is no default payment; in that case
                        // currentPaymentId stays unset until the user taps an item.
                        initPayMethod();
                    } else {
                        // A login status of 0 opens LoginActivity. Any failed response then closes
                        // the dialog.
                        if (actModel.getUser_login_status() == 0) {
                            try {
                                Intent intent = new Intent(getOwnerActivity(), LoginActivity.class);
                                getOwnerActivity().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dismiss();
                    }
                }

                @Override
                protected void onFinish(SDResponse resp) {
                    super.onFinish(resp);
                }
            });
        }
    }

    /**
     * isjummp2InputPwd becomes true only when check_pwd is 1 and payPwdStatus is "2". For example,
     * (1, "1") gives false, and (0, "2") gives false.
     */
    private void updateJump(int check_pwd, String payPwdStatus) {
        if (check_pwd == 1) {
            if ("2".equals(payPwdStatus)) {
                isjummp2InputPwd = true;
            } else {
                isjummp2InputPwd = false;
            }
        } else {
            isjummp2InputPwd = false;
        }
    }

    /**
     * Starts at 0, so calling switchType(0) before any other switch does nothing and leaves the
     * panels as inflated.
     */
    private int lastType = 0;

    /**
     * Type 1 shows the password panel, type 2 shows the method list, and any other value shows the
     * confirm panel. Each branch hides the other two panels. Asking again for the current type
     * returns early, so the slide-in animation does not replay.
     */
    private void switchType(int type) {
        if (type != lastType) {
            lastType = type;
            if (type == 1) {
                SDViewUtil.hide(rl_confirm_pay);
                SDViewUtil.hide(ll_choose_pay_method);
                // The animation is attached before the view becomes visible, so the panel slides
                // in as it appears.
                ll_input_pwd.setAnimation(getShowAnimation());
                ll_input_pwd.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                SDViewUtil.hide(rl_confirm_pay);
                SDViewUtil.hide(ll_input_pwd);
                ll_choose_pay_method.setAnimation(getShowAnimation());
                ll_choose_pay_method.setVisibility(View.VISIBLE);
            } else {
                SDViewUtil.hide(ll_choose_pay_method);
                SDViewUtil.hide(ll_input_pwd);
                rl_confirm_pay.setAnimation(getShowAnimation());
                rl_confirm_pay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new instance is made on each call. It moves the view up from one full own height below
     * into place over 500 ms.
     */
    private TranslateAnimation getShowAnimation() {
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(500);
        return mShowAction;
    }

    /**
     * The reverse motion: from its place to one full own height above, over 300 ms.
     */
    private TranslateAnimation getHiddenAnimation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    private void initPayMethod() {
        if (payMethodModel != null) {

            List<PayMethodModel.PaymentsBean> paymentsBeen = payMethodModel.getPayments();
            // A null payment list becomes an empty one, so the adapter is always given a list.
            if (paymentsBeen == null) {
                paymentsBeen = new ArrayList<>();
            }

            // The adapter and its click listener are created only on the first call; later calls
            // leave both as they are.
            if (payMethodAdapter == null) {
                payMethodAdapter = new PayMethodAdapter(paymentsBeen, getOwnerActivity());
                grid_ll_pay_method.setAdapter(payMethodAdapter);

                payMethodAdapter.setItemClickListener(new SDAdapter.ItemClickListener<PayMethodModel.PaymentsBean>() {
                    @Override
                    public void onClick(int position, PayMethodModel.PaymentsBean item, View view) {
                        // A tap copies the same fields that setData takes from the default
                        // payment, then goes back to the confirm panel. The user has to press pay
                        // again.
                        if (item != null) {
                            status = item.getStatus();
                            payPwdStatus = payMethodModel.getPayPwdStatus();
                            currentPaymentId = item.getId();
                            String paymentInfo = "";
                            if (!TextUtils.isEmpty(item.getPayment_info())) {
                                paymentInfo = "（" + item.getPayment_info() + "）";
                            }
                            crv_pay_method.setTv_right(item.getName() + paymentInfo);
                            String format_payment_fee = item.getFormat_payment_fee();
                            if (!TextUtils.isEmpty(format_payment_fee)) {
                                SDViewUtil.show(tv_service_charge);
                                SDViewBinder.setTextView(tv_service_charge, format_payment_fee);
                            } else {
                                SDViewUtil.hide(tv_service_charge);
                            }
                            updateJump(item.getCheck_pwd(), payPwdStatus);
                            switchType(0);
                        }
                    }
                });
            }
        }
    }

    private void requestPay() {
        if (payMethodModel != null && !TextUtils.isEmpty(currentPaymentId)) {
            // The server is asked to pay only when the chosen method has a non-zero status.
            if (status == 0) {
                SDToast.showToast("请选择其它支付方式");
            } else {

                CommonInterface.requestQrcodePay(payMethodModel.getOrder_id(), currentPaymentId, new AppRequestCallback<PayResultModel>() {

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            // A pay status of 1 skips the SDK step: it opens BuyOrderTabActivity
                            // with 1 and finishes the owner activity.
                            if (actModel.getPay_status() == 1) {
                                //订单已经支付
                                BuyOrderTabActivity.start(getOwnerActivity(), 1);
                                getOwnerActivity().finish();
                            } else if (actModel.getSdk_code() != null) {


                                PaySdkModel paySdkModel = actModel.getSdk_code();
                                if (paySdkModel != null) {
                                    openSDKPAY(paySdkModel);
                                }


                            }
                            // Any OK response closes the dialog, whichever branch ran above. A
                            // response that is not OK leaves the dialog open.
                            dismiss();
                        }
                    }
                });
            }
        }
    }


    /**
     * The SDK type is matched ignoring case, so "wxpay" and "WXPAY" both go to payWxPay. A
     * non-empty type that matches none of the three does nothing. This dialog is passed as the
     * PayResultListner.
     */
    public void openSDKPAY(PaySdkModel model) {
        String payCode = model.getPay_sdk_type();
        if (!TextUtils.isEmpty(payCode)) {
            if ("uppay".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payUpApp(model, getOwnerActivity(), this);
            } else if ("ALIPay".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payAlipay(model, getOwnerActivity(), this);
            } else if ("WXPAY".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payWxPay(model, getOwnerActivity(), this);
            }
        } else {
            // An empty type shows a toast and reports the result through onOther, as an SDK would.
            SDToast.showToast("payCode为空");
            onOther();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Three outcomes: the password panel when isjummp2InputPwd is set; the
                // set-password screen when payPwdStatus is "1"; otherwise an immediate requestPay.
                if (isjummp2InputPwd) {
                    switchType(1);
                } else {
                    if ("1".equals(payPwdStatus)) {
                        modifyPayPwd("设置二级支付密码");
                    } else {
                        requestPay();
                    }

                }
                break;
            // Tapping the empty area and the close icon both close the dialog without paying.
            case R.id.fl_empty:
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.crv_pay_method:
                switchType(2);
                break;
            case R.id.iv_input_pwd_back_to_confirm_pay:
            case R.id.iv_choose_pay_method_back_to_confirm_pay:
                switchType(0);
                break;
            case R.id.tv_forget_pwd:
                modifyPayPwd("修改支付密码");
                break;
            default:
                break;
        }
    }

    /**
     * Opens ModifyPayPwdActivity with the given title and the stored user's mobile. It then
     * finishes the owner activity, which also ends this dialog's screen. It reads the mobile
     * directly from LocalUserModelDao.queryModel(), so a stored user model is expected.
     */
    private void modifyPayPwd(String title) {
        Intent intent = new Intent(getContext(), ModifyPayPwdActivity.class);
        intent.putExtra("extra_title", title);
        String mobile = LocalUserModelDao.queryModel().getUser_mobile();
        intent.putExtra("extra_mobile", mobile);
        getOwnerActivity().startActivity(intent);
        getOwnerActivity().finish();
    }

    /**
     * The progress dialog is created once and reused, and its message is reset on each call.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new SDDialogProgress(getOwnerActivity());
        }
        progressDialog.setTextMsg(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The dismiss call is skipped when the progress dialog was never created or has no owner
        // activity.
        if (progressDialog != null && progressDialog.getOwnerActivity() != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * These PayResultListner callbacks are the ones the payment SDK calls receive through
     * openSDKPAY. Their bodies are empty, so a result does not change this dialog.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onDealing() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNetWork() {

    }

    @Override
    public void onOther() {

    }
}
