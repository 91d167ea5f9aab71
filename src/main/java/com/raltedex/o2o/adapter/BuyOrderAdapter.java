/*
 * Fills each order row in a list and switches the layout between shopping orders (type 0) and
 * cashier orders (any other type). bindData reads the order's string fields and shows either the
 * shopping header with status and store name, or the cashier block with store, account, an
 * optional order number and optional shopping credit. It then fills the amounts both kinds share.
 * Optional lines are shown only when their value passes SDNumberUtil.isPositive and are hidden
 * otherwise. setListItemClickListener adapts the base adapter's item-click callback to this
 * adapter's own interface.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDAdapter;
import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.BuyOrderActModel;

import java.util.List;

public class BuyOrderAdapter extends SDSimpleAdapter<BuyOrderActModel.BuyOrderModel>
{
    protected ListItemClickListener listItemClickListener;
    private int type = 0;//0为购物订单 1为收银订单默认为购物订单

    public BuyOrderAdapter(List<BuyOrderActModel.BuyOrderModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    /**
     * Stores the listener and registers a wrapper with the base adapter. The wrapper holds the
     * value passed here, so passing null still registers a wrapper that ignores clicks.
     */
    public void setListItemClickListener(ListItemClickListener listItemClickListener)
    {
        this.listItemClickListener = listItemClickListener;
        setItemClickListener(new SDAdapter.ItemClickListener<BuyOrderActModel.BuyOrderModel>()
        {
            @Override
            public void onClick(int position, BuyOrderActModel.BuyOrderModel item, View view)
            {
                if (listItemClickListener != null)
                {
                    listItemClickListener.onClick(position, item, view);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_pay_order;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, BuyOrderActModel.BuyOrderModel model)
    {
        TextView tv_state = get(R.id.tv_state, convertView);//付款成功
        TextView tv_supplier_name = get(R.id.tv_supplier_name, convertView);//店名

        TextView tv_consume_money = get(R.id.tv_consume_money, convertView);//消费金额
        LinearLayout ll_youhui_money = get(R.id.ll_youhui_money, convertView);
        TextView tv_discount_money = get(R.id.tv_discount_money, convertView);//优惠金额

        LinearLayout ll_order_sn = get(R.id.ll_order_sn, convertView);//订单号
        TextView tv_order_sn = get(R.id.tv_order_sn, convertView);//订单号

        LinearLayout ll_vip = get(R.id.ll_vip, convertView);//会员折扣
        TextView tv_vip = get(R.id.tv_vip, convertView);//会员折扣

        LinearLayout ll_score = get(R.id.ll_score, convertView);//积分抵现
        TextView tv_integral_deduction = get(R.id.tv_integral_deduction, convertView);//积分抵现


        TextView tv_actual_pay = get(R.id.tv_actual_pay, convertView);//实付金额
        TextView tv_pay_time = get(R.id.tv_pay_time, convertView);//付款时间

        LinearLayout ll_refund_score = get(R.id.ll_refund_score, convertView);//返还积分
        TextView tv_refund_score = get(R.id.tv_refund_score, convertView);//返还积分

        //收银单独数据
        LinearLayout ll_cashier = get(R.id.ll_cashier, convertView);//收银
        RelativeLayout rl_buy = get(R.id.rl_buy, convertView);//购物
        TextView tv_store = get(R.id.tv_store, convertView);//收银店
        TextView tv_account = get(R.id.tv_account, convertView);//收银账户

        TextView tv_cb = get(R.id.tv_cb, convertView);//购物金
        LinearLayout ll_cb = get(R.id.ll_cb, convertView);


        String status = model.getStatus();
        String location_name = model.getLocation_name();
        String total_price = model.getTotal_price();
        String discount_price = model.getDiscount_price();
        String pay_amount = model.getPay_amount();
        String create_time = model.getCreate_time();
        String exchange_money = model.getExchange_money();

        String is_consumer_send_score = model.getIs_consumer_send_score();
        String consumer_send_score = model.getConsumer_send_score();
        String order_sn = model.getOrder_sn();
        String user_discount = model.getUser_discount();//会员折扣
        String account_name = model.getAccount_name();


        // A shopping order shows status and store name; its order number and shopping credit rows
        // are always hidden.
        if (type == 0)
        {
            rl_buy.setVisibility(View.VISIBLE);
            ll_cashier.setVisibility(View.GONE);

            SDViewBinder.setTextView(tv_state, status);
            SDViewBinder.setTextView(tv_supplier_name, location_name);
            SDViewUtil.hide(ll_order_sn);
            SDViewUtil.hide(ll_cb);

        } else
        {
            // A cashier order swaps the header for the cashier block with store and account names.
            rl_buy.setVisibility(View.GONE);
            ll_cashier.setVisibility(View.VISIBLE);


            SDViewBinder.setTextView(tv_store, location_name);
            SDViewBinder.setTextView(tv_account, account_name);

            // TextUtils.isEmpty treats null and "" alike, so either hides the order number row.
            if (!TextUtils.isEmpty(order_sn))
            {
                SDViewUtil.show(ll_order_sn);
                SDViewBinder.setTextView(tv_order_sn, order_sn);

            } else SDViewUtil.hide(ll_order_sn);

            //收银的购物金
            if (SDNumberUtil.isPositive(model.getExchange_cbmoney()))
            {
                // Shown with the currency prefix only when the cashier credit is positive; a zero
                // or non-positive value hides the row.
                SDViewUtil.show(ll_cb);
                SDViewBinder.setTextView(tv_cb, getActivity().getResources().getString(R.string.str_rmb) + model.getExchange_cbmoney());
            } else
            {
                SDViewUtil.hide(ll_cb);
            }


        }


        // Total and paid amounts are always shown with the currency prefix; string concatenation
        // would render a null amount as the text "null".
        SDViewBinder.setTextView(tv_consume_money, getActivity().getResources().getString(R.string.str_rmb) + total_price);//消费金额
        SDViewBinder.setTextView(tv_actual_pay, getActivity().getResources().getString(R.string.str_rmb) + pay_amount);//实付金额
        SDViewBinder.setTextView(tv_pay_time, create_time);//付款时间


        //优惠金额
        if (SDNumberUtil.isPositive(discount_price))
        {
            // Each optional row shows and fills when its value is positive and is hidden
            // otherwise. A reused row view therefore never keeps the previous order's visibility.
            SDViewUtil.show(ll_youhui_money);
            SDViewBinder.setTextView(tv_discount_money, getActivity().getResources().getString(R.string.str_rmb) + discount_price);//优惠金额
        } else SDViewUtil.hide(ll_youhui_money);


        //积分抵现
        if (SDNumberUtil.isPositive(exchange_money))
        {
            SDViewUtil.show(ll_score);
            SDViewBinder.setTextView(tv_integral_deduction, getActivity().getResources().getString(R.string.str_rmb) + exchange_money);//积分抵现
        } else SDViewUtil.hide(ll_score);


        //会员折扣
        if (SDNumberUtil.isPositive(user_discount))
        {
            SDViewUtil.show(ll_vip);
            SDViewBinder.setTextView(tv_vip, getActivity().getResources().getString(R.string.str_rmb) + user_discount);//会员折扣
        } else SDViewUtil.hide(ll_vip);


        // Returned points need the flag to equal "1" and a positive amount: flag "1" with "0"
        // points hides the row, and so does flag "0" with "10". Unlike the money rows, the points
        // appear without the currency prefix.
        if ("1".equals(is_consumer_send_score) && SDNumberUtil.isPositive(consumer_send_score))//返现积分
        {
            SDViewUtil.show(ll_refund_score);
            SDViewBinder.setTextView(tv_refund_score, consumer_send_score);//返还积分
        } else SDViewUtil.hide(ll_refund_score);


    }


    /**
     * bindData reads this for each row it binds, so rows already shown keep their old layout until
     * they are bound again.
     */
    public void setType(int type)
    {
        this.type = type;
    }


    /**
     * Callback for whole-row clicks; it receives the position, that row's order and the clicked
     * view.
     */
    public interface ListItemClickListener
    {

        public void onClick(int position, BuyOrderActModel.BuyOrderModel model, View v);
    }


}
