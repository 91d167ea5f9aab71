/*
 * Lists a deal's tags in the deal_img_txt_horizontal layout, showing each tag's getV text beside a
 * check icon.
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
import com.raltedex.o2o.model.child_deal.DealDetailActModel.DealTagsBean;

import java.util.List;

/**
 * 标签列表
 */
public class TagListAdapter extends SDSimpleAdapter<DealTagsBean>{

    public TagListAdapter(List<DealTagsBean> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.deal_img_txt_horizontal;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final DealTagsBean model) {

        ImageView iv_left_img = get(R.id.iv_left_img, convertView);
        TextView tv_right_txt = get(R.id.tv_right_txt, convertView);


        // The text comes from getV alone; no other field of the tag bean is shown.
        SDViewBinder.setTextView(tv_right_txt,model.getV());

        // Every row gets the same ic_check_fill icon, so tags differ only by their text.
        SDViewBinder.setImageViewResource(iv_left_img,R.drawable.ic_check_fill,false);

    }


}
