/*
 * Binds one deal cell on a deal detail screen from an OtherLocationDealBean. The cell shows a
 * centre-cropped icon, the name, the formatted current price, the original price with the str_rmb
 * prefix and struck through, a rebate line and a sold count shown only when it is non-zero. A tap
 * opens the goods detail screen through GoodsDetailActivity.start with the deal's id.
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
import com.raltedex.o2o.model.child_deal.DealDetailActModel;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class DealHotTuanAdapter extends SDSimpleAdapter<DealDetailActModel.OtherLocationDealBean> {

	public DealHotTuanAdapter(List<DealDetailActModel.OtherLocationDealBean> listModel,
							  Activity activity) {
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent) {
		return R.layout.item_store_detail_common;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final DealDetailActModel.OtherLocationDealBean model) {

		ImageView iv_group = find(R.id.iv_group,convertView);
		TextView tv_des = find(R.id.tv_des,convertView);
		TextView tv_price = find(R.id.tv_price,convertView);
		TextView tv_ori_price = find(R.id.tv_ori_price,convertView);
		TextView tv_sold = find(R.id.tv_sold,convertView);
		TextView tv_rebate = find(R.id.tv_rebate,convertView);

		String f_icon = model.getIcon();
		String name = model.getName();
		String formated;
		// The original price arrives as a string, and a whole number gets two decimals added.
		// Example: "99" becomes str_rmb plus "99.00", while "99.5" stays "99.5" with only one
		// decimal. A null price makes contains throw NullPointerException.
		if(model.getOrigin_price().contains(".")){
			formated = getActivity().getResources().getString(R.string.str_rmb) + model.getOrigin_price();
		}else{
			formated = getActivity().getResources().getString(R.string.str_rmb) + model.getOrigin_price()+".00";
		}
		String return_str=model.getReturn_str();
		String rebate="";
		// "&nbsp;" must be replaced before bare "&nbsp". Otherwise a stray ";" is left behind.
		if (!TextUtils.isEmpty(return_str)) {
			rebate  = return_str.replace("&nbsp;", " ");
			rebate=rebate.replace("&nbsp", " ");
		}
		// A null or empty return_str leaves the rebate empty, so an earlier cell's rebate text is
		// cleared.
		SDViewBinder.setTextView(tv_rebate, rebate);

		SpannableString ss = new SpannableString(formated);
		StrikethroughSpan sts = new StrikethroughSpan();
		// The span runs over the whole string, prefix included, so the currency sign is struck
		// through as well.
		ss.setSpan( sts,0,ss.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE );

		tv_ori_price.setText(ss);

		SpannableString s = SDNumberUtil.getFormatedPrice(40, model.getCurrent_price());
		tv_price.setText(s);


		String buy_count = model.getBuy_count();

		// Glide crops the image to fill the view and loads it at a fixed 80 by 80 pixel size.
		GlideUtil.load(f_icon).centerCrop().override(80,80).into(iv_group);
		SDViewBinder.setTextView(tv_des, name);
		// Only the exact string "0", or an empty or null count, hides the sold label. "25" shows
		// 已售25.
		if (!TextUtils.isEmpty(buy_count) && !buy_count.equals("0")) {
			SDViewUtil.show(tv_sold);
			SDViewBinder.setTextView(tv_sold, "已售" + buy_count);
		} else {
			SDViewUtil.hide(tv_sold);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsDetailActivity.start(model.getId(),getActivity());
			}
		});
	}
}
