/*
 * Binds recommended deals to grid cells. Each cell has a square image sized to about half the
 * screen width, a name and a rebate note with "&nbsp" turned into spaces. It also shows a current
 * price whose integer part is drawn larger, a sold count hidden when absent or "0", and a
 * struck-through origin price. Tapping a cell starts GoodsDetailActivity with the item's id as an
 * intent extra.
 */
package com.raltedex.o2o.adapter.child_deal;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.raltedex.o2o.model.child_deal.DealSuggestModel.RecommendDataBean;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class DealSuggestAdapter extends SDSimpleAdapter<RecommendDataBean>
{

    public DealSuggestAdapter(List<RecommendDataBean> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_deal_suggest;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final RecommendDataBean model)
    {
        ImageView iv_group2 = find(R.id.iv_group2, convertView);
        TextView tv_des2 = find(R.id.tv_des2, convertView);
        TextView tv_price2 = find(R.id.tv_price2, convertView);
        TextView tv_sold2 = find(R.id.tv_sold2, convertView);
        TextView tv_rebate = find(R.id.tv_rebate, convertView);
        TextView tv_origin_price2 = find(R.id.tv_origin_price2, convertView);


        ViewGroup.LayoutParams para;
        para = iv_group2.getLayoutParams();
        // Width and height are both half the screen minus 5dp, giving a square. On a 1080px screen
        // where 5dp is 15px, that is 525 by 525px.
        para.width = SDViewUtil.getScreenWidth() / 2 - SDViewUtil.dp2px(5);
        para.height = SDViewUtil.getScreenWidth() / 2 - SDViewUtil.dp2px(5);
        iv_group2.setLayoutParams(para);
        String f_icon = model.getIcon();
        String name = model.getName();
        String price = model.getF_current_price();
        String buy_count = model.getBuy_count();

        GlideUtil.load(f_icon).into(iv_group2);
        SDViewBinder.setTextView(tv_des2, name);


        String rebate = "";
        String return_str = model.getReturn_str();
        if(!TextUtils.isEmpty(return_str)){
            return_str = return_str.replace("&nbsp;"," ");
            return_str = return_str.replace("&nbsp"," ");
            rebate = return_str;
        }
        // An empty string is written when there is no rebate, so a reused cell does not keep the
        // previous item's text.
        SDViewBinder.setTextView(tv_rebate,rebate);


        // formated holds the same text as the spannable and is used only to find the span's end
        // index.
        String formated = getActivity().getResources().getString(R.string.str_rmb) + price;
        SpannableString s = new SpannableString(getActivity().getResources().getString(R.string.str_rmb) + price);

        // AbsoluteSizeSpan(40) is in pixels. It covers index 1 up to the first ".", or to the end
        // of a price without one. With a one-character prefix, "X25.80" enlarges only "25".
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(40);
        // A null price is concatenated as the text "null", so the span then covers "null" up to
        // the end.
        s.setSpan(span, 1, formated.contains(".") ? formated.indexOf(".") : formated.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_price2.setText(s);
        // Only the exact string "0" hides the count.
        if (TextUtils.isEmpty(buy_count) || buy_count.equals("0"))
        {
            SDViewUtil.hide(tv_sold2);
        } else
        {
            SDViewUtil.show(tv_sold2);
            SDViewBinder.setTextView(tv_sold2, "已售" + buy_count);
        }

        // The origin price is passed through String.valueOf, then the first character of the
        // formatted result is dropped whenever the result is not empty.
        String originPrice = SDNumberUtil.getFormatedPrice(String.valueOf(model.getOrigin_price()));
        if(!TextUtils.isEmpty(originPrice)){
            originPrice = originPrice.substring(1,originPrice.length());

        }
        SpannableString spanString = new SpannableString(originPrice);
        StrikethroughSpan sp = new StrikethroughSpan();
        // The strikethrough covers everything that remains after the first character is removed.
        spanString.setSpan(sp, 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_origin_price2.setText(spanString);
        

        // The id travels under the extra key "extra_data_id", which the detail screen must read
        // under that same key.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("extra_data_id", model.getId());
                getActivity().startActivity(intent);
            }
        });
    }
}
