/*
 * Binds each event into item_store_detail_row, the same layout the store-detail coupon and branch
 * adapters use. The icon goes through GlideUtil, and the name and brief go through SDViewBinder.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.StoreDetailActModel.EventListBean;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

/**
 * Events on a store's detail page.
 */
public class StoreDetailEventsAdapter extends SDSimpleAdapter<EventListBean> {

    public StoreDetailEventsAdapter(List<EventListBean> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_store_detail_row;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, EventListBean model) {
        ImageView iv_icon = get(R.id.iv_icon, convertView);
        TextView tv_name = get(R.id.tv_name, convertView);
        TextView tv_brief = get(R.id.tv_brief, convertView);

        // The icon is loaded on every bind, so a recycled row shows the icon of the event it now
        // holds.
        GlideUtil.load(model.getIcon()).into(iv_icon);
        SDViewBinder.setTextView(tv_name, model.getName());
        SDViewBinder.setTextOrHide(tv_brief, model.getBrief());
    }
}
