/*
 * The filter travels as two int extras set by start(), and requestData reads them from the intent
 * on every call, so refresh() repeats the same query. An ok answer rebuilds the whole list with
 * one inflated row per order, and each row opens OrderDetailsActivity with that order's id. A
 * refused answer toasts the server's info. The empty label tracks whether the returned list has
 * any orders.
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
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.OrderListActModel;

/**
 * The user's orders of a type (0 = all) and a state (0 = all, 1 = unpaid, 2 = paid); a tap opens
 * the order's details.
 */
public class OrderListActivity extends BaseTitleActivity
{
	public static final String EXTRA_TYPE = "extra_type";
	public static final String EXTRA_STATUS = "extra_status";

	private LinearLayout ll_orders;
	private TextView tv_empty;

	public static void start(Activity activity, int type, int status)
	{
		Intent intent = new Intent(activity, OrderListActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_STATUS, status);
		activity.startActivity(intent);
	}

	@Override
	protected int onCreateContentView()
	{
		return R.layout.act_order_list;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("我的订单");
		ll_orders = (LinearLayout) find(R.id.ll_orders);
		tv_empty = (TextView) find(R.id.tv_empty);
		requestData();
	}

	@Override
	public void refresh()
	{
		requestData();
	}

	private void requestData()
	{
		showProgressDialog("");
		// A missing extra reads as 0, so a screen started without extras asks for all types and
		// all states.
		CommonInterface.requestOrderList(getIntent().getIntExtra(EXTRA_TYPE, 0), getIntent().getIntExtra(EXTRA_STATUS, 0),
				new AppRequestCallback<OrderListActModel>()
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

	private void bindData(OrderListActModel model)
	{
		// Rows are cleared before rebuilding so a refresh does not stack a second copy under the
		// first.
		ll_orders.removeAllViews();
		// order is final so the click listener below can capture it; each row keeps its own order.
		for (final OrderListActModel.OrderModel order : model.getList())
		{
			View row = getLayoutInflater().inflate(R.layout.item_order_list, ll_orders, false);
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_order_sn), order.getOrder_sn());
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_state), order.getState());
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_name), order.getName());
			SDViewBinder.setTextView((TextView) row.findViewById(R.id.tv_total_price), getString(R.string.str_rmb) + order.getTotal_price());
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					OrderDetailsActivity.start(OrderListActivity.this, order.getId());
				}
			});
			ll_orders.addView(row);
		}
		// The label shows when the list comes back empty, for example a state-1 query with no
		// unpaid orders, and hides as soon as there is one row.
		if (model.getList().isEmpty())
		{
			SDViewUtil.show(tv_empty);
		} else
		{
			SDViewUtil.hide(tv_empty);
		}
	}
}
