/*
 * init binds the views, reads the coupon id and calls requestData. requestData loads the coupon
 * detail under a progress dialog, stores it in model, and fills the coupon, store and comment
 * parts. The receive button works only for a logged-in user, and an ok reply reloads the whole
 * detail so the new counts show. The comment rows open the full comment list. The branch and goods
 * rows open store screens, but only once a loaded model has a location.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.child_deal.DealCommentAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.fragment.DealCommentFragment;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.BaseActModel;
import com.raltedex.o2o.model.CouponDetailActModel;
import com.raltedex.o2o.model.child_deal.DealCommentModel;
import com.raltedex.o2o.utils.GlideUtil;
import com.raltedex.o2o.view.ProgressLineView;
import com.raltedex.o2o.work.AppRuntimeWorker;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 优惠券详情: opened with the coupon's id in extra_data_id; the logged-in user can receive it.
 */
public class CouponDetailsActivity extends BaseTitleActivity {

    ImageView ivIcon;
    TextView tvName;
    TextView tvRobbed;
    ProgressLineView plvProgress;
    TextView tvPointLimit;
    TextView tvScoreLimit;
    TextView tvUserLimit;
    TextView tvFormatExpire;
    TextView tvFormatEndTime;
    TextView tvShopName;
    TextView tvFar;
    RelativeLayout rlShopInfo1;
    TextView tvPosition;
    ImageView ivTel;
    RelativeLayout rlShopInfo2;
    TextView tvBranchCount;
    RelativeLayout rlBranches;
    TextView tvGoodsDetail;
    RelativeLayout rlGoodsDetail;
    TextView tvComment;
    TextView tvCommentCount;
    ImageView ivArrow;
    MaterialRatingBar mrbRate;
    TextView tvScore;
    SDGridLinearLayout gridLlCommentList;
    View viewDivider8dp;
    View viewDivider1px;
    TextView tvNoComment;
    RelativeLayout rlAllComments;
    Button btnReceive;
    LinearLayout ll_instructions_for_use;

    /**
     * Read once in init and used by the detail request, the receive request and the comment
     * screen.
     */
    private String data_id;
    /**
     * Stays null until the first ok reply and is replaced on each reload; onClick checks it before
     * reading the location.
     */
    private CouponDetailActModel model;

    @Override
    protected int onCreateContentView() {
        return R.layout.act_coupon_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Bound before anything else in init touches the view fields.
        ButterKnife.bind(this);
        title.setMiddleTextTop("优惠券详情");
        data_id = getIntent().getStringExtra("extra_data_id");
        requestData();
    }

    private void requestData() {
        showProgressDialog("");
        CommonInterface.requestCouponDetail(data_id, new AppRequestCallback<CouponDetailActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // Stored before the three bind methods because each of them reads this field.
                    model = actModel;
                    bindCoupon();
                    bindLocation();
                    bindComments();
                } else {
                    SDToast.showToast(actModel.getInfo());
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    private void bindCoupon() {
        GlideUtil.load(model.getIcon()).into(ivIcon);
        SDViewBinder.setTextView(tvName, model.getName());
        // The cast makes the division fractional, and a total of 0 gives 0 instead of dividing by
        // zero. With 30 received out of 120, share is 0.25.
        float share = model.getTotal_num() > 0 ? (float) model.getUser_count() / model.getTotal_num() : 0;
        plvProgress.setProgress(share);
        // Rounds to a whole percent: 0.25 shows as 25%, and 1 out of 3 (33.33) shows as 33%.
        SDViewBinder.setTextView(tvRobbed, "已抢" + Math.round(share * 100) + "%");
        SDViewBinder.setTextView(tvPointLimit, "所需经验：" + model.getPoint_limit());
        SDViewBinder.setTextView(tvScoreLimit, "所需积分：" + model.getScore_limit());
        SDViewBinder.setTextView(tvUserLimit, "每人限领：" + model.getUser_limit() + "张");
        SDViewBinder.setTextOrHide(tvFormatExpire, model.getFormat_expire());
        SDViewBinder.setTextOrHide(tvFormatEndTime, model.getFormat_end_time());
        // An empty or null description hides the whole instructions block; otherwise
        // tv_instructions is looked up only when needed.
        if (TextUtils.isEmpty(model.getDescription())) {
            SDViewUtil.hide(ll_instructions_for_use);
        } else {
            SDViewBinder.setTextView((TextView) findViewById(R.id.tv_instructions), model.getDescription());
        }
    }

    private void bindLocation() {
        CouponDetailActModel.LocationBean location = model.getLocation();
        // The distance is hidden whether or not there is a location.
        SDViewUtil.hide(tvFar);
        // Without a location the four store rows are hidden, and the early return leaves their
        // texts unset.
        if (location == null) {
            SDViewUtil.hide(rlShopInfo1);
            SDViewUtil.hide(rlShopInfo2);
            SDViewUtil.hide(rlBranches);
            SDViewUtil.hide(rlGoodsDetail);
            return;
        }
        SDViewBinder.setTextView(tvShopName, location.getName());
        SDViewBinder.setTextView(tvPosition, location.getAddress());
        SDViewBinder.setTextView(tvBranchCount, "适用门店(" + model.getBranch_count() + ")");
        SDViewBinder.setTextView(tvGoodsDetail, "本店商品(" + model.getDeal_count() + ")");
    }

    private void bindComments() {
        SDViewUtil.show(viewDivider8dp);
        List<DealCommentModel.DPBean> dp_list = model.getDp_list();
        // A null list counts as no comments.
        int size = dp_list != null ? dp_list.size() : 0;
        SDViewBinder.setTextView(tvCommentCount, "(" + size + ")");
        // With no comments, the no-comment text shows and the all-comments row hides; the score
        // and rating are left untouched.
        if (size == 0) {
            SDViewUtil.show(tvNoComment);
            SDViewUtil.hide(rlAllComments);
            return;
        }
        SDViewBinder.setTextView(tvScore, String.valueOf(model.getAvg_point()));
        mrbRate.setRating(model.getAvg_point());
        // With more than two comments the link to all of them shows and only the first two are
        // listed. With 5 comments the count reads (5) and two rows appear. With one or two,
        // rlAllComments is left as it was.
        if (size > 2) {
            SDViewUtil.show(rlAllComments);
            // subList gives a view of the first two entries without building a new list.
            dp_list = dp_list.subList(0, 2);
        }
        gridLlCommentList.setColNumber(1);
        gridLlCommentList.setAdapter(new DealCommentAdapter(dp_list, this, false));
    }

    private void requestReceive() {
        showProgressDialog("");
        CommonInterface.requestReceiveCoupon(data_id, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // The toast shows the server's message whether or not the claim went through.
                SDToast.showToast(actModel.getInfo());
                if (actModel.isOk()) {
                    // After an ok claim the detail is fetched again so the received share and
                    // limits are up to date.
                    requestData();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows open the same list of this coupon's comments.
            case R.id.rl_all_comments:
            case R.id.rl_comment:
                AllCommentActivity.start(data_id, this, DealCommentFragment.TYPE_COUPON_DETAIL);
                break;
            case R.id.btn_receive:
                // Without a login nothing is requested here.
                if (AppRuntimeWorker.isLogin(this)) {
                    requestReceive();
                }
                break;
            case R.id.rl_branches:
                // model is null until the first ok reply, so a tap before loading does nothing.
                if (model != null && model.getLocation() != null) {
                    Intent intent = new Intent(this, StoreDetailActivity.class);
                    intent.putExtra("extra_data_id", model.getLocation().getId());
                    startActivity(intent);
                }
                break;
            case R.id.rl_goods_detail:
                if (model != null && model.getLocation() != null) {
                    Intent intent = new Intent(this, StoreGoodsListActivity.class);
                    // This screen takes the id as an int, so it is parsed here; an id that is not
                    // a whole number throws NumberFormatException.
                    intent.putExtra("extra_data_id", Integer.parseInt(model.getLocation().getId()));
                    startActivity(intent);
                }
                break;
        }
    }
}
