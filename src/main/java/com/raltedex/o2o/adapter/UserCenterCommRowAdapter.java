/*
 * Lays out each ListBeanX entry as a row, while UserCenterMenuAdapter binds its name and icon and
 * handles the tap. Until setLogin_status is called, every tap opens LoginActivity, because the
 * inherited login_status starts at 0.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.o2o.R;
import com.raltedex.o2o.model.UserCenterActModel.MobileuccenterBean.ServiceBean.ListBeanX;

import java.util.List;

/**
 * 个人中心 服务中心和管理中心
 */
public class UserCenterCommRowAdapter extends UserCenterMenuAdapter<ListBeanX> {
    public UserCenterCommRowAdapter(List<ListBeanX> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        // A row layout, unlike the grid cells used by the order and distribution menus.
        return R.layout.item_user_center_row;
    }
}
