/*
 * Fills one recommended-goods cell from a RefListBean. The cell shows a square picture, the name,
 * the formatted current price, the original price struck through, a rebate line and, when there is
 * one, a sold count. Every view is set again on each bind, so a recycled cell carries nothing from
 * its earlier item. A tap opens GoodsDetailActivity for the item's id.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.raltedex.o2o.model.CartRecommendListActModel;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class CartRecommendGoodsAdapter extends SDSimpleAdapter<CartRecommendListActModel.RefListBean> {

	public CartRecommendGoodsAdapter(List<CartRecommendListActModel.RefListBean> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent) {
		return R.layout.item_cart_recommend_goods;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final CartRecommendListActModel.RefListBean model) {
		ImageView iv_group2 = this.find(R.id.iv_group2, convertView);
		TextView tv_des2 = this.find(R.id.tv_des2, convertView);
		TextView tv_price2 = this.find(R.id.tv_price2, convertView);
		TextView tv_sold2 = this.find(R.id.tv_sold2, convertView);
		TextView tv_original_price= this.find(R.id.tv_original_price, convertView);
		// The rebate stays an empty string when return_str is null or empty, so an earlier rebate
		// is cleared.
		TextView tv_rebate = this.get(R.id.tv_rebate, convertView);
		String return_str=model.getReturn_str();
		String rebate="";
		// "&nbsp;" must be replaced before bare "&nbsp". In the other order, "a&nbsp;b" would
		// become "a ;b" instead of "a b".
		if (!TextUtils.isEmpty(return_str)) {
			rebate  = return_str.replace("&nbsp;", " ");
			rebate=rebate.replace("&nbsp", " ");
		}
		SDViewBinder.setTextView(tv_rebate, rebate);

		ViewGroup.LayoutParams para = iv_group2.getLayoutParams();
		// Width and height are both half the screen width less 5dp. Example: on a 1080 px screen,
		// if dp2px(5) is 15, each side is 540 - 15 = 525 px. Integer division drops the half pixel
		// of an odd screen width.
		para.width = SDViewUtil.getScreenWidth() / 2 - SDViewUtil.dp2px(5);
		para.height = SDViewUtil.getScreenWidth() / 2 - SDViewUtil.dp2px(5);
		iv_group2.setLayoutParams(para);

		String f_icon = model.getIcon();
		String name = model.getName();
		String buy_count = model.getBuy_count();

		GlideUtil.load(f_icon).into(iv_group2);
		SDViewBinder.setTextView(tv_des2, name);
		tv_price2.setText(SDNumberUtil.getFormatedPrice(40, model.getCurrent_price()));

		SpannableString ss = new SpannableString(model.getOrigin_price());
		StrikethroughSpan sts = new StrikethroughSpan();
		// The strike-through covers the whole original-price string, from index 0 to its length.
		ss.setSpan( sts,0,ss.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
		tv_original_price.setText( ss );

		// This compares strings, so only an exact "0" hides the count. "12" shows 已售12.
		if (!TextUtils.isEmpty(buy_count) && !buy_count.equals("0")) {
			SDViewUtil.show(tv_sold2);
			SDViewBinder.setTextView(tv_sold2, "已售" + buy_count);
		} else {
			SDViewUtil.hide(tv_sold2);
		}

		// The listener is replaced on each bind and captures this bind's model, so a recycled cell
		// opens the goods it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
				intent.putExtra("extra_data_id",model.getId());
				getActivity().startActivity(intent);
			}
		});
	}

}
