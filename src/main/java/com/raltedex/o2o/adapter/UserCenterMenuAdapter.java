/*
 * Binds user-centre menu entries to cells whose layout each subclass picks through getLayoutId.
 * Each bindData sets the name, loads the icon with GlideUtil and installs a click listener. The
 * listener reads login_status only when the tap happens, so a later setLogin_status call changes
 * where already-bound cells lead without any rebind. A logged-in tap opens the entry's url in
 * AppWebViewActivity.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.AppWebViewActivity;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.model.UserCenterActModel.MobileuccenterBean.MenuItem;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

/**
 * Menu entries of the user centre, each with its title and icon: a tap opens the entry's page, or
 * LoginActivity while nobody is logged in (login_status 0).
 */
public abstract class UserCenterMenuAdapter<T extends MenuItem> extends SDSimpleAdapter<T> {
    /**
     * Starts at 0, so every cell leads to login until a caller passes a non-zero status.
     */
    private int login_status;

    public UserCenterMenuAdapter(List<T> listModel, Activity activity) {
        super(listModel, activity);
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final T model) {
        TextView tv_name = get(R.id.tv_menu_name, convertView);
        ImageView iv_icon = get(R.id.iv_menu_icon, convertView);
        SDViewBinder.setTextView(tv_name, model.getName());
        GlideUtil.load(model.getIcon()).into(iv_icon);
        // Each bind replaces the previous listener, so a recycled cell always opens the entry it
        // shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Checked at tap time, not at bind time.
                if (login_status == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), AppWebViewActivity.class);
                    // The web page opens without its title bar and loads the entry's own url.
                    intent.putExtra("extra_is_show_title", false);
                    intent.putExtra("extra_url", model.getUrl());
                }
                getActivity().startActivity(intent);
            }
        });
    }
}
