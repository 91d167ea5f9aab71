/*
 * The order id travels in the intent under EXTRA_ID, which start() sets. init binds the views and
 * requests the order once, and refresh() repeats the same request. On an ok answer bindData fills
 * the header fields and rebuilds one inflated row per item; otherwise the server's info is
 * toasted. The progress dialog closes in onFinish.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.OrderDetailActModel;

/**
 * The details of one order of the user, by the extra_id extra: number, state, items and amounts.
 */
public class OrderDetailsActivity extends BaseTitleActivity
{
	/**
	 * Intent key that init reads the order id from; start() writes it.
	 */
	public static final String EXTRA_ID = "extra_id";

	private String id;
	private TextView tv_order_sn;
	private TextView tv_state;
	private LinearLayout ll_items;
	private TextView tv_total_price;
	private TextView tv_pay_amount;

	/**
	 * Builds the intent with the id and starts the screen from the given activity, so callers
	 * never handle the key themselves.
	 */
	public static void start(Activity activity, String id)
	{
		Intent intent = new Intent(activity, OrderDetailsActivity.class);
		intent.putExtra(EXTRA_ID, id);
		activity.startActivity(intent);
	}

	@Override
	protected int onCreateContentView()
	{
		return R.layout.act_order_details;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("订单详情");
		id = getIntent().getStringExtra(EXTRA_ID);
		tv_order_sn = (TextView) find(R.id.tv_order_sn);
		tv_state = (TextView) find(R.id.tv_state);
		ll_items = (LinearLayout) find(R.id.ll_items);
		tv_total_price = (TextView) find(R.id.tv_total_price);
		tv_pay_amount = (TextView) find(R.id.tv_pay_amount);
		requestData();
	}

	@Override
	public void refresh()
	{
		// Asks again for the same id, which was read once in init.
		requestData();
	}

	private void requestData()
	{
		showProgressDialog("");
		CommonInterface.requestOrderDetail(id, new AppRequestCallback<OrderDetailActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					bindData(actModel);
				} else
				{
					SDToast.showToast(actModel.getInfo());
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				dismissProgressDialog();
			}
		});
	}

	private void bindData(OrderDetailActModel model)
	{
		// The currency string prefixes every amount: a total of 88.00 shows as that string
		// followed by 88.00.
		String rmb = getString(R.string.str_rmb);
		SDViewBinder.setTextView(tv_order_sn, model.getOrder_sn());
		SDViewBinder.setTextView(tv_state, model.getState());
		SDViewBinder.setTextView(tv_total_price, rmb + model.getTotal_price());
		SDViewBinder.setTextView(tv_pay_amount, rmb + model.getPay_amount());
		// Clearing first makes a refresh replace the item rows instead of appending a second set.
		ll_items.removeAllViews();
		for (OrderDetailActModel.ItemModel item : model.getItems())
		{
			// Inflating with ll_items as parent but false for attach gives the row the container's
			// layout params; addView below attaches it.
			View row = getLayoutInflater().inflate(R.layout.item_order_goods, ll_items, false);
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_name), item.getName());
			// The count shows with an x prefix: a number of 3 becomes "x3".
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_number), "x" + item.getNumber());
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_price), rmb + item.getPrice());
			ll_items.addView(row);
		}
	}
}
