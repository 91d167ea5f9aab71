/*
 * Shows a pull-to-refresh list of comments for one item, with an average score and rating bar
 * above it or an empty-state message. The item id and an enter type arrive as fragment arguments
 * written by newInstance, and the type picks both the adapter and, through requestData, which
 * request runs. Types 1 to 3 share a paged flow: page and page_total are kept across calls, and
 * setCommentData fills the list and score from each ok answer. Any other type runs one unpaged
 * request whose score is averaged locally by getTotalScore. Paged answers set the host's title
 * through a cast, so the host must be an AllCommentActivity.
 */
package com.raltedex.o2o.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.AllCommentActivity;
import com.raltedex.o2o.adapter.CouponAllCommentAdapter;
import com.raltedex.o2o.adapter.child_deal.DealCommentAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.AllCommentModel;
import com.raltedex.o2o.model.CommentModel;
import com.raltedex.o2o.model.child_deal.DealCommentModel;
import com.raltedex.o2o.view.SDProgressPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DealCommentFragment extends BaseLazyFragment
{
    /**
     * Argument key for the enter type. A missing value reads as 0, so it takes the default branch
     * in both requestData and initAdapter.
     */
    public static final String EXTRA_ENTER_TYPE = "extra_enter_type";//进入的模块
    public static final int TYPE_COUPON_DETAIL = 1;// 优惠券详情
    public static final int TYPE_EVENT_DETAIL = 2;// 活动详情
    public static final int TYPE_STORE_DETAIL = 3;// 商家详情
    private boolean hasMoreData = true;
    /**
     * Page count from the last ok paged answer. It starts at 0, so a load-more before any answer
     * stops at once, because page 1 >= 0.
     */
    private int page_total;
    /**
     * 1-based page for the paged requests. A pull-down resets it to 1 and a load-more moves it
     * forward.
     */
    private int page = 1;

    @BindView(R.id.iv_back_to_top)
    ImageView iv_back_to_top;
    public
    @BindView(R.id.plv_comment)
    SDProgressPullToRefreshListView lv_content;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.mrb_rate)
    MaterialRatingBar mrbRate;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.rl_overall_evaluation)
    RelativeLayout rl_overall_evaluation;
    /**
     * Backing list for DealCommentAdapter, filled only by requestCommentData.
     */
    private List<DealCommentModel.DPBean> listModel;
    /**
     * Backing list for CouponAllCommentAdapter, filled only by setCommentData.
     */
    private List<AllCommentModel> dpList;
    private SDSimpleAdapter adapter;
    private String data_id;
    private int type;
    Unbinder unbinder;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.fra_deal_detail_comment;
    }

    /**
     * Setup runs only when an item id is present; without one no adapter is built and no request
     * is sent. initAdapter must come first because initPullToRefresh hands the adapter to the
     * list. The listener must be registered before setRefreshing starts the first pull-down load.
     */
    @Override
    protected void init()
    {
        super.init();
        getIntentData();

        if (!TextUtils.isEmpty(data_id))
        {
            initAdapter();
            initPullToRefresh();
            lv_content.setRefreshing();
        }
    }

    /**
     * Repeats the setup of init, so each call builds a new adapter over the same kept lists and
     * registers the listener again.
     */
    @Override
    protected void initData()
    {
        getIntentData();
        if (!TextUtils.isEmpty(data_id))
        {
            initAdapter();
            initPullToRefresh();
            lv_content.setRefreshing();
        }
    }

    protected void initPullToRefresh()
    {
        lv_content.setDefalutScrollListener(iv_back_to_top);
        // BOTH lets a pull-down fetch a fresh first page and a pull-up fetch the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setAdapter(adapter);

        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                requestData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                requestData(true);
            }
        });
    }

    /**
     * Expects the arguments bundle set by newInstance, and these keys must match the ones written
     * there.
     */
    private void getIntentData()
    {
        data_id = getArguments().getString("extra_data_id");
        type = getArguments().getInt(EXTRA_ENTER_TYPE);
    }

    /**
     * Dispatches on the enter type: 1, 2 and 3 go to their own paged request. Any other value,
     * including the default 0, goes to requestCommentData.
     */
    public void requestData(final boolean isLoadMore)
    {
        if (type == TYPE_COUPON_DETAIL)
        {//优惠券详情

            requestCouponCommentData(isLoadMore);

        }
        else if (type == TYPE_EVENT_DETAIL)
        {//活动详情

            requestEventDetailComments(isLoadMore);

        }
        else if (type == TYPE_STORE_DETAIL)
        {//商家详情

            requestStoreDetailAllComments(isLoadMore);

        }
        else
        {//团购详情

            requestCommentData(isLoadMore);

        }
    }

    //优惠券评论详情
    private void requestCouponCommentData(final boolean isLoadMore)
    {
        if (isLoadMore)
        {
            // With page 3 and page_total 3, the refresh is ended with a toast and no request is
            // sent. Otherwise page moves forward before the call, and back if the call fails.
            if (page >= page_total)
            {
                lv_content.onRefreshComplete();
                SDToast.showToast("没有更多数据了");
                return;
            }
            else
            {
                page++;
            }
        }
        else
        {
            // A pull-down always starts over at page 1, whatever page was reached before.
            page = 1;
        }

        CommonInterface.requestCouponDealComments(data_id, page, new AppRequestCallback<CommentModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (lv_content == null)
                {
                    return;
                }
                // An answer that is not ok on a load-more undoes the page++, so the next pull-up
                // asks for the same page again.
                if (actModel.isOk())
                {
                    setCommentData(actModel, isLoadMore);
                } else if (isLoadMore)
                {
                    page--;
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                if (isLoadMore)
                {
                    page--;
                }
                if (lv_content != null) lv_content.onRefreshComplete();
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                if (lv_content != null) lv_content.onRefreshComplete();
            }
        });
    }

    //活动评论详情
    private void requestEventDetailComments(final boolean isLoadMore)
    {
        // Same page rules as the coupon request: stop with a toast at the last page, step forward
        // otherwise, and reset to 1 on a pull-down.
        if (isLoadMore)
        {
            if (page >= page_total)
            {
                lv_content.onRefreshComplete();
                SDToast.showToast("没有更多数据了");
                return;
            }
            else
            {
                page++;
            }
        }
        else
        {
            page = 1;
        }

        CommonInterface.requestEventDetailComments(data_id, page, new AppRequestCallback<CommentModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (lv_content == null)
                {
                    return;
                }
                if (actModel.isOk())
                {
                    setCommentData(actModel, isLoadMore);
                } else if (isLoadMore)
                {
                    page--;
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                if (isLoadMore)
                {
                    page--;
                }
                if (lv_content != null) lv_content.onRefreshComplete();
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                if (lv_content != null) lv_content.onRefreshComplete();
            }
        });
    }

    //商家评论详情
    private void requestStoreDetailAllComments(final boolean isLoadMore)
    {
        if (isLoadMore)
        {
            if (page >= page_total)
            {
                lv_content.onRefreshComplete();
                SDToast.showToast("没有更多数据了");
                return;
            }
            else
            {
                page++;
            }
        }
        else
        {
            page = 1;
        }

        // Same paging, rollback and refresh ending as the two requests above, sent to the store
        // endpoint.
        CommonInterface.requestStoreDetailAllComms(data_id, page, new AppRequestCallback<CommentModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (lv_content == null)
                {
                    return;
                }
                if (actModel.isOk())
                {
                    setCommentData(actModel, isLoadMore);
                } else if (isLoadMore)
                {
                    page--;
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                if (isLoadMore)
                {
                    page--;
                }
                if (lv_content != null) lv_content.onRefreshComplete();
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                if (lv_content != null) lv_content.onRefreshComplete();
            }
        });
    }

    /**
     * 设置商家评价数据
     */
    private void setCommentData(CommentModel commentModel, boolean isLoadMore)
    {
        // page_total is replaced from every ok answer, so the load-more limit follows the latest
        // count the server sends.
        page_total = commentModel.getPage().getPage_total();

        ((AllCommentActivity) getActivity()).initTitle(commentModel.getPage_title());
        List<AllCommentModel> dpBeans = commentModel.getDp_list();
        // A non-empty page shows the list and the summary row. A null or empty page switches to
        // the empty message, on a load-more as well.
        if (dpBeans != null && dpBeans.size() > 0)
        {
            SDViewUtil.hide(llNoContent);
            SDViewUtil.show(llContainer);
            SDViewUtil.show(rl_overall_evaluation);
            // dpList is the list the adapter was built on, so the update reaches
            // CouponAllCommentAdapter. isLoadMore is passed on to the helper.
            SDViewUtil.updateAdapterByList(dpList, dpBeans, adapter, isLoadMore);
            CommentModel.SupplierInfoBean supplierInfoBean = commentModel.getSupplier_info();
            // The score shown here is the average the server sends in the supplier info, not a
            // local average of the listed comments.
            SDViewBinder.setTextView(tvScore, String.valueOf(supplierInfoBean.getAvg_point()));
            mrbRate.setRating(supplierInfoBean.getAvg_point());
        }
        else
        {
            SDViewUtil.show(llNoContent);
            SDViewUtil.hide(llContainer);
            SDViewUtil.hide(rl_overall_evaluation);


            SDViewBinder.setTextView(tvEmptyContent, "暂无评价");
        }
    }

    //请求团购详情评论
    private void requestCommentData(final boolean isLoadMore)
    {
        // This endpoint takes no page number, so a pull-up only ends the refresh and shows the
        // no-more toast. A pull-down shows a progress dialog and loads every comment in one
        // answer.
        if (isLoadMore)
        {
            lv_content.onRefreshComplete();
            SDToast.showToast("没有更多数据了");
        }
        else
        {
            showProgressDialog("");
            CommonInterface.requestDealComments(data_id, new AppRequestCallback<DealCommentModel>()
            {
                @Override
                protected void onSuccess(SDResponse sdResponse)
                {
                    // Answers that come after the view is gone are dropped.
                    if (lv_content == null)
                    {
                        return;
                    }
                    List<DealCommentModel.DPBean> dpBeans = actModel.getList();
                    if (dpBeans != null && dpBeans.size() > 0)
                    {
                        SDViewUtil.hide(llNoContent);
                        SDViewUtil.show(llContainer);
                        SDViewUtil.show(rl_overall_evaluation);
                        // isLoadMore is always false at this point, since the load-more branch
                        // sends no request.
                        SDViewUtil.updateAdapterByList(listModel, dpBeans, adapter, isLoadMore);
                        // getTotalScore runs twice over the same list, once for the text and once
                        // for the rating bar, and gives the same value both times.
                        SDViewBinder.setTextView(tvScore, String.valueOf(getTotalScore(dpBeans)));
                        mrbRate.setRating(getTotalScore(dpBeans));
                    }
                    else
                    {
                        SDViewUtil.show(llNoContent);
                        SDViewUtil.hide(llContainer);
                        SDViewBinder.setTextView(tvEmptyContent, "暂无评价");
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                    super.onError(resp);
                    dismissProgressDialog();
                    if (lv_content != null) lv_content.onRefreshComplete();
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                    dismissProgressDialog();
                    if (lv_content != null) lv_content.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 获取团购详情总评分数
     *
     * @param dpBeen
     * @return
     */
    public static float getTotalScore(List<DealCommentModel.DPBean> dpBeen)
    {
        float score = 0;
        // A null or empty list returns 0 rather than dividing by zero.
        if (dpBeen == null || dpBeen.size() == 0)
        {
            return score;
        }

        // Parses each comment's point string as a double, sums the points and divides by the list
        // size. For example, points "3", "4", "4" give 11.0 / 3 = 3.666…, which is then rounded to
        // one decimal. A null or non-numeric point makes Double.parseDouble throw.
        double totalScore = 0;
        for (int i = 0; i < dpBeen.size(); i++)
        {
            String curPoint = dpBeen.get(i).getPoint();
            double point = Double.parseDouble(curPoint);
            totalScore += point;
        }
        //保留一位小数
        score = (float) SDNumberUtil.roundHalfUp(totalScore / dpBeen.size(), 1);
        return score;
    }

    /**
     * 获取优惠券详情总评分数
     *
     * @param dpBeen
     * @return
     */
    private float getCouponDealCommentTotalScore(List<AllCommentModel> dpBeen)
    {
        float score = 0;
        if (dpBeen == null || dpBeen.size() == 0)
        {
            return score;
        }

        // Same averaging and rounding as getTotalScore, over the points of AllCommentModel items.
        double totalScore = 0;
        for (int i = 0; i < dpBeen.size(); i++)
        {
            String curPoint = dpBeen.get(i).getPoint();
            double point = Double.parseDouble(curPoint);
            totalScore += point;
        }
        //保留一位小数
        score = (float) SDNumberUtil.roundHalfUp(totalScore / dpBeen.size(), 1);
        return score;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter()
    {
        // Each list is created only once, so repeated calls keep the same instances and their
        // contents while the adapter is rebuilt.
        if (listModel == null)
        {
            listModel = new ArrayList<>();
        }
        if (dpList == null)
        {
            dpList = new ArrayList<>();
        }
        // The three TYPE_ constants share CouponAllCommentAdapter over dpList; all others use
        // DealCommentAdapter over listModel.
        if (type == TYPE_COUPON_DETAIL || type == TYPE_EVENT_DETAIL || type == TYPE_STORE_DETAIL)
        {
            adapter = new CouponAllCommentAdapter(dpList, getActivity());
        }
        else
        {
            adapter = new DealCommentAdapter(listModel, getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The bound views are valid only until unbind runs in onDestroyView; requests answered
        // after that find lv_content null and drop the answer.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stores the item id under "extra_data_id" and the type under EXTRA_ENTER_TYPE, the two keys
     * getIntentData reads back.
     */
    public static DealCommentFragment newInstance(String data_id, int type)
    {
        Bundle bundle = new Bundle();
        bundle.putString("extra_data_id", data_id);
        bundle.putInt(EXTRA_ENTER_TYPE, type);

        DealCommentFragment mFragment = new DealCommentFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }


}
