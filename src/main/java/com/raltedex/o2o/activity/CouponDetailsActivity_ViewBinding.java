/*
 * Connects a CouponDetailsActivity's view fields to views found in a layout tree, and sends clicks
 * from five of those views to the activity's one onClick method. The constructor looks up each
 * required view by id and casts it to the field's type. It also gives the clickable views a
 * DebouncingOnClickListener and keeps them in its own fields so unbind can detach the listeners
 * later. unbind may run only once after construction: it clears every bound field on the activity,
 * removes the listeners and nulls target, and a second call throws IllegalStateException.
 */
package com.raltedex.o2o.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.o2o.R;
import com.raltedex.o2o.view.ProgressLineView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CouponDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; the constructor sets it and unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private CouponDetailsActivity target;

  /**
   * The five views that got click listeners are kept here so unbind can remove those listeners;
   * rl_comment is kept only here, since no activity field receives it.
   */
  private View view2131558635;
  private View view2131558637;
  private View view2131559350;
  private View view2131558833;
  private View view2131559343;

  @UiThread
  public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window; the
    // activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is absent from source or the view is not of
    // the given class; the quoted text names the field in that failure message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRobbed = Utils.findRequiredViewAsType(source, R.id.tv_robbed, "field 'tvRobbed'", TextView.class);
    target.plvProgress = Utils.findRequiredViewAsType(source, R.id.plv_progress, "field 'plvProgress'", ProgressLineView.class);
    target.tvPointLimit = Utils.findRequiredViewAsType(source, R.id.tv_point_limit, "field 'tvPointLimit'", TextView.class);
    target.tvScoreLimit = Utils.findRequiredViewAsType(source, R.id.tv_score_limit, "field 'tvScoreLimit'", TextView.class);
    target.tvUserLimit = Utils.findRequiredViewAsType(source, R.id.tv_user_limit, "field 'tvUserLimit'", TextView.class);
    target.tvFormatExpire = Utils.findRequiredViewAsType(source, R.id.tv_format_expire, "field 'tvFormatExpire'", TextView.class);
    target.tvFormatEndTime = Utils.findRequiredViewAsType(source, R.id.tv_format_end_time, "field 'tvFormatEndTime'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvFar = Utils.findRequiredViewAsType(source, R.id.tv_far, "field 'tvFar'", TextView.class);
    target.rlShopInfo1 = Utils.findRequiredViewAsType(source, R.id.rl_shop_info_1, "field 'rlShopInfo1'", RelativeLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    target.rlShopInfo2 = Utils.findRequiredViewAsType(source, R.id.rl_shop_info_2, "field 'rlShopInfo2'", RelativeLayout.class);
    target.tvBranchCount = Utils.findRequiredViewAsType(source, R.id.tv_branch_count, "field 'tvBranchCount'", TextView.class);
    // For a field that also takes clicks, the view is found once, cast for the field, stored for
    // unbind, then given a listener, so one instance serves all three roles.
    view = Utils.findRequiredView(source, R.id.rl_branches, "field 'rlBranches' and method 'onClick'");
    target.rlBranches = Utils.castView(view, R.id.rl_branches, "field 'rlBranches'", RelativeLayout.class);
    view2131558635 = view;
    // The listener calls target.onClick with the clicked view, so onClick must tell the five views
    // apart by their ids; it uses the constructor's final target parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goods_detail, "field 'rlGoodsDetail' and method 'onClick'");
    target.rlGoodsDetail = Utils.castView(view, R.id.rl_goods_detail, "field 'rlGoodsDetail'", RelativeLayout.class);
    view2131558637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.mrbRate = Utils.findRequiredViewAsType(source, R.id.mrb_rate, "field 'mrbRate'", MaterialRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.gridLlCommentList = Utils.findRequiredViewAsType(source, R.id.grid_ll_comment_list, "field 'gridLlCommentList'", SDGridLinearLayout.class);
    // The two dividers are bound as plain View, so no class check is done for them.
    target.viewDivider8dp = Utils.findRequiredView(source, R.id.view_divider_8dp, "field 'viewDivider8dp'");
    target.viewDivider1px = Utils.findRequiredView(source, R.id.view_divider_1px, "field 'viewDivider1px'");
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_comments, "field 'rlAllComments' and method 'onClick'");
    target.rlAllComments = Utils.castView(view, R.id.rl_all_comments, "field 'rlAllComments'", RelativeLayout.class);
    view2131559350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onClick'");
    target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", Button.class);
    view2131558833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_instructions_for_use = Utils.findRequiredViewAsType(source, R.id.ll_instructions_for_use, "field 'll_instructions_for_use'", LinearLayout.class);
    // rl_comment is looked up only to attach a click listener; the quoted text mentions just the
    // method because no field is set from it.
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    view2131559343 = view;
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
    // A local copy lets the activity's fields be cleared after this.target is already null.
    CouponDetailsActivity target = this.target;
    // Guards against calling unbind twice, because this.target is null only after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity no longer holds these views through
    // the binding.
    target.ivIcon = null;
    target.tvName = null;
    target.tvRobbed = null;
    target.plvProgress = null;
    target.tvPointLimit = null;
    target.tvScoreLimit = null;
    target.tvUserLimit = null;
    target.tvFormatExpire = null;
    target.tvFormatEndTime = null;
    target.tvShopName = null;
    target.tvFar = null;
    target.rlShopInfo1 = null;
    target.tvPosition = null;
    target.ivTel = null;
    target.rlShopInfo2 = null;
    target.tvBranchCount = null;
    target.rlBranches = null;
    target.tvGoodsDetail = null;
    target.rlGoodsDetail = null;
    target.tvComment = null;
    target.tvCommentCount = null;
    target.ivArrow = null;
    target.mrbRate = null;
    target.tvScore = null;
    target.gridLlCommentList = null;
    target.viewDivider8dp = null;
    target.viewDivider1px = null;
    target.tvNoComment = null;
    target.rlAllComments = null;
    target.btnReceive = null;
    target.ll_instructions_for_use = null;

    // Detaches each listener before dropping the reference, so these views stop sending clicks to
    // the activity after unbind.
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
    view2131558637.setOnClickListener(null);
    view2131558637 = null;
    view2131559350.setOnClickListener(null);
    view2131559350 = null;
    view2131558833.setOnClickListener(null);
    view2131558833 = null;
    view2131559343.setOnClickListener(null);
    view2131559343 = null;
  }
}
