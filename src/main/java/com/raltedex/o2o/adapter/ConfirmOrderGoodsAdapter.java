/*
 * Binds one ordered item inside a store block on the order confirmation screen. It shows the icon,
 * name, unit price after the str_rmb prefix and quantity as "x" plus number. A specification line
 * appears only when attr_str is present, and a low-stock note appears when stock is under 10. A
 * tap on the row opens GoodsDetailActivity for the item's deal_id. ConfirmOrderStoreAdapter
 * creates this adapter for each store's goods list.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.GoodsDetailActivity;
import com.raltedex.o2o.model.ConfirmOrderModel;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class ConfirmOrderGoodsAdapter extends SDSimpleAdapter<ConfirmOrderModel.CartInfoModel.OrderInfoModel> {

    public ConfirmOrderGoodsAdapter(List<ConfirmOrderModel.CartInfoModel.OrderInfoModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_confirm_order_good;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final ConfirmOrderModel.CartInfoModel.OrderInfoModel model) {


        ImageView iv_deal_icon_for_one = get(R.id.iv_deal_icon, convertView);
        TextView tv_name_for_one = get(R.id.tv_name, convertView);
        TextView tv_unit_price_for_one = get(R.id.tv_unit_price, convertView);
        TextView tv_number_for_one = get(R.id.tv_number, convertView);
        TextView tv_specifications = get(R.id.tv_specifications, convertView);
        TextView tv_count = get(R.id.tv_count, convertView);

        GlideUtil.load(model.getF_icon()).into(iv_deal_icon_for_one);
        SDViewBinder.setTextView(tv_name_for_one, model.getName());
        SDViewBinder.setTextView(tv_unit_price_for_one, getActivity().getResources().getString(R.string.str_rmb) + model.getUnit_price());
        SDViewBinder.setTextView(tv_number_for_one, "x" + model.getNumber());
        // An empty or null attr_str hides the line, so a recycled row does not keep an earlier
        // item's specification.
        if (!TextUtils.isEmpty(model.getAttr_str())) {
            SDViewBinder.setTextView(tv_specifications, "规格：" + model.getAttr_str());
            SDViewUtil.show(tv_specifications);
        } else {
            SDViewUtil.hide(tv_specifications);
        }
        // When stock is null or empty, this bind neither shows nor hides tv_count.
        if (!TextUtils.isEmpty(model.getStock())) {
            // Stock must be a plain integer string; anything else makes Integer.valueOf throw
            // NumberFormatException. Example: "3" shows 仅剩3件, while "10" hides the note.
            if (Integer.valueOf(model.getStock()) < 10) {
                SDViewBinder.setTextView(tv_count, "仅剩" + model.getStock() + "件");
                SDViewUtil.show(tv_count);
            } else {
                SDViewUtil.hide(tv_count);
            }
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // The detail screen gets deal_id, not the order line's own id.
                intent.putExtra("extra_data_id", model.getDeal_id());
                getActivity().startActivity(intent);
            }
        });
    }

}
