/*
 * Shows the goods of a combination as image-and-price cells, with the price as the currency prefix
 * plus the raw current-price string. An add icon follows every cell except the last. Tapping a
 * cell's image opens GoodsDetailActivity for that item.
 */
package com.raltedex.o2o.adapter.child_deal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.GoodsDetailActivity;
import com.raltedex.o2o.model.child_deal.DealDetailActModel.RelateDataBean.GoodsListBean;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class CombinationAdapter extends SDSimpleAdapter<GoodsListBean>
{
    public CombinationAdapter(List<GoodsListBean> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_combination;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final GoodsListBean model)
    {
        ImageView iv_img = get(R.id.iv_img, convertView);
        TextView tv_price = get(R.id.tv_price, convertView);
        ImageView iv_add = get(R.id.iv_add, convertView);

        GlideUtil.load(model.getF_icon_middle()).into(iv_img);
        SDViewBinder.setTextView(tv_price, getActivity().getResources().getString(R.string.str_rmb)+model.getCurrent_price());
        // With three items, positions 0 and 1 show the add icon and position 2 hides it, so the
        // cells read as A + B + C. Both branches run because cell views are reused.
        if(position==getCount()-1){
            SDViewUtil.hide(iv_add);
        }else{
            SDViewUtil.show(iv_add);
        }

        // Only the image is clickable; the price and add icon do not respond to taps.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(model.getId(), getActivity());
            }
        });
    }
}
