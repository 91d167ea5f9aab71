/*
 * Shows each MenuBeanX entry as a grid cell. The name, the icon and the login-dependent tap all
 * come from UserCenterMenuAdapter.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.o2o.R;
import com.raltedex.o2o.model.UserCenterActModel.MobileuccenterBean.FxNavBean.MenuBeanX;

import java.util.List;

/**
 * 个人中心 分销
 */
public class UserCenterFxAdapter extends UserCenterMenuAdapter<MenuBeanX> {
    public UserCenterFxAdapter(List<MenuBeanX> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Uses the same cell layout as UserCenterMyOrderAdapter, so both sections share one look.
        return R.layout.item_user_center_grid;
    }
}
