/*
 * Binds DealCommentFragment's view fields to the views of its layout, and clears them again. The
 * constructor looks up each id in the given root view and assigns the view to the matching field.
 * A missing id, or a view of another type, throws at once with a message that names the field.
 * unbind() nulls every field and the stored target, so afterwards the fragment holds no views.
 */
package com.raltedex.o2o.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.o2o.R;
import com.raltedex.o2o.view.SDProgressPullToRefreshListView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DealCommentFragment_ViewBinding implements Unbinder {
  private DealCommentFragment target;

  @UiThread
  public DealCommentFragment_ViewBinding(DealCommentFragment target, View source) {
    this.target = target;

    target.iv_back_to_top = Utils.findRequiredViewAsType(source, R.id.iv_back_to_top, "field 'iv_back_to_top'", ImageView.class);
    // The field lv_content takes the view whose id is plv_comment; here the field name and the id
    // name differ.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.plv_comment, "field 'lv_content'", SDProgressPullToRefreshListView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.mrbRate = Utils.findRequiredViewAsType(source, R.id.mrb_rate, "field 'mrbRate'", MaterialRatingBar.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.rl_overall_evaluation = Utils.findRequiredViewAsType(source, R.id.rl_overall_evaluation, "field 'rl_overall_evaluation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealCommentFragment target = this.target;
    // The target is read and cleared first, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back_to_top = null;
    target.lv_content = null;
    target.tvScore = null;
    target.mrbRate = null;
    target.llNoContent = null;
    target.llContainer = null;
    target.tvEmptyContent = null;
    target.rl_overall_evaluation = null;
  }
}
