/*
 * Uses the same item_store_detail_row as the events and coupon adapters but without an image: the
 * icon is hidden, the name is shown and the address goes in the brief line. A tap opens
 * StoreDetailActivity with the branch's id under extra_data_id.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.StoreDetailActivity;
import com.raltedex.o2o.model.StoreDetailActModel.OtherSupplierLocationBean;

import java.util.List;

/**
 * The other branches of a store's supplier; tapping a row opens that branch's page.
 */
public class StoreDetail_OtherStoreAdapter extends SDSimpleAdapter<OtherSupplierLocationBean> {

    public StoreDetail_OtherStoreAdapter(List<OtherSupplierLocationBean> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_store_detail_row;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final OtherSupplierLocationBean model) {
        TextView tv_name = get(R.id.tv_name, convertView);
        TextView tv_brief = get(R.id.tv_brief, convertView);

        // The icon is hidden on each bind, because this row fills no image for a branch.
        SDViewUtil.hide(get(R.id.iv_icon, convertView));
        SDViewBinder.setTextView(tv_name, model.getName());
        SDViewBinder.setTextOrHide(tv_brief, model.getAddress());

        // The listener is replaced on every bind, so after recycling the row opens the branch it
        // now displays.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("extra_data_id", model.getId());
                getActivity().startActivity(intent);
            }
        });
    }
}
