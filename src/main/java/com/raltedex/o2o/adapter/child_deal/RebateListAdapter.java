/*
 * Lists a deal's promotions, one row per entry, in the deal_img_txt_horizontal layout with each
 * promotion's content as the row text.
 */
package com.raltedex.o2o.adapter.child_deal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.child_deal.DealDetailActModel.PromotesListBean;

import java.util.List;

/**
 * 商品详情-促销列表
 */
public class RebateListAdapter extends SDSimpleAdapter<PromotesListBean>
{


    public RebateListAdapter(List<PromotesListBean> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.deal_img_txt_horizontal;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final PromotesListBean model)
    {
        ImageView iv_left_img = get(R.id.iv_left_img, convertView);
        // Only the text is bound here; the left image keeps whatever the layout itself gives it.
        TextView tv_right_txt = get(R.id.tv_right_txt, convertView);


        SDViewBinder.setTextView(tv_right_txt, model.getContent());


    }

}
