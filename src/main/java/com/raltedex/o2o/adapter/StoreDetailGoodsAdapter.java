/*
 * Renders a store's deals as rows. Each row shows an image, a name, a struck-through original
 * price and a formatted current price. It also shows a rebate note, with "&nbsp" entities turned
 * into spaces, and a sold count that is hidden when absent or "0". Tapping a row opens
 * GoodsDetailActivity for the deal's id.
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
import com.raltedex.o2o.model.StoreDetailActModel.DealListBean;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class StoreDetailGoodsAdapter extends SDSimpleAdapter<DealListBean>
{

    public StoreDetailGoodsAdapter(List<DealListBean> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_store_detail_common;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final DealListBean model)
    {
        ImageView iv_group = find(R.id.iv_group, convertView);
        TextView tv_des = find(R.id.tv_des, convertView);
        TextView tv_price = find(R.id.tv_price, convertView);
        TextView tv_ori_price = find(R.id.tv_ori_price, convertView);
        TextView tv_sold = find(R.id.tv_sold, convertView);
        TextView tv_rebate = get(R.id.tv_rebate, convertView);


        String f_icon = model.getF_icon_v1();
        String name = model.getName();
        // parseDouble throws on a null or non-numeric origin price. Rounding is half-up to two
        // places, so "12.345" becomes 12.35. Concatenating the double does not pad decimals: 12.0
        // prints as "12.0" and 12.5 as "12.5".
        double oPrice = SDNumberUtil.roundHalfUp(Double.parseDouble(model.getOrigin_price()), 2);
        SpannableString ss = new SpannableString(getActivity().getResources().getString(R.string.str_rmb) + oPrice);



        StrikethroughSpan sts = new StrikethroughSpan();//加删除线
        // The strikethrough spans the whole string, including the currency prefix from str_rmb.
        ss.setSpan(sts, 0, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_ori_price.setText(ss);
        tv_price.setText(SDNumberUtil.getFormatedPrice(model.getCurrent_price()));

        //返现
        String rebate = "";
        String return_str = model.getReturn_str();
        if(!TextUtils.isEmpty(return_str)){
            // "&nbsp;" must be replaced before "&nbsp", or the semicolon form would leave a stray
            // ";".
            return_str = return_str.replace("&nbsp;"," ");
            return_str = return_str.replace("&nbsp"," ");
            rebate = return_str;
        }
        // The empty default is still written when there is no rebate, so a reused row view does
        // not keep the previous deal's text.
        SDViewBinder.setTextView(tv_rebate,rebate);

        String buy_count = model.getBuy_count();


        GlideUtil.load(f_icon).into(iv_group);
        SDViewBinder.setTextView(tv_des, name);
        // Only the exact string "0" is treated as nothing sold; "00" would still show as "已售00".
        if (TextUtils.isEmpty(buy_count) || buy_count.equals("0"))
        {
            SDViewUtil.hide(tv_sold);
        } else
        {
            SDViewUtil.show(tv_sold);
            SDViewBinder.setTextView(tv_sold, "已售" + buy_count);
        }

        // The model is captured per bind, so the click opens the deal currently shown in this
        // reused view.
        convertView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                GoodsDetailActivity.start(model.getId(),getActivity() );

            }
        });


    }

}
