/*
 * Shows each order-menu MenuBean as a grid cell. Binding and the tap, which opens login while
 * logged out, come from UserCenterMenuAdapter.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.o2o.R;
import com.raltedex.o2o.model.UserCenterActModel.MobileuccenterBean.OrderManagerBean.MenuBean;

import java.util.List;

/**
 * 个人中心 我的订单
 */
public class UserCenterMyOrderAdapter extends UserCenterMenuAdapter<MenuBean> {
    public UserCenterMyOrderAdapter(List<MenuBean> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // Same grid cell as the distribution menu.
        return R.layout.item_user_center_grid;
    }
}
