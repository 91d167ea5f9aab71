/*
 * Holds one coupon name shared by all rows and a fold flag. getCount caps the rows at FOLDED_COUNT
 * until the flag is set.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.PayResultActModel;

import java.util.List;

/**
 * Coupon rows of a paid order: the coupon name and number. Folded it shows the first three;
 * setShowAll(true) shows all.
 */
public class PayReslultAdapter extends SDSimpleAdapter<PayResultActModel.CouponListBean>
{
	private static final int FOLDED_COUNT = 3;

	private final String couponName;
	private boolean showAll;

	public PayReslultAdapter(List<PayResultActModel.CouponListBean> listModel, Activity activity, String couponName)
	{
		super(listModel, activity);
		this.couponName = couponName;
	}

	/**
	 * Only sets the flag; the new count applies when the list next reads the adapter, such as
	 * after notifyDataSetChanged.
	 */
	public void setShowAll(boolean showAll)
	{
		this.showAll = showAll;
	}

	@Override
	public int getCount()
	{
		// Folded, 5 coupons give 3 rows and 2 coupons give 2; unfolded, 5 coupons give 5.
		return showAll ? super.getCount() : Math.min(FOLDED_COUNT, super.getCount());
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_pay_result;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, PayResultActModel.CouponListBean model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_sn = get(R.id.tv_sn, convertView);
		// Every row shows the name passed to the constructor; only the coupon number differs
		// between rows.
		SDViewBinder.setTextView(tv_name, couponName);
		SDViewBinder.setTextView(tv_sn, model.getSn());
	}
}
