/*
 * Shows the outcome of paying for one order, whose id comes from the launching intent. init sets
 * up the title and, only when an id is present, calls requstData and wires the home button.
 * requstData fills the page from the server model and picks one of three layouts by buy_type and
 * order_type, each giving the main button a different target. initListData builds the coupon grid
 * with a fold toggle kept in isShowAll, and refresh runs the request again. Closing the page opens
 * the order's detail screen unless that screen is already last in the activity manager.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.base.BaseMoreTitleActivity;
import com.raltedex.o2o.adapter.PayReslultAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.event.EIntentAppMain;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.PayResultActModel;
import com.raltedex.o2o.work.AppRuntimeWorker;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PayResultActivity extends BaseMoreTitleActivity
{
	/**
	 * Intent extra key that start writes the order id under and getIntentData reads it from.
	 */
	private static final String EXTRA_ORDER_ID = "order_id";

	@ViewInject(R.id.item_pay_list)
	private LinearLayout llExpandList;
	@ViewInject(R.id.pay_information)
	private RelativeLayout relativeLayout_information;
	@ViewInject(R.id.pay_btn)
	private LinearLayout linearLayout_btn;
	@ViewInject(R.id.check_btn)
	private Button redBtn;
	@ViewInject(R.id.order_id)
	private TextView order_sn;
	@ViewInject(R.id.security_Order)
	private TextView password;
	@ViewInject(R.id.security_name)
	private TextView coupon_name;
	@ViewInject(R.id.fair_information)
	private TextView info;
	@ViewInject(R.id.show_rc)
	private LinearLayout linearLayout_show_rc;
	@ViewInject(R.id.more_btn)
	private Button orgBtn;
	@ViewInject(R.id.recharge)
	private TextView pay_info;
	@ViewInject(R.id.list)
	private SDGridLinearLayout listLayout;
	private PayReslultAdapter adapter;
	@ViewInject(R.id.order_line)
	private LinearLayout order_line;
	@ViewInject(R.id.person_phone)
	private TextView mobile;
	@ViewInject(R.id.order_address)
	private TextView address;
	@ViewInject(R.id.receive_fair)
	private ImageView ivDown;
	@ViewInject(R.id.order_name)
	private LinearLayout order_name;
	@ViewInject(R.id.goods_person)
	private TextView consignee;

	private List<PayResultActModel.CouponListBean> list;
	private String order_id;
	/**
	 * Whether the coupon list is expanded; the arrow in initListData toggles it and refresh resets
	 * it.
	 */
	private boolean isShowAll = false;

	public static void start(Activity oldActivity, String order_id)
	{
		Intent intent = new Intent(oldActivity, PayResultActivity.class);
		intent.putExtra(EXTRA_ORDER_ID, order_id);
		oldActivity.startActivity(intent);
	}

	private void initTitle()
	{
		title.setMiddleTextTop("支付结果");
		title.initRightItem(1);
		title.getItemRight(0).setImageRight(R.drawable.ic_title_more);
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		setContentView(R.layout.act_pay_result);
		initTitle();
		getIntentData();
		// Without an order id nothing is fetched and the home button gets no listener, so the page
		// keeps its layout defaults.
		if (!TextUtils.isEmpty(order_id))
		{
			requstData();
			orgBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Posts an EIntentAppMain event, then opens MainActivity; this page is not
					// finished here.
					SDEventManager.post(new EIntentAppMain());
					Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
					startActivity(intent);
				}
			});
		}
	}


	private void requstData()
	{
		showProgressDialog("");
		CommonInterface.requsetPayResultInfo(order_id, new AppRequestCallback<PayResultActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// refresh calls this request again, so the listeners set below replace those from
				// any earlier response.
				if (actModel.isOk())
				{
					initListData(actModel);
					// buy_type "1" is checked before order_type, so an exchange order takes the
					// first layout whatever its order_type.
					if ("1".equals(actModel.getBuy_type()))
					{
						SDViewBinder.setTextView(pay_info, "兑换成功");
						SDViewBinder.setTextView(order_sn, actModel.getOrder_sn());
						// With no consignee info the whole receiving block is hidden; the same
						// check in the plain payment branch hides order_line instead.
						if (actModel.getConsignee_info() != null)
						{
							SDViewBinder.setTextView(consignee, actModel
									.getConsignee_info().getConsignee());
							SDViewBinder.setTextView(mobile, actModel
									.getConsignee_info().getMobile());
							SDViewBinder.setTextView(address, actModel
									.getConsignee_info().getAddress());
						} else
						{
							SDViewUtil.hide(order_name);//领取信息
						}
						redBtn.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(PayResultActivity.this, OrderDetailsActivity.class);
								intent.putExtra("extra_id", order_id);
								startActivity(intent);
							}
						});
					} else
					{
						// order_type "1" shows the server's pay_info instead of fixed text, hides
						// the coupon grid and the order line, and points the button at the
						// uc_money web page through AppRuntimeWorker.jump2Wap.
						if ("1".equals(actModel.getOrder_type()))
						{
							SDViewBinder.setTextView(pay_info, actModel.getPay_info());
							SDViewBinder.setTextView(order_sn, actModel.getOrder_sn());
							listLayout.setVisibility(View.GONE);
							order_line.setVisibility(View.GONE);
							redBtn.setText(R.string.str_balance_look);
							redBtn.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									AppRuntimeWorker.jump2Wap(PayResultActivity.this, "uc_money", "", null);
								}
							});
						} else
						{
							SDViewBinder.setTextView(pay_info, "付款成功");
							SDViewBinder.setTextView(order_sn, actModel.getOrder_sn());
							if (actModel.getConsignee_info() != null)
							{
								SDViewBinder.setTextView(consignee, actModel
										.getConsignee_info().getConsignee());
								SDViewBinder.setTextView(mobile, actModel
										.getConsignee_info().getMobile());
								SDViewBinder.setTextView(address, actModel
										.getConsignee_info().getAddress());
							} else
							{
								SDViewUtil.hide(order_line);
							}
							redBtn.setOnClickListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									// is_main is read at click time from the model of the response
									// that set this listener. "1" opens the order list; anything
									// else opens the detail screen for this order id.
									if ("1".equals(actModel.getIs_main()))
									{
										OrderListActivity.start(PayResultActivity.this, 0, 0);
									} else
									{
										Intent intent = new Intent(PayResultActivity.this, OrderDetailsActivity.class);
										intent.putExtra("extra_id", order_id);
										startActivity(intent);
									}
								}
							});
						}
					}

				} else
				{
					// On a failed result the info text is shown and the details block and button
					// row are hidden, so only the server message is left.
					info.setVisibility(View.VISIBLE);
					SDViewBinder.setTextView(info, actModel.getInfo());
					relativeLayout_information.setVisibility(View.GONE);
					linearLayout_btn.setVisibility(View.GONE);
				}
			}

			@Override
			protected void onError(SDResponse resp)
			{
				super.onError(resp);
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				super.onFinish(resp);
				dismissProgressDialog();
			}
		});
	}

	private void initListData(PayResultActModel actModel)
	{
		// A null or empty coupon list makes the container INVISIBLE, which unlike GONE keeps its
		// space in the layout.
		if (actModel.getCouponlist() != null && actModel.getCouponlist().size() > 0)
		{
			llExpandList.setVisibility(View.VISIBLE);
			// Each response gets a fresh copied list and a new adapter, shown in one column with
			// the model's coupon name.
			list = new ArrayList<PayResultActModel.CouponListBean>();
			list.addAll(actModel.getCouponlist());
			adapter = new PayReslultAdapter(list, PayResultActivity.this, actModel.getCoupon_name());
			listLayout.setAdapter(adapter);
			listLayout.setColNumber(1);
			// The fold arrow appears only when there are more than 3 coupons: with 5 it is shown,
			// with 3 it is hidden. Each click flips isShowAll, swaps the arrow icon and pushes the
			// flag into the adapter before redrawing.
			if (list.size() > 3)
			{
				//设置折叠和展开
				SDViewUtil.show(ivDown);
				ivDown.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (isShowAll)
						{ //点击折叠
							isShowAll = false;
							SDViewUtil.setImageViewImageDrawableRes(ivDown, R.drawable.ic_arrow_down);
						} else
						{
							isShowAll = true;
							SDViewUtil.setImageViewImageDrawableRes(ivDown, R.drawable.ic_arrow_up_gray);
						}
						adapter.setShowAll(isShowAll);
						adapter.notifyDataSetChanged();
					}
				});
			} else
			{
				SDViewUtil.hide(ivDown);
			}
		} else
		{
			llExpandList.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void refresh()
	{
		// Puts the flag and arrow back to the folded state before requesting, because initListData
		// builds a new adapter without passing isShowAll to it.
		isShowAll = false; //控制是否显示全部数据，默认折叠显示
		SDViewUtil.setImageViewImageDrawableRes(ivDown, R.drawable.ic_arrow_down);
		requstData();
	}


	private void getIntentData()
	{
		order_id = getIntent().getStringExtra(EXTRA_ORDER_ID);
	}

	@Override
	public void finish()
	{
		// Runs on every finish call, including the default back key. After closing, it opens the
		// order detail screen for order_id unless SDActivityManager reports an
		// OrderDetailsActivity as its last activity.
		super.finish();
		if (!(SDActivityManager.getInstance().getLastActivity() instanceof OrderDetailsActivity))
		{
			OrderDetailsActivity.start(this, order_id);
		}
	}
}
