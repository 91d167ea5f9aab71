/*
 * Lets a user pay a store bill with discounts. It loads the store's order info by location id,
 * recalculates the payable amount whenever either money field changes, and submits the payment.
 * calAmountMoney rebuilds the shared pay_total_money field from the promotions. setScore and
 * setChuanbei then decide whether the points and balance options are shown, and the two checkbox
 * listeners adjust the same total in place. Ticking one of the two options unticks the other.
 * Paying first asks for a password when the server flag is 1 and an option is ticked, then opens
 * the web checkout for the new order.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.DiscountAdapter;
import com.raltedex.o2o.app.App;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.dialog.InputPasswordDialog;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.DiscountOrderModel;
import com.raltedex.o2o.model.DiscountResultModel;
import com.raltedex.o2o.model.PayValidateModel;
import com.raltedex.o2o.work.AppRuntimeWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠买单页
 */
public class DiscountActivity extends BaseTitleActivity
{
    /**
     * Intent key written by start and read by getIntentData; its value becomes location_id.
     */
    public static final String EXTRA_LOCATION_ID = "extra_location_id";

    private EditText et_total_consumption;
    private EditText et_total_non_consumption;
    private TextView tv_actual_amount_paid;
    private Button btn_pay;
    LinearLayout ll_score;
    LinearLayout ll_chuanbei;
    CheckBox cb_chuanbei;
    CheckBox cb_score;

    TextView tv_score;
    TextView tv_chuanbei;
    /**
     * Starts as "0" rather than empty so calAmountMoney can always parse it; the watchers store
     * "0" again for an empty field or a lone dot.
     */
    private String total_consumption_input = "0";
    private String no_preferential_amount_input = "0";
    private String location_id;
    private DiscountOrderModel model;

    /**
     * Sum of the amounts of every promotion the last calAmountMoney run reached.
     */
    private double preferential_amount = 0;
    /**
     * Shared total shown in tv_actual_amount_paid. calAmountMoney, both checkbox listeners and
     * both deduction panels read or change it, so the order of their calls decides the shown
     * amount.
     */
    private double pay_total_money = 0;
    /**
     * Points deduction in money, as text. Only setScore writes it, and only when it shows the
     * points panel; the points listener and calAmountMoney parse it.
     */
    private String mExchange_money;
    /**
     * Flag sent with the payment request: "1" while points are ticked, otherwise "0". cbmoney
     * below does the same for the balance option.
     */
    private String all_score = "0";
    private String cbmoney ="0";
    /**
     * Copied from the order info. It stays 0 until that loads, so no password is asked before
     * then.
     */
    private int TWO_LEVEL_PAY_PASSWORD = 0;
    private List<DiscountOrderModel.PromoteModel> mPromoteModels;
    private DiscountAdapter mAdapter;
    View viewLineScore, viewLineCb, viewLineGll;
    private SDGridLinearLayout mSDGridLinearLayout;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.activity_discount;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // Runs first because requestDiscountOrderInfo sends location_id.
        getIntentData();
        initView();

        // When the info arrives, only the title and promotion rows are bound. Totals and deduction
        // panels are first worked out when a money field changes.
        requestDiscountOrderInfo();
    }

    private void getIntentData()
    {
        location_id = this.getIntent().getStringExtra(EXTRA_LOCATION_ID);
    }

    /**
     * Opens the page for one store location; the id is sent with the order-info and payment
     * requests and used by the instructions button.
     */
    public static void start(Activity oldActivity, String location_id)
    {
        Intent i = new Intent(oldActivity, DiscountActivity.class);
        i.putExtra(EXTRA_LOCATION_ID, location_id);
        oldActivity.startActivity(i);
    }

    private void initView()
    {
        title.initRightItem(1).getmListRightItem().get(0).setTextBot("买单说明").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckInstructionsActivity.start(location_id, DiscountActivity.this);
            }
        });
        et_total_consumption = (EditText) find(R.id.et_total_consumption);
        et_total_non_consumption = (EditText) find(R.id.et_total_non_consumption);
        tv_actual_amount_paid = (TextView) find(R.id.tv_actual_amount_paid);
        btn_pay = (Button) find(R.id.btn_pay);
        tv_score = (TextView) find(R.id.tv_score);
        cb_score = (CheckBox) find(R.id.cb_score);
        ll_score = (LinearLayout) find(R.id.ll_score);
        viewLineScore = find(R.id.view_line_score);

        //创呗
        tv_chuanbei = (TextView) find(R.id.tv_chuanbei);
        cb_chuanbei = (CheckBox) find(R.id.cb_chuanbei);
        ll_chuanbei = (LinearLayout) find(R.id.ll_chuanbei);
        viewLineCb = find(R.id.view_line_cb);

        viewLineGll = find(R.id.view_line_gll);

        mSDGridLinearLayout = (SDGridLinearLayout) find(R.id.gll_discount);

        // The activity handles this click itself; onClick has no view check, since the pay button
        // is the only view registered.
        btn_pay.setOnClickListener(this);

        cb_chuanbei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Ticking the balance unticks points first. If points were ticked, that runs the
                // points listener, which adds the deduction back and shows the total; the 0
                // written below then replaces that text. Unticking shows pay_total_money
                // unchanged.
                cbmoney = isChecked?"1":"0";
                double tmp = pay_total_money;
                if(isChecked){
                    cb_score.setChecked(false);
                    tmp = 0;
                }

                SDViewBinder.setTextView(tv_actual_amount_paid, getResources().getString(R.string.str_rmb) + tmp);

            }
        });

        cb_score.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                all_score = isChecked?"1":"0";
                // Parsed before the branch, so setScore must already have set it; the checkbox
                // sits in the points panel, which setScore shows only after setting it.
                double exchange_money = Double.parseDouble(mExchange_money);
                if(isChecked){
                    cb_chuanbei.setChecked(false);//取消选中创呗
                    // Checking points subtracts the deduction once. Unchecking adds it back, so
                    // each toggle must be paired; calAmountMoney takes it off a new amount again.
                    pay_total_money =SDNumberUtil.subtract(pay_total_money,exchange_money,2);

                }else{
                    pay_total_money = SDNumberUtil.add(pay_total_money,exchange_money,2);
                    // With no consumption amount, the re-added deduction would leave a positive
                    // total, so the total is reset to 0.
                    if(isEmpty(et_total_consumption.getText())||Double.parseDouble(et_total_consumption.getText().toString()) == 0){
                        pay_total_money = 0;
                    }
                }
                SDViewBinder.setTextView(tv_actual_amount_paid, getResources().getString(R.string.str_rmb) + pay_total_money);
            }
        });

        et_total_consumption.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs before the field is read because formatMoneyInput may call setText, and
                // that re-enters this watcher with the corrected text.
                formatMoneyInput(s.toString(), et_total_consumption);

                // An empty field or a lone dot cannot be parsed, so "0" is stored instead.
                // calAmountMoney then recomputes everything from both stored inputs.
                total_consumption_input = (!"".equals(s.toString()) && !".".equals(s.toString())) ? et_total_consumption.getText().toString() : "0";
                calAmountMoney();
            }
        });

        et_total_non_consumption.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                formatMoneyInput(s.toString(), et_total_non_consumption);

                // Same handling as the consumption field. This amount only lowers the base tested
                // against promotion thresholds; it is not subtracted from the total.
                no_preferential_amount_input = (!"".equals(s.toString()) && !".".equals(s.toString())) ? et_total_non_consumption.getText().toString() : "0";
                calAmountMoney();
            }
        });
    }

    /**
     * 金额输入格式化
     */
    private void formatMoneyInput(String money, EditText etMoney)
    {
        // 保证金额范围两位小数
        if (money.contains(".") && money.length() - 1 - money.indexOf(".") > 2)
        {
            // Cuts the text two places after the dot. Example: in "12.345" the dot is at 2 and
            // three digits follow it, so the text becomes "12.34".
            money = money.substring(0, money.indexOf(".") + 3);
            etMoney.setText(money);
            etMoney.setSelection(etMoney.length());
        }

        if (money.equals("."))
        {
            // A lone dot becomes "0.", so the text always starts with a digit.
            money = "0" + money;
            etMoney.setText(money);
            etMoney.setSelection(etMoney.length());
        }

        if (money.startsWith("0"))
        {
            // A leading zero may only be followed by a dot. "05" or "007" is replaced by "0",
            // while "0.5" is kept.
            if (money.length() > 1 && !money.substring(1, 2).equals("."))
            {
                etMoney.setText(money.substring(0, 1));
                etMoney.setSelection(etMoney.length());
            }
        }
    }

    private void requestDiscountOrderInfo()
    {
        showProgressDialog("");
        CommonInterface.requestDiscountOrder(location_id, new AppRequestCallback<DiscountOrderModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // On success the progress dialog is closed both here and in onFinish. A response
                // that is not ok leaves model null and binds nothing.
                if (actModel.isOk())
                {
                    // Kept for calAmountMoney, which passes it to setScore and setChuanbei on each
                    // recalculation.
                    model = actModel;
                    TWO_LEVEL_PAY_PASSWORD = model.getTWO_LEVEL_PAY_PASSWORD();
                    bindOrderData(actModel);
                }
                dismissProgressDialog();
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                dismissProgressDialog();
            }
        });
    }

    private void setChuanbei(DiscountOrderModel actModel)
    {
        // A null model changes nothing here. The balance panel is shown only when all of these
        // hold: the user has a balance, something is left to pay, deduction is allowed and the
        // balance covers the amount. Otherwise the checkbox is unticked and the panel hidden.
        if (actModel != null)
        {
            DiscountOrderModel.UserInfoBean userInfoBean = actModel.getUser_info();
            if (userInfoBean != null)
            {
                if (!isEmpty(userInfoBean.getCbmoney())) //创呗不为空
                {
                        if(!(pay_total_money <= 0)){

                            // The balance option only appears when deduction is enabled and the
                            // balance covers the whole payable amount. That is why checking it
                            // shows a total of 0.
                            if("1".equals(actModel.getCanCbmoneyDeduction()) && Double.parseDouble(userInfoBean.getCbmoney()) >= pay_total_money){
                                double user_chuanbei = Double.parseDouble(userInfoBean.getCbmoney());
                                // Given the check above, this minimum is always pay_total_money.
                                double actualChuanBei = Math.min(user_chuanbei,pay_total_money);//可以抵扣的创呗

                                // The label shows the amount rounded up to a whole number, e.g.
                                // 12.5 appears as 13 in the first coloured run.
                                int ceil = (int)Math.ceil(actualChuanBei);

                                SpannableStringBuilder span = new SpannableStringBuilder(
                                        "使用" + ( ceil+ getString(R.string.str_cb) + "抵扣") +
                                        getResources().getString(R.string.str_rmb) + actualChuanBei + "\n" +
                                        "可用" + getString(R.string.str_cb) + user_chuanbei);
                                // The literal offsets 2, 7 and 12 count the characters of the
                                // fixed text and resource strings before each coloured run.
                                // Example with ceil 13 and amount 12.5: the runs start at 2, 9 and
                                // 18. Changing any string's length shifts the colours.
                                span.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.orange_x)),
                                        2, ("" + ceil).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.main_color)),
                                        ("" + ceil).length() + 7, ("" + ceil).length() + 7 + (""+actualChuanBei).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.orange_x)),
                                        ("" + ceil).length() + 12 + (""+actualChuanBei).length(), span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                SDViewBinder.setTextView(tv_chuanbei, span);
                                SDViewUtil.show(ll_chuanbei);
                                SDViewUtil.show(viewLineCb);
                            }else{
                                // If the balance was ticked, unticking it runs its listener, which
                                // sets cbmoney to "0" and shows pay_total_money.
                                cb_chuanbei.setChecked(false);
                                SDViewUtil.hide(ll_chuanbei);
                                SDViewUtil.hide(viewLineCb);
                            }
                        }else{
                            cb_chuanbei.setChecked(false);
                            SDViewUtil.hide(ll_chuanbei);
                            SDViewUtil.show(viewLineCb);
                        }
                }
                else
                {
                    cb_chuanbei.setChecked(false);
                    SDViewUtil.hide(ll_chuanbei);
                    SDViewUtil.show(viewLineCb);
                }
            }
            else
            {
                cb_chuanbei.setChecked(false);
                SDViewUtil.hide(ll_chuanbei);
                SDViewUtil.show(viewLineCb);
            }
        }
    }

    /**
     * Shows the points option when the user has points, the store has a deduction rate and
     * something is left to pay. In every other case it unticks points and hides the panel and its
     * divider line.
     */
    private void setScore(DiscountOrderModel actModel)
    {
        if (actModel != null)
        {
            if (actModel.getUser_info() != null && actModel.getSupplier_info() != null)
            {
                if (!isEmpty(actModel.getUser_info().getScore()) && !isEmpty(actModel.getSupplier_info().getStore_deduction_score_rate()))
                { //商家抵扣比例和用户有的积分都不为空
                    double store_deduction_score_rate;
                    if(pay_total_money > 0){ //需要付款不为0
                        DiscountOrderModel.SupplierInfoBean supplier_info = actModel.getSupplier_info();
                        if (supplier_info == null)
                        {
                            cb_score.setChecked(false);
                            SDViewUtil.hide(ll_score);
                            SDViewUtil.hide(viewLineScore);

                        }
                        else
                        {
                            store_deduction_score_rate = Double.parseDouble(supplier_info.getStore_deduction_score_rate());
                            // The money deduction is the payable amount times the store rate,
                            // capped by the user's point count and rounded half up to two places.
                            // Example: 50 at rate 0.1 gives 5, and a user holding 3 points gets 3.
                            double actual_score = pay_total_money * store_deduction_score_rate;
                            if(actual_score == 0){ //抵扣的积分为0
                                cb_score.setChecked(false);
                                SDViewUtil.hide(ll_score);
                                SDViewUtil.hide(viewLineScore);
                            }else{
                                double totalScore = Double.parseDouble(actModel.getUser_info().getScore());


                                actual_score = Math.min(actual_score,totalScore);
                                actual_score = SDNumberUtil.roundHalfUp(actual_score,2);

                                // Stored as text for the points listener and for calAmountMoney,
                                // which subtract it while points are ticked.
                                mExchange_money = "" + actual_score;
                                int ceil = (int)Math.ceil(actual_score);
                                SpannableStringBuilder span = new SpannableStringBuilder(
                                        "使用" + ( ceil+ getResources().getString(R.string.str_integral) + "抵扣") +
                                        getResources().getString(R.string.str_rmb) + actual_score + "\n" +
                                                "可用" + getResources().getString(R.string.str_integral) + actModel.getUser_info().getScore());

                                // Same offset scheme as the balance label: the rounded-up number,
                                // then the exact money amount, then the available points.
                                span.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.orange_x)),
                                        2, ("" + ceil).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.main_color)),
                                        ("" + ceil).length() + 7, ("" + ceil).length() + 7 + ("" + actual_score).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                span.setSpan(new ForegroundColorSpan(SDResourcesUtil.getColor(R.color.orange_x)),
                                        ("" + ceil).length() + 12 + ("" + actual_score).length(), span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                SDViewBinder.setTextView(tv_score, span);
                                SDViewUtil.show(ll_score);
                                SDViewUtil.show(viewLineScore);
                            }

                        }
                    }else{ //需要付款为0，不显示积分抵扣
                        // If points were ticked, unticking here runs the points listener, which
                        // sets all_score to "0" and adds mExchange_money to pay_total_money.
                        cb_score.setChecked(false);
                        SDViewUtil.hide(ll_score);
                        SDViewUtil.hide(viewLineScore);
                    }

                }else{//不显示积分抵扣
                    cb_score.setChecked(false);
                    SDViewUtil.hide(ll_score);
                    SDViewUtil.hide(viewLineScore);
                }

            }else{//不显示积分抵扣
                cb_score.setChecked(false);
                SDViewUtil.hide(ll_score);
                SDViewUtil.hide(viewLineScore);
            }

        }else{//不显示积分抵扣
            cb_score.setChecked(false);
            SDViewUtil.hide(ll_score);
            SDViewUtil.hide(viewLineScore);
        }
    }



    /**
     * mAdapter is created only when the store has promotions. calAmountMoney touches it only under
     * the same non-empty check.
     */
    private void bindOrderData(DiscountOrderModel discountOrderModel)
    {

        mPromoteModels = discountOrderModel.getPromote();

        title.setMiddleTextTop(discountOrderModel.getPage_title());

        if(mPromoteModels !=null && mPromoteModels.size() >0){
            SDViewUtil.show(viewLineGll);
            mAdapter = new DiscountAdapter(mPromoteModels,this);

            //设置一列
            mSDGridLinearLayout.setColNumber(1);
            // One row per promotion, in list order; calAmountMoney finds each row's discount text
            // by that index.
            mSDGridLinearLayout.setAdapter(mAdapter);
        }else{
            SDViewUtil.hide(viewLineGll);
        }

    }

    private void calAmountMoney()
    {
        preferential_amount = 0;
        // Both values parse because the watchers never store empty text or a lone dot.
        double total_input = Double.parseDouble(total_consumption_input);
        double no_preferential_input = Double.parseDouble(no_preferential_amount_input);
        pay_total_money = total_input;

        // Promotions stack: each one whose limit the discountable amount reaches adds its amount.
        // Example: total 100 with 20 non-discountable gives 80. A limit-50 promotion worth 5
        // applies and a limit-100 one does not, so the payable amount is 95.
        if(mPromoteModels !=null && mPromoteModels.size() >0){
            for (int i = 0; i < mPromoteModels.size(); i++)
            {
                DiscountOrderModel.PromoteModel promoteModel = mPromoteModels.get(i);
                double discount_amount = promoteModel.getConfig().getDiscount_amount();
                double discount_limit = promoteModel.getConfig().getDiscount_limit();
                // The threshold uses the total minus the non-discountable part, but the discount
                // is taken from the full total.
                if (SDNumberUtil.subtract(total_input, no_preferential_input, 2) >= discount_limit)
                {
                    SDViewBinder.setTextView((TextView) mAdapter.getItemView(i).findViewById(R.id.tv_discount_amount),
                            "-" + getResources().getString(R.string.str_rmb) + promoteModel.getConfig().getDiscount_amount());
                    preferential_amount = SDNumberUtil.add(preferential_amount,discount_amount,2);
                    pay_total_money = SDNumberUtil.subtract(total_input, preferential_amount,2);//实付款

                }
                else
                {
                    // A promotion not reached shows a zero discount, so a row never keeps an old
                    // amount after the input drops.
                    SDViewBinder.setTextView((TextView) mAdapter.getItemView(i).findViewById(R.id.tv_discount_amount),
                            "-" + getResources().getString(R.string.str_rmb) + "0.00");
                    pay_total_money = SDNumberUtil.subtract(total_input, preferential_amount,2);//实付款
                }
            }
        }else{
            pay_total_money = total_input;
        }

        SDViewBinder.setTextView(tv_actual_amount_paid, getResources().getString(R.string.str_rmb) + pay_total_money);

        // Both deduction panels read pay_total_money, so they must run after it is recalculated.
        // Until the order info loads, model is null and both panels stay hidden. Points that stay
        // ticked are taken off the new amount, so unticking them adds them back only once.
        setScore(model);
        if (cb_score.isChecked())
        {
            pay_total_money = SDNumberUtil.subtract(pay_total_money, Double.parseDouble(mExchange_money), 2);
            SDViewBinder.setTextView(tv_actual_amount_paid, getResources().getString(R.string.str_rmb) + pay_total_money);
        }
        // Runs after the points step, so it sees the total already reduced by ticked points.
        setChuanbei(model);
    }

    @Override
    public void onClick(View v)
    {
        // Only the consumption field is required; an empty non-discountable field is sent as empty
        // text.
        if (isEmpty(et_total_consumption.getText().toString())){
            SDToast.showToast("请输入消费金额");
        }else{
            // A password is asked only when the order info set the flag to 1 and either deduction
            // is ticked. Otherwise the payment request goes out at once.
            if ((TWO_LEVEL_PAY_PASSWORD == 1 && cb_score.isChecked()) || (TWO_LEVEL_PAY_PASSWORD == 1 && cb_chuanbei.isChecked()))
            {
                showDialogPassword();
            }
            else
            {
                requestDiscountResult();
            }
        }
    }

    private void showDialogPassword()
    {
        InputPasswordDialog dialogInput = new InputPasswordDialog(this);
        dialogInput.setTextTitle("请输入支付密码");
        dialogInput.setListener(new InputPasswordDialog.InputPasswordDialogListener()
        {
            @Override
            public void onClickCancel(View v, InputPasswordDialog dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm(View v, String content, InputPasswordDialog dialog)
            {
                // The dialog stays open after confirm. An empty entry only shows a toast and sends
                // nothing.
                if (!TextUtils.isEmpty(content))
                {
                    requestPayValidate(content);
                }
                else
                {
                    SDToast.showToast("请输入正确的密码！");
                }
            }

            @Override
            public void onDismiss(InputPasswordDialog dialog)
            {
                dialog.dismiss();
            }
        });
        dialogInput.showCenter();
    }


    private void requestPayValidate(String pay_password)
    {
        showProgressDialog("");
        CommonInterface.requestPayValidate(pay_password, new AppRequestCallback<PayValidateModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // Status 1 places the order. Status 2 opens the pay-password screen with the
                // stored user's mobile. Any other status shows the server message.
                switch (actModel.getStatus())
                {
                    case 1:
                        requestDiscountResult();
                        break;
                    case 2:
                        Intent intentPay = new Intent(DiscountActivity.this, ModifyPayPwdActivity.class);
                        intentPay.putExtra("extra_title", "支付密码");
                        intentPay.putExtra("extra_mobile", LocalUserModelDao.queryModel().getUser_mobile());
                        startActivity(intentPay);
                        break;
                    case -1:
                        // Status -1 clears the locally stored user and sends the user to login.
                        App.getApplication().clearAppsLocalUserModel();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        SDToast.showToast(actModel.getInfo());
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



    private void requestDiscountResult()
    {
        showProgressDialog("");
        // Sends the raw field text, not the normalized inputs, with the all_score and cbmoney
        // flags.
        CommonInterface.requestDiscountResult(location_id, et_total_consumption.getText().toString(),
                et_total_non_consumption.getText().toString(),all_score,cbmoney, new AppRequestCallback<DiscountResultModel>()
        {

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {

                    // The web checkout opens only for an ok response with login status 1.
                    // Otherwise only the progress dialog closes.
                    if (actModel.getUser_login_status() == 1)
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("order_id", String.valueOf(actModel.getOrder_id()));
                        // The new order's id is the only parameter passed to the store_pay check
                        // page.
                        AppRuntimeWorker.jump2Wap(DiscountActivity.this, "store_pay", "check", params);
                    }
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
