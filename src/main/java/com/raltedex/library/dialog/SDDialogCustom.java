/*
 * Dialog base that drops the title and makes the window background transparent, so only the
 * content view's own background shows, then calls init for subclass setup. Every setContentView
 * overload ends in the two-argument view version, which records the view for getContentView before
 * passing it on. The show helpers set the window gravity and then show; showBottom can set a slide
 * animation first.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title over an activity, which is its owner activity. The constructor calls
 * init(), where subclasses set their content. A view given this dialog as click listener closes it,
 * unless setDismissAfterClick(false) or onClick is overridden.
 */
public class SDDialogCustom extends Dialog implements View.OnClickListener {

    private View mContentView;
    private boolean mDismissAfterClick = true;

    public SDDialogCustom(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // init runs inside this constructor, before any subclass field initializers run, so a
        // subclass's init must not rely on its initialized fields.
        init();
    }

    protected void init() {
    }

    public void setDismissAfterClick(boolean dismissAfterClick) {
        mDismissAfterClick = dismissAfterClick;
    }

    @Override
    public void setContentView(int layoutResID) {
        // A null params value makes the view go through the one-argument super call.
        setContentView(layoutResID, null);
    }

    public void setContentView(int layoutId, ViewGroup.LayoutParams params) {
        // The layout is inflated with no parent, so its root layout params are not applied; pass
        // params to size it.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null), params);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        if (params == null) {
            super.setContentView(view);
        } else {
            super.setContentView(view, params);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void setFullScreen() {
        // The decor view's padding is cleared so MATCH_PARENT reaches the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showCenter() {
        show(Gravity.CENTER);
    }

    public void showTop() {
        show(Gravity.TOP);
    }

    public void showBottom(boolean anim) {
        if (anim) {
            // When anim is false, the window animation that was already set stays in place.
            getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        show(Gravity.BOTTOM);
    }

    private void show(int gravity) {
        getWindow().setGravity(gravity);
        show();
    }

    @Override
    public void onClick(View v) {
        // With setDismissAfterClick(false), a click leaves the dialog open.
        if (mDismissAfterClick) {
            dismiss();
        }
    }
}
