/*
 * Butter Knife binding for CheckCollectDialog. The constructor looks up both required views, casts
 * them into the dialog's fields, and gives each a debouncing listener that forwards to
 * onViewClicked. The views are kept here so that unbind can detach their listeners. unbind can run
 * only once.
 */
package com.raltedex.o2o.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.o2o.R;

/**
 * Binds the two buttons of the un-collect dialog into the dialog's fields and wires both to
 * target.onViewClicked. unbind() reverses all of it.
 */
public class CheckCollectDialog_ViewBinding implements Unbinder {
  private CheckCollectDialog target;

  private View tvUnCollectView;
  private View tvKeepCollectView;

  @UiThread
  public CheckCollectDialog_ViewBinding(CheckCollectDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCollectDialog_ViewBinding(final CheckCollectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.tv_un_collect, "field 'tvUnCollect' and method 'onViewClicked'");
    target.tvUnCollect = Utils.castView(view, R.id.tv_un_collect, "field 'tvUnCollect'", TextView.class);
    tvUnCollectView = view;
    // Debouncing ignores further clicks until the main thread has handled the first, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keep_collect, "field 'tvKeepCollect' and method 'onViewClicked'");
    target.tvKeepCollect = Utils.castView(view, R.id.tv_keep_collect, "field 'tvKeepCollect'", TextView.class);
    tvKeepCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCollectDialog target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnCollect = null;
    target.tvKeepCollect = null;

    // Removing the listeners stops the views from holding the dialog through them.
    tvUnCollectView.setOnClickListener(null);
    tvUnCollectView = null;
    tvKeepCollectView.setOnClickListener(null);
    tvKeepCollectView = null;
  }
}
