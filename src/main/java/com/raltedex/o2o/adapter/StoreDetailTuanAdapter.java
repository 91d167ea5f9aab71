/*
 * Renders a store's group deals as rows with an image, a name and a struck-through original price.
 * The row also shows a formatted current price, a rebate note with "&nbsp" entities turned into
 * spaces, and a sold count hidden when absent or "0". A tap opens GoodsDetailActivity for the
 * item's id.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.GoodsDetailActivity;
import com.raltedex.o2o.model.StoreDetailActModel.TuanListBean;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class StoreDetailTuanAdapter extends SDSimpleAdapter<TuanListBean> {

    public StoreDetailTuanAdapter(List<TuanListBean> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_store_detail_tuan;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final TuanListBean model) {


        ImageView iv_group = find(R.id.iv_group, convertView);
        TextView tv_des = find(R.id.tv_des, convertView);
        TextView tv_price = find(R.id.tv_price, convertView);
        TextView tv_ori_price = find(R.id.tv_ori_price, convertView);
        TextView tv_sold = find(R.id.tv_sold, convertView);

        TextView tv_rebate = get(R.id.tv_rebate, convertView);


        String f_icon =model.getF_icon_v1();
        String name = model.getName();
        String price = "";
        // A price without a dot is padded to two decimals: "88" becomes prefix + "88.00". A price
        // with a dot is used as given, so "88.5" stays "88.5". A null origin price throws on
        // contains.
        if (model.getOrigin_price().contains(".")){
            price = getActivity().getResources().getString(R.string.str_rmb) + model.getOrigin_price();
        }
        else {
            price = getActivity().getResources().getString(R.string.str_rmb) + model.getOrigin_price() + ".00";
        }

        SpannableString ss = new SpannableString(price);
        StrikethroughSpan sts = new StrikethroughSpan();//加删除线
        // The span covers the whole string, prefix included, so the currency sign is struck
        // through too.
        ss.setSpan(sts, 0, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_ori_price.setText(ss);



        //返现
        String rebate = "";
        String return_str = model.getReturn_str();
        if(!TextUtils.isEmpty(return_str)){
            // Replace "&nbsp;" first, so the shorter "&nbsp" doesn't leave a ";" behind.
            return_str = return_str.replace("&nbsp;"," ");
            return_str = return_str.replace("&nbsp"," ");
            rebate = return_str;
        }
        // The empty default is written even when there is no rebate, clearing text left in a
        // reused row view.
        SDViewBinder.setTextView(tv_rebate,rebate);


        // Unlike the original price, the current price goes through SDNumberUtil.getFormatedPrice,
        // so the two may be formatted differently.
        tv_price.setText(SDNumberUtil.getFormatedPrice(model.getCurrent_price()));
        String buy_count = model.getBuy_count();


        GlideUtil.load(f_icon).into(iv_group);
        SDViewBinder.setTextView(tv_des, name);
        // Only the exact string "0" hides the count; any other non-empty value is shown after
        // "已售".
        if (TextUtils.isEmpty(buy_count) || buy_count.equals("0"))
        {
            SDViewUtil.hide(tv_sold);
        } else
        {
            SDViewUtil.show(tv_sold);
            SDViewBinder.setTextView(tv_sold, "已售" + buy_count);
        }


        // The model is captured per bind, so the click opens the item currently shown in this
        // reused view.
        convertView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                GoodsDetailActivity.start(model.getId(),getActivity() );

            }
        });


    }
}
