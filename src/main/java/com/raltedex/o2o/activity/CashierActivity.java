/*
 * Shows the checkout for the order whose id comes in the start intent, asks the server what that
 * order costs, and then submits the payment. init reads the id, sets up the views and sends a
 * first price request. Each later choice sends a new price request carrying that choice, and
 * setOrderData redraws the totals from the reply: the choice is either ticking the balance
 * checkbox or tapping a payment type. The reply's payment id and all_account_money flag are kept
 * in fields, and when the pay button is pressed they decide whether to pay from the balance or
 * with a payment type and its rel. A payment reply either opens the result screen or passes an SDK
 * payload to openSDKPAY.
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
import com.raltedex.o2o.model.CashierOrderModel;
import com.raltedex.o2o.model.PayConfirmModel;
import com.raltedex.o2o.model.PaySdkModel;
import com.raltedex.o2o.model.PaymentTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单收银台
 *
 */
public class CashierActivity extends BaseMoreTitleActivity implements PayResultListner {
    /**
     * Intent extra key: start stores the order id under it and getIntentData reads it back.
     */
    public static final String EXTRA_ID = "extra_id";

    private Button btn_pay;
    private TextView tv_total_money;
    private TextView tv_pay_money;
    private TextView tv_paid;
    private LinearLayout ll_paid;
    private TextView tv_fee;
    private LinearLayout ll_fee;
    private LinearLayout ll_account_money;
    private SDGridLinearLayout gv_payment_type;
    private TextView tv_money;
    private CheckBox mCheckBox;
    private LinearLayout ll_money;

    /**
     * rel of the chosen payment type, sent with the payment request. It is set by the preselection
     * in setOrderData or by tapping a type.
     */
    private String rel;
    private String id;
    /**
     * Holds "1" while the balance checkbox is checked and "0" otherwise. It is passed as the
     * all_account_money argument of price requests.
     */
    private String paymentTypeAccount;
    /**
     * Payment id from the last successful quote. A value of 0 makes payment() take the
     * balance-only path.
     */
    private int paymentType_id;

    private List<PaymentTypeModel> mPaymentTypeModelList = new ArrayList<>();

    private CashierPaymentTypeAdapter mAdapter;
    private CashierOrderModel cashierOrderModel;
    /**
     * Flag from the last quote. When paymentType_id is 0, a payment is sent only if this is 1.
     */
    private int all_account_money;

    /**
     * is_ajax values: 0 for the initial request and refresh, 1 for requests caused by a user
     * choice.
     */
    private static final int firstRequest = 0;
    private static final int noFirstRequest = 1;

    /**
     * Becomes true once the server's preselected payment type has been marked. After that,
     * setOrderData no longer replaces the list, no longer reselects a type and no longer
     * auto-checks the balance box, so the user's choice survives later quotes.
     */
    private boolean isSelected = false;

    @Override
    protected int onCreateContentView() {
        return R.layout.act_cashier;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The views and the adapter must exist before the first request, because setOrderData
        // writes into them.
        super.init(savedInstanceState);
        getIntentData();
        initView();
        initData();
        requestOrderPrice(id, "", "", firstRequest);
    }

    private void initView() {
        btn_pay = (Button) find(R.id.btn_pay); // 确认支付按钮
        tv_total_money = (TextView) find(R.id.tv_total_money); // 总金额
        tv_pay_money = (TextView) find(R.id.tv_pay_money); // 实际支付总金额
        tv_paid = (TextView) find(R.id.tv_paid); // 已支付
        ll_paid = (LinearLayout) find(R.id.ll_paid);
        tv_fee = (TextView) find(R.id.tv_fee); // 手续费
        ll_fee = (LinearLayout) find(R.id.ll_fee);
        ll_account_money = (LinearLayout) find(R.id.ll_account_money); // 账户余额
        gv_payment_type = (SDGridLinearLayout) find(R.id.gv_payment_type); // 支付方式gridlayout
        tv_money = (TextView) find(R.id.tv_money); // 账户余额
        mCheckBox = (CheckBox) find(R.id.cb_money);
        ll_money = (LinearLayout) find(R.id.ll_money);
        btn_pay.setOnClickListener(this);
        ll_money.setOnClickListener(this);
        // A checked box is disabled, so it can only be unchecked from code, which happens in the
        // payment-type click below.
        if (mCheckBox.isChecked()) {
            mCheckBox.setEnabled(false);
        } else {
            mCheckBox.setEnabled(true);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears the type selection and asks for a new quote with no payment id
                // and account flag "1". Unchecking only records "0", because the type click that
                // unchecks the box sends its own quote.
                mCheckBox.setEnabled(!isChecked);
                if (isChecked) {
                    paymentTypeAccount = "1";
                    mAdapter.getSelectManager().clearSelected();
                    requestOrderPrice(id, "", paymentTypeAccount, noFirstRequest);
                } else {
                    paymentTypeAccount = "0";
                }
            }
        });
        mAdapter = new CashierPaymentTypeAdapter(mPaymentTypeModelList, this);
        gv_payment_type.setColNumber(1);
        gv_payment_type.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new SDAdapter.ItemClickListener<PaymentTypeModel>() {
            @Override
            public void onClick(int position, PaymentTypeModel item, View view) {
                // If the box was checked, unchecking it fires the listener's else branch first.
                // Then, for an item with id 5, this requests (id, "5", "0", 1).
                mCheckBox.setChecked(false);
                paymentTypeAccount = "0";
                requestOrderPrice(id, item.getId() + "", paymentTypeAccount, noFirstRequest);
                mAdapter.getSelectManager().setSelected(position, true);
                // Kept for the payment request, as for the preselected type; a null rel on the
                // item is stored as "".
                rel = isEmpty(item.getRel()) ? "" : item.getRel();
            }
        });
    }

    private void initData() {
        title.setMiddleTextTop("收银台");
        title.initRightItem(1);
        title.getItemRight(0).setImageRight(R.drawable.ic_title_more);
    }

    /**
     * Opens the checkout for the given order id. The id is read back in getIntentData.
     */
    public static void start(Activity oldActivity, String id) {
        Intent i = new Intent(oldActivity, CashierActivity.class);
        i.putExtra(EXTRA_ID, id);
        oldActivity.startActivity(i);
    }

    private void getIntentData() {
        id = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the balance row acts like ticking the box. If the box is already checked,
            // the state does not change, so the listener does not fire again.
            case R.id.ll_money:
                mCheckBox.setChecked(true);
                break;
            case R.id.btn_pay:
                payment();
                break;

            default:
                break;
        }
    }

    private void payment() {
        // Chooses the payment from the last quote. Payment 0 with flag 1 calls payment("", "1",
        // ""). Payment 3 calls payment("3", "", rel). Payment 0 with flag 0 sends nothing.
        if (paymentType_id == 0) {
            if (all_account_money == 1) {
                payment("", all_account_money + "", "");
            }
        } else {
            payment(paymentType_id + "", "", rel);
        }
    }

    /**
     * 请求订单支付需要的金额
     */
    private void requestOrderPrice(String id, String payment, String all_account_money, int is_ajax) {
        // The dialog shown here is dismissed in onFinish, whether the request succeeds or fails.
        showProgressDialog("");
        CommonInterface.requestOrderPrice(id, payment, all_account_money,
                is_ajax, new AppRequestCallback<CashierOrderModel>() {

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            if (actModel != null) {
                                // Keeps the latest successful reply.
                                cashierOrderModel = actModel;
                                setOrderData(actModel);
                            }
                        }
                    }

                    @Override
                    protected void onError(SDResponse resp) {
                        super.onError(resp);
                        // A failed quote disables the pay button until a later quote succeeds.
                        btn_pay.setEnabled(false);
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
    private void setOrderData(CashierOrderModel cashierOrderModel) {
        // These fields are overwritten on every successful quote, so the pay button always acts on
        // the latest reply.
        paymentType_id = cashierOrderModel.getPayment();
        all_account_money = cashierOrderModel.getAll_account_money();
        if (!TextUtils.isEmpty(cashierOrderModel.getPage_title())) {
            title.setMiddleTextTop(cashierOrderModel.getPage_title());
        }
        SDViewBinder.setTextView(tv_total_money, getResources().getString(R.string.str_rmb) + cashierOrderModel.getTotal_price());
        SDViewBinder.setTextView(tv_pay_money, getResources().getString(R.string.str_rmb) + cashierOrderModel.getPay_price());
        btn_pay.setText("确认支付 " + getResources().getString(R.string.str_rmb) + cashierOrderModel.getPay_price());
        SDViewUtil.show(btn_pay);
        btn_pay.setEnabled(true);
        // For example, a reply with payment 2 and list ids "1" and "2" selects item "2", takes its
        // rel and sets isSelected. The match compares the string id with the payment number turned
        // into text.
        if (cashierOrderModel.getPayment_list() != null && cashierOrderModel.getPayment_list().size() > 0) {
            if (!isSelected) {
                SDViewUtil.updateAdapterByList(mPaymentTypeModelList,
                        cashierOrderModel.getPayment_list(),
                        mAdapter,
                        false);
            }
            for (PaymentTypeModel paymentTypeModel : cashierOrderModel.getPayment_list()) {
                if (paymentTypeModel.getId().equals(cashierOrderModel.getPayment() + "") && !isSelected) {
                    mAdapter.getSelectManager().setSelected(paymentTypeModel, true);
                    rel = isEmpty(paymentTypeModel.getRel()) ? "" : paymentTypeModel.getRel();
                    isSelected = true;
                }
            }
        }
        SDViewBinder.setTextView(tv_money, getResources().getString(R.string.str_rmb) + cashierOrderModel.getAccount_money());

        // The balance row is hidden when has_account is 0. isSelected is set in the loop above, so
        // the box is auto-checked only when no listed type matched. Auto-checking fires the
        // listener, which sends another quote with account "1".
        if (cashierOrderModel.getHas_account() == 0) {
            SDViewUtil.hide(ll_account_money);
        } else {
            if (!isSelected && cashierOrderModel.getAll_account_money() == 1) {
                mCheckBox.setChecked(true);
            }
            SDViewUtil.show(ll_account_money);
        }
        // Math.abs means a negative fee also shows the fee row.
        if (Math.abs(cashierOrderModel.getPayment_fee()) != 0) {
            SDViewBinder.setTextView(tv_fee, getResources().getString(R.string.str_rmb) + cashierOrderModel.getPayment_fee());
            SDViewUtil.show(ll_fee);
        } else {
            SDViewUtil.hide(ll_fee);
        }
        // The paid row is shown only when pay_amount is non-empty and not "0". Nothing here hides
        // the row again.
        if (!"0".equals(cashierOrderModel.getPay_amount()) && !TextUtils.isEmpty(cashierOrderModel.getPay_amount())) {
            SDViewBinder.setTextView(tv_paid, getResources().getString(R.string.str_rmb) + cashierOrderModel.getPay_amount());
            SDViewUtil.show(ll_paid);
        }
    }

    /**
     * 请求订单支付
     */
    private void payment(String paymentType_id, String all_account_money, String rel) {
        // On success, pay_status 1 opens PayResultActivity with the returned order id. Any other
        // status passes the payment code's sdk_code to openSDKPAY when both are present.
        showProgressDialog("");
        CommonInterface.requestOrderPayment(id, paymentType_id, all_account_money, rel, new AppRequestCallback<PayConfirmModel>() {
                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        if (actModel.isOk()) {
                            if (actModel.getPay_status() == 1) {
                                PayResultActivity.start(CashierActivity.this, actModel.getOrder_id());
                            } else {
                                if (actModel.getPayment_code() != null) {
                                    PaySdkModel paySdkModel = actModel.getPayment_code().getSdk_code();
                                    if (paySdkModel != null) {
                                        openSDKPAY(paySdkModel);
                                    }
                                }
                            }
                        }
                        // The progress dialog is closed here, and in onError when the request fails.
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onError(SDResponse resp) {
                        super.onError(resp);
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                    }
                });
    }

    public void openSDKPAY(PaySdkModel model) {
        // The SDK type is matched ignoring case against the three known types, and any other
        // non-empty type does nothing. An empty type shows a toast and calls onOther. This
        // activity serves as both the context and the result listener.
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
        // Repeats the initial request with no choices and is_ajax 0. isSelected is not reset, so
        // the list and the selection are kept.
        requestOrderPrice(id, "", "", firstRequest);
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
