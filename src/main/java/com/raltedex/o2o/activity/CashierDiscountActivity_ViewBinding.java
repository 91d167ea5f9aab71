/*
 * Connects CashierDiscountActivity's fields to the views of its layout and sends taps on btn_pay
 * and ll_money to target.onClick. The constructor looks up each id in source, and the required
 * lookups fail when a view is missing or has the wrong type. The two clickable views are kept in
 * fields so unbind can take their listeners off. unbind clears the activity's view fields and may
 * run only once: a second call throws.
 */
package com.raltedex.o2o.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.o2o.R;

public class CashierDiscountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CashierDiscountActivity target;

  /**
   * These two are kept only so unbind can remove the click listeners set in the constructor.
   */
  private View viewLlMoney;
  private View viewBtnPay;

  @UiThread
  public CashierDiscountActivity_ViewBinding(CashierDiscountActivity target) {
    // Using the window's decor view as source searches the whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierDiscountActivity_ViewBinding(final CashierDiscountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.ll_fee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'll_fee'", LinearLayout.class);
    // findRequiredView and then castView keep the same View both as the typed field and as the
    // listener's holder.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    viewBtnPay = view;
    // The debouncing listener drops clicks that come before its posted re-enable runs, so a quick
    // double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv_payment_type = Utils.findRequiredViewAsType(source, R.id.gv_payment_type, "field 'gv_payment_type'", SDGridLinearLayout.class);
    // The field name and the id differ: mCheckBox is bound to cb_money.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_money, "field 'mCheckBox'", CheckBox.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'll_money' and method 'onClick'");
    target.ll_money = Utils.castView(view, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    viewLlMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_discount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'll_discount'", LinearLayout.class);
    target.ll_account_money = Utils.findRequiredViewAsType(source, R.id.ll_account_money, "field 'll_account_money'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierDiscountActivity target = this.target;
    // this.target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind meets the null check even though the fields below
    // are cleared afterwards.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the layout's views.
    target.tv_total_money = null;
    target.tv_pay_money = null;
    target.ll_fee = null;
    target.btn_pay = null;
    target.gv_payment_type = null;
    target.mCheckBox = null;
    target.tv_fee = null;
    target.tv_discount = null;
    target.tv_money = null;
    target.ll_money = null;
    target.ll_discount = null;
    target.ll_account_money = null;

    // Removing the listeners also drops the anonymous listeners' references to target.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewLlMoney.setOnClickListener(null);
    viewLlMoney = null;
  }
}
