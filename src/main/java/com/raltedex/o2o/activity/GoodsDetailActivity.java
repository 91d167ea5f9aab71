/*
 * init reads the deal id, sets up the comment row and starts two separate requests. The detail
 * request runs under a progress dialog; the recommendations request runs without one and shows
 * nothing when it fails. Every section is filled through showList, which hides the section when
 * its list is null or empty. A part missing from a reply therefore simply disappears. The two
 * replies fill different grids, so it does not matter which one arrives first.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.DealHotTuanAdapter;
import com.raltedex.o2o.adapter.child_deal.CombinationAdapter;
import com.raltedex.o2o.adapter.child_deal.DealSuggestAdapter;
import com.raltedex.o2o.adapter.child_deal.RebateListAdapter;
import com.raltedex.o2o.adapter.child_deal.TagListAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.child_deal.DealDetailActModel;
import com.raltedex.o2o.model.child_deal.DealDetailActModel.RelateDataBean.GoodsListBean;
import com.raltedex.o2o.model.child_deal.DealSuggestModel;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

/**
 * A goods (deal) page: name, image and price, tags, promotions, the goods it is combined with, the
 * other deals of its stores, a row opening its comments, and the recommended deals.
 */
public class GoodsDetailActivity extends BaseTitleActivity
{
    private static final String EXTRA_DATA_ID = "extra_data_id";

    /**
     * Read once in init and shared by both requests and the comment row.
     */
    private String data_id;

    public static void start(String id, Activity activity)
    {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_DATA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.act_goods_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        title.setMiddleTextTop("商品详情");
        data_id = getIntent().getStringExtra(EXTRA_DATA_ID);
        // The comment row needs only data_id, so it works before either reply arrives.
        findViewById(R.id.rl_comment).setOnClickListener(this);
        requestDetail();
        // This request is sent without waiting for the detail, and no progress dialog covers it.
        requestSuggest();
    }

    private void requestDetail()
    {
        showProgressDialog("");
        CommonInterface.requestDealDetail(data_id, new AppRequestCallback<DealDetailActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    bindDetail(actModel);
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

    private void requestSuggest()
    {
        CommonInterface.requestDealSuggest(data_id, new AppRequestCallback<DealSuggestModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    List<DealSuggestModel.RecommendDataBean> list = actModel.getRecommend_data();
                    // Recommended deals are laid out two per row.
                    showList(R.id.gll_suggest, list, new DealSuggestAdapter(list, GoodsDetailActivity.this), 2);
                }
            }
        });
    }

    private void bindDetail(DealDetailActModel model)
    {
        GlideUtil.load(model.getIcon()).into((ImageView) findViewById(R.id.iv_icon));
        SDViewBinder.setTextView((TextView) findViewById(R.id.tv_name), model.getName());
        // The str_rmb string goes before the price, so a current price of 9.9 shows as that symbol
        // followed by 9.9.
        SDViewBinder.setTextView((TextView) findViewById(R.id.tv_price), getString(R.string.str_rmb) + model.getCurrent_price());
        // Tags go three per row and promotions one per row.
        showList(R.id.gll_tags, model.getDeal_tags(), new TagListAdapter(model.getDeal_tags(), this), 3);
        showList(R.id.gll_promotes, model.getPromotes_list(), new RebateListAdapter(model.getPromotes_list(), this), 1);
        // A null relate_data gives a null goods list, which hides the combination section.
        // Otherwise the column count equals the number of goods, so 3 goods make 3 columns.
        List<GoodsListBean> goods = model.getRelate_data() == null ? null : model.getRelate_data().getGoodsList();
        // The combination goods stand in one row, joined by plus signs.
        showList(R.id.gll_combination, goods, new CombinationAdapter(goods, this), goods == null ? 1 : goods.size());
        // Other deals of the deal's stores are listed one per row.
        showList(R.id.gll_other_deals, model.getOther_location_deal(), new DealHotTuanAdapter(model.getOther_location_deal(), this), 1);
    }

    /**
     * Fills the grid, or hides its section (the grid's parent) when the list is empty.
     */
    private void showList(int gridId, List<?> list, SDSimpleAdapter<?> adapter, int colNumber)
    {
        SDGridLinearLayout grid = findViewById(gridId);
        // The grid's direct parent counts as its section, so each grid in the layout must sit
        // right inside the block that is to be hidden.
        View section = (View) grid.getParent();
        if (list == null || list.isEmpty())
        {
            SDViewUtil.hide(section);
            return;
        }
        // The section is shown explicitly, so it is visible whatever state the layout gave it.
        SDViewUtil.show(section);
        grid.setColNumber(colNumber);
        grid.setAdapter(adapter);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.rl_comment)
        {
            // Any type but DealCommentFragment's TYPE_ values lists a deal's comments.
            AllCommentActivity.start(data_id, this, 0);
        } else
        {
            // Any other view goes to the base class, whose onClick does nothing.
            super.onClick(v);
        }
    }
}
