/*
 * Checkout for a discount order. It fetches the order's total, fee and payment types once, lets
 * the user choose the account balance or a payment type, then sends the pay request. Choosing does
 * not fetch a new quote: the listeners show the amount locally by adding the chosen fee to the
 * total kept in mCashierDiscountModel. The checkbox listener and the item click listener keep
 * paymentType_id and all_account_money in step, and the pay button sends those two values.
 * ButterKnife binds the views and the click handler in init and releases them in onDestroy.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.library.adapter.SDAdapter;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.base.BaseMoreTitleActivity;
import com.raltedex.o2o.adapter.CashierPaymentTypeAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.common.CommonOpenSDK;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.listener.PayResultListner;
import com.raltedex.o2o.model.CashierDiscountModel;
import com.raltedex.o2o.model.PayConfirmModel;
import com.raltedex.o2o.model.PaySdkModel;
import com.raltedex.o2o.model.PaymentTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 打折买单收银台
 */
public class CashierDiscountActivity extends BaseMoreTitleActivity implements PayResultListner {
    public static final String EXTRA_ID = "extra_id";
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.ll_fee)
    LinearLayout ll_fee;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.gv_payment_type)
    SDGridLinearLayout gv_payment_type;
    @BindView(R.id.cb_money)
    CheckBox mCheckBox;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.ll_account_money)
    LinearLayout ll_account_money;

    /**
     * Id string of the tapped payment type. It is "" when the balance is chosen and after refresh,
     * and is sent unchanged with the pay request.
     */
    private String paymentType_id;
    private String id;
    /**
     * "1" while the balance checkbox is checked, "0" otherwise.
     */
    private String all_account_money;
    private Unbinder mUnbinder;

    private List<PaymentTypeModel> mPaymentTypeModelList = new ArrayList<>();

    private CashierPaymentTypeAdapter mAdapter;
    /**
     * Latest price reply. It is null until the first success, and both listeners read the order
     * info from it.
     */
    private CashierDiscountModel mCashierDiscountModel;


    @Override
    protected int onCreateContentView() {
        return R.layout.activity_cashier_discount;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Binding must come before initView, which reads mCheckBox and the other bound views.
        mUnbinder = ButterKnife.bind(this);
        getIntentData();
        initView();
        requestOrderPrice();
    }

    private void getIntentData() {
        id = getIntent().getStringExtra(EXTRA_ID);
    }

    private void initView() {
        title.setMiddleTextTop("收银台");
        // Sets the two payment fields to match the checkbox's state at start-up.
        if (mCheckBox.isChecked()) {
            mCheckBox.setEnabled(false);
            all_account_money = "1";
            paymentType_id = "";
        } else {
            all_account_money = "0";
            mCheckBox.setEnabled(true);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As in the plain checkout, a checked box is disabled and is unchecked only by
                // tapping a payment type.
                mCheckBox.setEnabled(!isChecked);
                if (isChecked) {
                    // Before the first reply arrives, only the flags and the selection change.
                    // With a reply, fee "2.5" and total 100 show a fee of 2.5 and a pay amount of
                    // 102.5.
                    if (mCashierDiscountModel != null) {
                        if (Math.abs(Double.valueOf(mCashierDiscountModel.getOrder_info().getPayment_fee())) != 0) {
                            float total_price = Float.parseFloat(mCashierDiscountModel.
                                    getOrder_info().getPayment_fee()) +
                                    mCashierDiscountModel.getOrder_info().getTotal_price();
                            SDViewBinder.setTextView(tv_fee, getResources().getString(R.string.str_rmb)
                                    + mCashierDiscountModel.getOrder_info().getPayment_fee());
                            SDViewBinder.setTextView(tv_pay_money, getResources().getString(R.string.str_rmb)
                                    + total_price);
                            SDViewUtil.show(ll_fee);
                        } else {
                            SDViewUtil.hide(ll_fee);
                            SDViewBinder.setTextView(tv_pay_money, getResources().getString(R.string.str_rmb)
                                    + mCashierDiscountModel.getOrder_info().getTotal_price());
                        }
                    }
                    mAdapter.getSelectManager().clearSelected();
                    all_account_money = "1";
                    paymentType_id = "";
                } else {
                    all_account_money = "0";
                }
            }
        });

        mAdapter = new CashierPaymentTypeAdapter(mPaymentTypeModelList, this);
        gv_payment_type.setColNumber(1);
        gv_payment_type.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new SDAdapter.ItemClickListener<PaymentTypeModel>() {
            @Override
            public void onClick(int position, PaymentTypeModel item, View view) {

                // Items come from a reply, so the model is set by the time one is tapped. A fee of
                // "0" shows the bare total and hides the fee row.
                if (Math.abs(Double.valueOf(item.getFee_amount())) != 0) {
                    SDViewBinder.setTextView(tv_fee, getResources().getString(R.string.str_rmb) + item.getFee_amount());
                    SDViewUtil.show(ll_fee);
                    float total_price = Float.parseFloat(item.getFee_amount()) + mCashierDiscountModel.getOrder_info().getTotal_price();
                    SDViewBinder.setTextView(tv_pay_money, getResources().getString(R.string.str_rmb) + total_price);
                } else {
                    SDViewBinder.setTextView(tv_pay_money, getResources().getString(R.string.str_rmb) + mCashierDiscountModel.getOrder_info().getTotal_price());
                    SDViewUtil.hide(ll_fee);
                }
                // Unchecking runs the listener's else branch, which sets all_account_money to "0"
                // before the id is recorded.
                mCheckBox.setChecked(false);
                mAdapter.getSelectManager().setSelected(position, true);
                paymentType_id = item.getId();
            }
        });
    }


    public static void start(Activity oldActivity, String id) {
        Intent i = new Intent(oldActivity, CashierDiscountActivity.class);
        i.putExtra(EXTRA_ID, id);
        oldActivity.startActivity(i);
    }

    /**
     * 请求订单支付需要的金额
     */
    private void requestOrderPrice() {
        showProgressDialog("");
        CommonInterface.requestDiscountOrderPrice(id, new AppRequestCallback<CashierDiscountModel>() {

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            setOrderData(actModel);
                        }
                    }

                    @Override
                    protected void onError(SDResponse resp) {
                        super.onError(resp);
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 更新订单价格数据
     */
    private void setOrderData(CashierDiscountModel cashierDiscountModel) {
        // Stored first, so a checkbox change below can read it.
        mCashierDiscountModel = cashierDiscountModel;
        CashierDiscountModel.OrderInfoModel orderInfoModel = cashierDiscountModel.getOrder_info();
        // The total is shown without a fee. If setChecked below changes the box's state, the
        // listener redraws the amount with the fee added.
        SDViewBinder.setTextView(tv_pay_money, getResources().getString(R.string.str_rmb) + orderInfoModel.getTotal_price());
        SDViewUtil.show(btn_pay);
        SDViewBinder.setTextView(tv_money, getResources().getString(R.string.str_rmb) + cashierDiscountModel.getAccount_money());
        if (cashierDiscountModel.getHas_account() == 0) {
            SDViewUtil.hide(ll_account_money);
        } else {
            mCheckBox.setChecked(true);
            SDViewUtil.show(ll_account_money);
        }
        // The payment type list is filled only when show_payment is 1.
        if (cashierDiscountModel.getShow_payment() == 1) {
            SDViewUtil.updateAdapterByList(mPaymentTypeModelList,
                    cashierDiscountModel.getPayment_list(),
                    mAdapter,
                    false);
        }
        // The fee string is parsed as a number, and the fee row is shown only when that number is
        // not zero.
        if (Math.abs(Double.valueOf(orderInfoModel.getPayment_fee())) != 0) {
            SDViewBinder.setTextView(tv_fee, getResources().getString(R.string.str_rmb) + orderInfoModel.getPayment_fee());
            SDViewUtil.show(ll_fee);
        } else {
            SDViewUtil.hide(ll_fee);
        }
    }

    /**
     * ButterKnife routes clicks on the balance row and the pay button to this method.
     */
    @OnClick({R.id.ll_money, R.id.btn_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_money:
                mCheckBox.setChecked(true);
                break;
            case R.id.btn_pay:
                // Sends the current fields. For example, choosing the balance calls pay("", "1").
                pay(paymentType_id, all_account_money);
                break;

            default:
                break;
        }
    }

    /**
     * 请求订单支付
     */
    public void pay(String paymentType_id, String all_account_money) {
        showProgressDialog("");
        CommonInterface.requestDiscountOrderPay(id, paymentType_id, all_account_money,
                new AppRequestCallback<PayConfirmModel>() {
                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            if (actModel.getPay_status() == 1) {
                                PayResultActivity.start(CashierDiscountActivity.this, actModel.getOrder_id());
                            } else {
                                if (actModel.getPayment_code() != null) {
                                    PaySdkModel paySdkModel = actModel.getPayment_code().getSdk_code();
                                    if (paySdkModel != null) {
                                        openSDKPAY(paySdkModel);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                        dismissProgressDialog();
                    }
                });

    }

    public void openSDKPAY(PaySdkModel model) {
        // Same dispatch as the plain checkout: the three SDK types are matched ignoring case, and
        // an empty type shows a toast and calls onOther.
        String payCode = model.getPay_sdk_type();
        if (!TextUtils.isEmpty(payCode)) {
            if ("uppay".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payUpApp(model, this, this);
            } else if ("ALIPay".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payAlipay(model, this, this);
            } else if ("WXPAY".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payWxPay(model, this, this);
            }
        } else {
            SDToast.showToast("payCode为空");
            onOther();
        }
    }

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

    @Override
    public void refresh() {
        // Fetches the order again. all_account_money keeps its value.
        requestOrderPrice();
        // The id and the adapter's visible selection are cleared together.
        paymentType_id = "";
        mAdapter.getSelectManager().clearSelected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in init.
        mUnbinder.unbind();
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, opens the order details for this id unless the activity manager's last
        // activity is already an order details screen.
        if (!(SDActivityManager.getInstance().getLastActivity() instanceof OrderDetailsActivity)) {
            OrderDetailsActivity.start(this, id);
        }
    }
}
