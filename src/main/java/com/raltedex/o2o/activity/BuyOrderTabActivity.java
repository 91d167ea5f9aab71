/*
 * init collects the two tab views and binds BuyOrderAdapter to listModel. It then selects the tab
 * named by extra_tab, or tab 0 when the extra is missing. selectTab colours the tabs and requests
 * that tab's orders under a progress dialog. On an ok reply it sets the adapter's type and
 * replaces listModel's contents in place. Every later tap goes back through selectTab, so each
 * switch loads again from the server.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.BuyOrderAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.BuyOrderActModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's buy orders in two tabs: 0 the shopping orders, 1 the cashier orders. Choosing a tab
 * loads its orders from the server.
 */
public class BuyOrderTabActivity extends BaseTitleActivity
{
	private static final String EXTRA_TAB = "extra_tab";

	private TextView[] tabs;
	/**
	 * Final and refilled in place by updateAdapterByList rather than reassigned, so it stays the
	 * list the adapter was built with.
	 */
	private final List<BuyOrderActModel.BuyOrderModel> listModel = new ArrayList<>();
	private BuyOrderAdapter adapter;

	public static void start(Activity activity, int tab)
	{
		Intent intent = new Intent(activity, BuyOrderTabActivity.class);
		intent.putExtra(EXTRA_TAB, tab);
		activity.startActivity(intent);
	}

	@Override
	protected int onCreateContentView()
	{
		return R.layout.act_buy_order_tab;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		title.setMiddleTextTop("我的买单");
		tabs = new TextView[]{(TextView) find(R.id.tv_tab_buy), (TextView) find(R.id.tv_tab_cashier)};
		for (TextView tab : tabs)
		{
			tab.setOnClickListener(this);
		}
		adapter = new BuyOrderAdapter(listModel, this);
		((ListView) find(R.id.lv_orders)).setAdapter(adapter);
		selectTab(getIntent().getIntExtra(EXTRA_TAB, 0));
	}

	@Override
	public void onClick(View v)
	{
		// Only the two tabs get this listener, so any view other than tabs[1] means tab 0.
		selectTab(v == tabs[1] ? 1 : 0);
	}

	private void selectTab(final int tab)
	{
		for (int i = 0; i < tabs.length; i++)
		{
			// For tab 1, tabs[0] gets text_content and tabs[1] gets main_color.
			SDViewUtil.setTextViewColorResId(tabs[i], i == tab ? R.color.main_color : R.color.text_content);
		}
		showProgressDialog("");
		CommonInterface.requestBuyOrders(tab, new AppRequestCallback<BuyOrderActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (actModel.isOk())
				{
					// The type is set before the refill, so the redraw that updateAdapterByList
					// triggers already uses the chosen tab's type.
					adapter.setType(tab);
					// false replaces the previous tab's orders instead of appending to them.
					SDViewUtil.updateAdapterByList(listModel, actModel.getList(), adapter, false);
				} else
				{
					SDToast.showToast(actModel.getInfo());
				}
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				dismissProgressDialog();
				super.onFinish(resp);
			}
		});
	}
}
