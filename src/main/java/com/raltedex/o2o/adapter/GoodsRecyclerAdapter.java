/*
 * Binds goods into a RecyclerView item that holds two layouts of the same card: a horizontal block
 * (ll_hor, the views ending in 2) and a vertical block (ll_ver). Both blocks are filled on every
 * bind, and isShow only chooses which one is visible, so changing the mode needs no rebind of the
 * data. Clicks are not handled here; they go through notifyItemClickListener with the bind
 * position and model.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.GoodsModel;
import com.raltedex.o2o.utils.GlideUtil;

public class GoodsRecyclerAdapter extends SDSimpleRecyclerAdapter<GoodsModel> {

    /**
     * Expected to be "horizontal" or "vertical". Any other value leaves both blocks as the layout
     * defines them, and null throws NullPointerException at the first equals.
     */
    private String isShow;

    public GoodsRecyclerAdapter(String isShow, Activity activity) {
        super(activity);
        this.isShow = isShow;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.item_goods_recycler;
    }

    @Override
    public void bindData(SDRecyclerViewHolder holder, final int position, final GoodsModel model) {
        // The base class binding runs before this item's views are filled.
        super.bindData(holder, position, model);

        LinearLayout ll_hor = (LinearLayout) holder.get(R.id.ll_hor);

        ImageView iv_group2 = (ImageView) holder.get(R.id.iv_group2);
        TextView tv_des2 = (TextView) holder.get(R.id.tv_des2);
        TextView tv_price2 = (TextView) holder.get(R.id.tv_price2);
        TextView tv_ori_price2 = (TextView) holder.get(R.id.tv_ori_price2);
        TextView tv_sold2 = (TextView) holder.get(R.id.tv_sold2);
        TextView tv_rebate2 = (TextView) holder.get(R.id.tv_rebate2);

        LinearLayout ll_ver = (LinearLayout) holder.get(R.id.ll_ver);

        ImageView iv_group = (ImageView) holder.get(R.id.iv_group);
        TextView tv_des = (TextView) holder.get(R.id.tv_des);
        TextView tv_price = (TextView) holder.get(R.id.tv_price);
        TextView tv_ori_price = (TextView) holder.get(R.id.tv_ori_price);
        TextView tv_sold = (TextView) holder.get(R.id.tv_sold);
        TextView tv_rebate = (TextView) holder.get(R.id.tv_rebate);

        if (isShow.equals("horizontal")) {
            SDViewUtil.show(ll_hor);
            SDViewUtil.hide(ll_ver);
        } else if (isShow.equals("vertical")) {
            SDViewUtil.hide(ll_hor);
            SDViewUtil.show(ll_ver);
        }

        // Only the horizontal block's image is resized to half the screen width less 5dp, giving a
        // square. The vertical block's image keeps its layout size.
        ViewGroup.LayoutParams para = iv_group2.getLayoutParams();
        para.width = SDViewUtil.getScreenWidth() / 2 - SDViewUtil.dp2px(5);
        para.height = SDViewUtil.getScreenWidth() / 2 - SDViewUtil.dp2px(5);
        iv_group2.setLayoutParams(para);

        String f_icon = model.getF_icon();
        String name = model.getName();
        double price = model.getCurrent_price();
        String buy_count = model.getBuy_count();
        double org_price = model.getOrigin_price();

        GlideUtil.load(f_icon).into(iv_group2);
        SDViewBinder.setTextView(tv_des2, name);
        // The price is a double joined straight onto the str_rmb prefix. Example: 10 shows as
        // "10.0" and 12.5 as "12.5".
        SDViewBinder.setTextView(tv_price2, getActivity().getResources().getString(R.string.str_rmb) + price);
        // setPaintFlags sets the whole flag set, so STRIKE_THRU_TEXT_FLAG becomes the only paint
        // flag on this view.
        tv_ori_price2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An original price of exactly 0 means there is none, so the view is hidden. Otherwise
        // String.valueOf prints the price with no currency prefix; 29.9 shows as "29.9".
        if (org_price != 0) {
            SDViewUtil.show(tv_ori_price2);
            SDViewBinder.setTextView(tv_ori_price2, String.valueOf(org_price));
        } else {
            SDViewUtil.hide(tv_ori_price2);
        }

        // Only an exact "0", or an empty or null count, hides the sold label.
        if (!TextUtils.isEmpty(buy_count) && !buy_count.equals("0")) {
            SDViewUtil.show(tv_sold2);
            SDViewBinder.setTextView(tv_sold2, "已售" + buy_count);
        } else {
            SDViewUtil.hide(tv_sold2);
        }

        String return_str=model.getReturn_str();
        String rebate="";
        // "&nbsp;" must be replaced before bare "&nbsp". Otherwise "a&nbsp;b" would become "a ;b".
        if (!TextUtils.isEmpty(return_str)) {
            rebate  = return_str.replace("&nbsp;", " ");
            rebate=rebate.replace("&nbsp", " ");
        }
        // The same rebate string is used by both blocks; an empty or null return_str clears it.
        SDViewBinder.setTextView(tv_rebate2, rebate);

        // The vertical block repeats the horizontal block's binding with the same values, so
        // switching isShow shows the same data.
        GlideUtil.load(f_icon).into(iv_group);
        SDViewBinder.setTextView(tv_des, name);
        SDViewBinder.setTextView(tv_price, getActivity().getResources().getString(R.string.str_rmb) + price);
        tv_ori_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (org_price != 0) {
            SDViewUtil.show(tv_ori_price);
            SDViewBinder.setTextView(tv_ori_price, String.valueOf(org_price));
        } else {
            SDViewUtil.hide(tv_ori_price);
        }

        if (!TextUtils.isEmpty(buy_count) && !buy_count.equals("0")) {
            SDViewUtil.show(tv_sold);
            SDViewBinder.setTextView(tv_sold, "已售" + buy_count);
        } else {
            SDViewUtil.hide(tv_sold);
        }

        SDViewBinder.setTextView(tv_rebate, rebate);

        // The listener captures this bind's position and model. If items move without a rebind,
        // the click still reports the old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickListener(position, model, v);
            }
        });
    }
}
