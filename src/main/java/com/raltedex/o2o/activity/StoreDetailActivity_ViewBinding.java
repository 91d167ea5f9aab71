/*
 * Binds the views of a store detail screen to fields of StoreDetailActivity, wires two click
 * handlers, and undoes all of it on unbind. The two-argument constructor looks up each view by
 * resource id under a source view and assigns it to the matching target field. It fails fast if a
 * view is missing or has the wrong type; the one-argument form uses the activity window's decor
 * view as that source. The rl_tuan_more and rl_comment views get debounced click listeners that
 * forward to target.onClick, and both are kept here so unbind can detach them. unbind clears every
 * bound field and both listeners, and a second call throws.
 */
package com.raltedex.o2o.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.o2o.R;
import com.raltedex.o2o.view.DrawableCenterButton;
import com.sunfusheng.marqueeview.MarqueeView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is how unbind detects that it was
   * already called.
   */
  private StoreDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners; rl_comment has no field on the activity,
   * so this binding holds its only reference.
   */
  private View rlTuanMoreView;
  private View rlCommentView;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set;
    // otherwise the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field if the
    // id is absent under source, and fails the cast if the view has another type. A layout change
    // that drops or retypes a view therefore breaks at bind time rather than later as a null
    // field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.mrbStoreRate = Utils.findRequiredViewAsType(source, R.id.mrb_store_rate, "field 'mrbStoreRate'", MaterialRatingBar.class);
    target.tvStoreScore = Utils.findRequiredViewAsType(source, R.id.tv_store_score, "field 'tvStoreScore'", TextView.class);
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tvAverage'", TextView.class);
    target.tvInstruct = Utils.findRequiredViewAsType(source, R.id.tv_instruct, "field 'tvInstruct'", TextView.class);
    target.dcbInfo = Utils.findRequiredViewAsType(source, R.id.dcb_info, "field 'dcbInfo'", DrawableCenterButton.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rlBuyOrder = Utils.findRequiredViewAsType(source, R.id.rl_buy_order, "field 'rlBuyOrder'", RelativeLayout.class);
    target.rlActivityPart1 = Utils.findRequiredViewAsType(source, R.id.rl_activity_part1, "field 'rlActivityPart1'", RelativeLayout.class);
    target.tvEventInstruct = Utils.findRequiredViewAsType(source, R.id.tv_event_instruct, "field 'tvEventInstruct'", TextView.class);
    target.gridLlActivity = Utils.findRequiredViewAsType(source, R.id.grid_ll_activity, "field 'gridLlActivity'", SDGridLinearLayout.class);
    target.rlTuanPart1 = Utils.findRequiredViewAsType(source, R.id.rl_tuan_part1, "field 'rlTuanPart1'", RelativeLayout.class);
    target.gridLlTuan = Utils.findRequiredViewAsType(source, R.id.grid_ll_tuan, "field 'gridLlTuan'", SDGridLinearLayout.class);
    target.tvTuanMore = Utils.findRequiredViewAsType(source, R.id.tv_tuan_more, "field 'tvTuanMore'", TextView.class);
    // Looked up untyped first because this view serves both as the rlTuanMore field and as a click
    // source; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_tuan_more, "field 'rlTuanMore' and method 'onClick'");
    target.rlTuanMore = Utils.castView(view, R.id.rl_tuan_more, "field 'rlTuanMore'", RelativeLayout.class);
    // Remembered so unbind can clear the listener after the activity's rlTuanMore field has
    // already been nulled.
    rlTuanMoreView = view;
    // DebouncingOnClickListener drops a click that arrives right after an accepted one, so a fast
    // double tap reaches target.onClick once; the activity tells its two clickable views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlGoodsPart1 = Utils.findRequiredViewAsType(source, R.id.rl_goods_part1, "field 'rlGoodsPart1'", RelativeLayout.class);
    target.gridLlGoods = Utils.findRequiredViewAsType(source, R.id.grid_ll_goods, "field 'gridLlGoods'", SDGridLinearLayout.class);
    target.tvGoodsMore = Utils.findRequiredViewAsType(source, R.id.tv_goods_more, "field 'tvGoodsMore'", TextView.class);
    target.rlGoodsMore = Utils.findRequiredViewAsType(source, R.id.rl_goods_more, "field 'rlGoodsMore'", RelativeLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.mrbRate = Utils.findRequiredViewAsType(source, R.id.mrb_rate, "field 'mrbRate'", MaterialRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.gridLlCommentList = Utils.findRequiredViewAsType(source, R.id.grid_ll_comment_list, "field 'gridLlCommentList'", SDGridLinearLayout.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    target.rlAllComments = Utils.findRequiredViewAsType(source, R.id.rl_all_comments, "field 'rlAllComments'", RelativeLayout.class);
    // The two dividers are bound as plain View, so no type cast is checked for them.
    target.viewDivider8dp = Utils.findRequiredView(source, R.id.view_divider_8dp, "field 'viewDivider8dp'");
    target.viewDivider1px = Utils.findRequiredView(source, R.id.view_divider_1px, "field 'viewDivider1px'");
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.gridLlStores = Utils.findRequiredViewAsType(source, R.id.grid_ll_stores, "field 'gridLlStores'", SDGridLinearLayout.class);
    target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_store_info, "field 'llStoreInfo'", LinearLayout.class);
    target.tvNoInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_info, "field 'tvNoInfo'", TextView.class);
    target.tvStoreInstruct = Utils.findRequiredViewAsType(source, R.id.tv_store_instruct, "field 'tvStoreInstruct'", TextView.class);
    target.llStoreInstruct = Utils.findRequiredViewAsType(source, R.id.ll_store_instruct, "field 'llStoreInstruct'", LinearLayout.class);
    target.tvOtherStores = Utils.findRequiredViewAsType(source, R.id.tv_other_stores, "field 'tvOtherStores'", TextView.class);
    target.gridLlOtherStores = Utils.findRequiredViewAsType(source, R.id.grid_ll_other_stores, "field 'gridLlOtherStores'", SDGridLinearLayout.class);
    target.llOtherStores = Utils.findRequiredViewAsType(source, R.id.ll_other_stores, "field 'llOtherStores'", LinearLayout.class);
    target.viewPopup = Utils.findRequiredViewAsType(source, R.id.view_popup, "field 'viewPopup'", FrameLayout.class);
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'llMainContainer'", LinearLayout.class);
    target.rlCouponPart1 = Utils.findRequiredViewAsType(source, R.id.rl_coupon_part1, "field 'rlCouponPart1'", RelativeLayout.class);
    target.gridLlCoupon = Utils.findRequiredViewAsType(source, R.id.grid_ll_coupon, "field 'gridLlCoupon'", SDGridLinearLayout.class);
    target.rl_value_card = Utils.findRequiredViewAsType(source, R.id.rl_value_card, "field 'rl_value_card'", RelativeLayout.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    // rl_comment is bound only for its click handler, so a missing view throws with a message that
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled before cleanup; a repeat call then finds
    // null and throws.
    StoreDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to every bound view, leaving each field null until a new
    // binding runs.
    target.ivIcon = null;
    target.mrbStoreRate = null;
    target.tvStoreScore = null;
    target.tvAverage = null;
    target.tvInstruct = null;
    target.dcbInfo = null;
    target.marqueeView = null;
    target.rlBuyOrder = null;
    target.rlActivityPart1 = null;
    target.tvEventInstruct = null;
    target.gridLlActivity = null;
    target.rlTuanPart1 = null;
    target.gridLlTuan = null;
    target.tvTuanMore = null;
    target.rlTuanMore = null;
    target.rlGoodsPart1 = null;
    target.gridLlGoods = null;
    target.tvGoodsMore = null;
    target.rlGoodsMore = null;
    target.tvComment = null;
    target.tvCommentCount = null;
    target.mrbRate = null;
    target.tvScore = null;
    target.gridLlCommentList = null;
    target.tvNoComment = null;
    target.rlAllComments = null;
    target.viewDivider8dp = null;
    target.viewDivider1px = null;
    target.tvLocation = null;
    target.tvCar = null;
    target.tvTel = null;
    target.gridLlStores = null;
    target.llStoreInfo = null;
    target.tvNoInfo = null;
    target.tvStoreInstruct = null;
    target.llStoreInstruct = null;
    target.tvOtherStores = null;
    target.gridLlOtherStores = null;
    target.llOtherStores = null;
    target.viewPopup = null;
    target.llMainContainer = null;
    target.rlCouponPart1 = null;
    target.gridLlCoupon = null;
    target.rl_value_card = null;
    target.tv_value = null;

    // Listeners are detached through the views held by this binding, since rl_comment cannot be
    // reached through the activity.
    rlTuanMoreView.setOnClickListener(null);
    rlTuanMoreView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
  }
}
