/*
 * Shows one store's detail page, built from a single store-detail response fetched by the store id
 * passed in the launching intent. Each resume with a non-empty id calls requestData, and each
 * successful response replaces model and runs the init methods in a fixed order. Each init method
 * fills or hides one section of the page: title bar, header, coupons, pay-bill row, events, group
 * deals, goods, comments, info popup, QR code and value card. Click listeners read the shared
 * fields model, data_id and mDp_list when tapped, so they act on the latest loaded response.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.StoreDetailEventsAdapter;
import com.raltedex.o2o.adapter.StoreDetailGoodsAdapter;
import com.raltedex.o2o.adapter.StoreDetailTuanAdapter;
import com.raltedex.o2o.adapter.StoreDetailYouHuiAdapter;
import com.raltedex.o2o.adapter.StoreDetail_OtherStoreAdapter;
import com.raltedex.o2o.adapter.child_deal.DealCommentAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.dialog.MoreTitleDialog;
import com.raltedex.o2o.dialog.ShowShareQrcodeDialog;
import com.raltedex.o2o.fragment.DealCommentFragment;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.BaseActModel;
import com.raltedex.o2o.model.StoreDetailActModel;
import com.raltedex.o2o.model.child_deal.DealCommentModel;
import com.raltedex.o2o.utils.GlideUtil;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.o2o.view.DrawableCenterButton;
import com.raltedex.o2o.work.AppRuntimeWorker;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 店铺详情
 */

public class StoreDetailActivity extends BaseTitleActivity {

    /**
     * Both are assigned in initTitle from a freshly inflated title view; initQrCode depends on
     * iv_qrcode already being set.
     */
    private ImageView iv_qrcode;
    private ImageView iv_more;

    /**
     * Store id read as a String from the "extra_data_id" extra; it is passed as-is to the request
     * and to the pages opened from here.
     */
    private String data_id;

    /**
     * True while the store-info popup covers the main content; it is not reset when the page
     * reloads.
     */
    private boolean isPopuped = false;

    @BindView(R.id.dcb_info)
    DrawableCenterButton dcbInfo;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_average)
    TextView tvAverage;
    @BindView(R.id.tv_store_score)
    TextView tvStoreScore;
    @BindView(R.id.mrb_store_rate)
    MaterialRatingBar mrbStoreRate;

    @BindView(R.id.ll_store_info)
    LinearLayout llStoreInfo;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.ll_store_instruct)
    LinearLayout llStoreInstruct;
    @BindView(R.id.tv_store_instruct)
    TextView tvStoreInstruct;

    @BindView(R.id.rl_buy_order)
    RelativeLayout rlBuyOrder;//我要买单
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(R.id.rl_coupon_part1)
    RelativeLayout rlCouponPart1;
    @BindView(R.id.grid_ll_coupon)
    SDGridLinearLayout gridLlCoupon;

    @BindView(R.id.rl_activity_part1)
    RelativeLayout rlActivityPart1;
    @BindView(R.id.grid_ll_activity)
    SDGridLinearLayout gridLlActivity;
    @BindView(R.id.tv_event_instruct)
    TextView tvEventInstruct;

    @BindView(R.id.tv_instruct)
    TextView tvInstruct;
    @BindView(R.id.grid_ll_stores)
    SDGridLinearLayout gridLlStores;

    @BindView(R.id.ll_other_stores)
    LinearLayout llOtherStores;
    @BindView(R.id.tv_other_stores)
    TextView tvOtherStores;
    @BindView(R.id.grid_ll_other_stores)
    SDGridLinearLayout gridLlOtherStores;

    @BindView(R.id.rl_tuan_part1)
    RelativeLayout rlTuanPart1;
    @BindView(R.id.grid_ll_tuan)
    SDGridLinearLayout gridLlTuan;
    @BindView(R.id.rl_tuan_more)
    RelativeLayout rlTuanMore;
    @BindView(R.id.tv_tuan_more)
    TextView tvTuanMore;

    @BindView(R.id.rl_goods_part1)
    RelativeLayout rlGoodsPart1;
    @BindView(R.id.grid_ll_goods)
    SDGridLinearLayout gridLlGoods;
    @BindView(R.id.rl_goods_more)
    RelativeLayout rlGoodsMore;
    @BindView(R.id.tv_goods_more)
    TextView tvGoodsMore;

    @BindView(R.id.rl_all_comments)
    RelativeLayout rlAllComments;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.grid_ll_comment_list)
    SDGridLinearLayout gridLlCommentList;
    @BindView(R.id.mrb_rate)
    MaterialRatingBar mrbRate;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.ll_main_container)
    LinearLayout llMainContainer;
    @BindView(R.id.view_popup)
    FrameLayout viewPopup;
    @BindView(R.id.tv_no_info)
    TextView tvNoInfo;
    @BindView(R.id.view_divider_8dp)
    View viewDivider8dp;
    @BindView(R.id.view_divider_1px)
    View viewDivider1px;
    @BindView(R.id.rl_value_card)
    RelativeLayout rl_value_card;
    @BindView(R.id.tv_value)
    TextView tv_value;


    /**
     * Latest successful store-detail response; null until the first success, and every init method
     * reads it.
     */
    private StoreDetailActModel model;
    /**
     * Comment list as displayed, so after initComments it holds at most two entries; the click
     * handlers only check that it is non-empty.
     */
    private List<DealCommentModel.DPBean> mDp_list;
    private ShowShareQrcodeDialog shareQrcodeDialog;
    private MoreTitleDialog titleDialog;
    /**
     * Overwritten with the card detail address on each value-card click for a received card.
     */
    private String store_card_url = "http://shop.example/wap/index.php?ctl=store_card";

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setContentView(R.layout.act_store_detail);
        // The id stays null when the extra is absent, and onResume then never requests data.
        data_id = getIntent().getStringExtra("extra_data_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from login, the pay page or the
        // card page reloads and redraws all sections.
        if (!TextUtils.isEmpty(data_id))
            requestData();
    }

    private void initTitle() {
        // A new right-hand title view is inflated on every successful load and replaces the
        // previous one through setCustomViewRight.
        View right = getLayoutInflater().inflate(R.layout.include_title_right_store_detail, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        right.setLayoutParams(layoutParams);
        iv_qrcode = (ImageView) right.findViewById(R.id.iv_qrcode);
        iv_more = (ImageView) right.findViewById(R.id.iv_more);
        // The QR button is hidden here, so the listener that initQrCode attaches only takes effect
        // if something shows the view.
        iv_qrcode.setVisibility(View.GONE);
        title.setCustomViewRight(right);
        iv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is created once and reused; its data is re-requested on every tap,
                // and this activity is registered to receive its refresh callbacks.
                if (titleDialog == null) {
                    titleDialog = new MoreTitleDialog(StoreDetailActivity.this);
                }
                titleDialog.requestData();
                titleDialog.setIMoreTitleRefreshListener(StoreDetailActivity.this);
                titleDialog.showTop();
            }
        });
        StoreDetailActModel.StoreInfoBean storeInfoBean = model.getStore_info();
        if (storeInfoBean != null) {
            title.setMiddleTextTop(storeInfoBean.getName());
        }
    }

    private void initHeader() {
        StoreDetailActModel.StoreInfoBean storeInfoBean = model.getStore_info();
        if (storeInfoBean != null) {
            GlideUtil.load(storeInfoBean.getPreview()).into(ivIcon);
            // The average price arrives as a string; zero, negative, null, empty or non-numeric
            // input hides the label.
            String average = storeInfoBean.getRef_avg_price();
            // The average price arrives as a string. Zero, negative, null, empty or non-numeric
            // hides the label.
            if (SDNumberUtil.isPositive(average)) {
                SDViewUtil.show(tvAverage);
                // The int cast drops any fraction left after rounding, so a value of "36.00"
                // parses to 36.0 and is shown as 36 after the currency symbol.
                double d = SDNumberUtil.round(Double.parseDouble(average), 0);
                SDViewBinder.setTextView(tvAverage, "人均:" + getResources().getString(R.string.str_rmb) + (int) d);
            } else {
                //隐藏人均
                SDViewUtil.hide(tvAverage);
            }

            // The score is converted to text for the label and then parsed back to a float for the
            // rating bar, so both always show the same value.
            String score = String.valueOf(storeInfoBean.getAvg_point());
            SDViewBinder.setTextView(tvStoreScore, score);
            mrbStoreRate.setRating(Float.parseFloat(score));

            //店铺信息弹层的开关
            dcbInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between two states: popup shown with the main container hidden and
                    // the button checked, or the reverse, with the button text switched to match.
                    if (!isPopuped) {
                        SDViewUtil.show(viewPopup);
                        SDViewUtil.hide(llMainContainer);
                        isPopuped = true;
                        SDViewBinder.setTextView(dcbInfo, "关闭");
                        dcbInfo.setChecked(true);
                    } else {
                        SDViewUtil.show(llMainContainer);
                        SDViewUtil.hide(viewPopup);
                        isPopuped = false;
                        SDViewBinder.setTextView(dcbInfo, "店铺信息");
                        dcbInfo.setChecked(false);
                    }
                }
            });


            //所在商圈
            List<StoreDetailActModel.StoreInfoBean.StoreAreaBean> areaBeen = storeInfoBean.getStore_area();
            // Only the first entry is checked for null here; later null entries, and entries with
            // empty names, are skipped inside the loop.
            if (areaBeen != null && areaBeen.size() > 0 && areaBeen.get(0) != null) {
                StringBuilder sb = new StringBuilder();
                for (StoreDetailActModel.StoreInfoBean.StoreAreaBean areaBean : areaBeen) {
                    if (areaBean != null && !TextUtils.isEmpty(areaBean.getName())) {
                        sb.append(areaBean.getName()).append("/");
                    }
                }
                if (sb.length() > 0) {
                    // Names are joined with a trailing slash that subSequence then removes; for
                    // areas "A" and "B" the builder holds "A/B/" and the label becomes "A/B" plus
                    // the area suffix.
                    SDViewBinder.setTextView(tvInstruct, sb.subSequence(0, sb.length() - 1) + "商圈");
                } else {
                    SDViewBinder.setTextView(tvInstruct, "无商圈");
                }
            } else {
                SDViewBinder.setTextView(tvInstruct, "无商圈");
            }
        }
    }

    private void initCoupon() {
        List<StoreDetailActModel.YouhuiListBean> youhuiListBean = model.getYouhui_list();
        // A null or empty coupon list hides both the section header and the grid; otherwise the
        // grid lays out one coupon per row.
        if (youhuiListBean != null && youhuiListBean.size() > 0) {
            SDViewUtil.show(rlCouponPart1);
            SDViewUtil.show(gridLlCoupon);
            StoreDetailYouHuiAdapter adapter = new StoreDetailYouHuiAdapter(youhuiListBean, this);
            gridLlCoupon.setColNumber(1);
            gridLlCoupon.setAdapter(adapter);
        } else {
            SDViewUtil.hide(rlCouponPart1);
            SDViewUtil.hide(gridLlCoupon);
        }
    }

    private void initPopup() {
        StoreDetailActModel.StoreInfoBean storeInfoBean = model.getStore_info();
        if (storeInfoBean != null) {
            String location = storeInfoBean.getAddress();
            String route = storeInfoBean.getRoute();
            String tel = storeInfoBean.getTel();
            // The "no info" text replaces the whole info block only when address, route and phone
            // are all empty; otherwise each row is shown or hidden on its own.
            if (TextUtils.isEmpty(location) && TextUtils.isEmpty(route) && TextUtils.isEmpty(tel)) {
                SDViewUtil.hide(llStoreInfo);
                SDViewUtil.show(tvNoInfo);
            } else {
                SDViewUtil.show(llStoreInfo);
                SDViewUtil.hide(tvNoInfo);
                if (TextUtils.isEmpty(location)) {
                    SDViewUtil.hide(tvLocation);
                } else {
                    SDViewUtil.show(tvLocation);
                    SDViewBinder.setTextView(tvLocation, location);
                }

                if (TextUtils.isEmpty(route)) {
                    SDViewUtil.hide(tvCar);
                } else {
                    SDViewUtil.show(tvCar);
                    SDViewBinder.setTextView(tvCar, route);
                }

                if (TextUtils.isEmpty(tel)) {
                    SDViewUtil.hide(tvTel);
                } else {
                    SDViewUtil.show(tvTel);
                    SDViewBinder.setTextView(tvTel, tel);
                }
            }

            String brief = storeInfoBean.getBrief();
            if (TextUtils.isEmpty(brief)) {
                SDViewUtil.hide(llStoreInstruct);
            } else {
                SDViewUtil.show(llStoreInstruct);
                SDViewBinder.setTextView(tvStoreInstruct, brief);
            }

            // The other-branches list belongs to the top-level model but is drawn only when store
            // info is present, because it sits inside this branch.
            List<StoreDetailActModel.OtherSupplierLocationBean> been = model.getOther_supplier_location();
            if (been != null && been.size() > 0) {
                SDViewUtil.show(llOtherStores);
                StoreDetail_OtherStoreAdapter adapter = new StoreDetail_OtherStoreAdapter(been, this);
                gridLlOtherStores.setColNumber(1);
                gridLlOtherStores.setAdapter(adapter);
            } else {
                SDViewUtil.hide(llOtherStores);
            }
        }
    }

    private void initBuyOrder() {
        StoreDetailActModel.StoreInfoBean storeInfoBean = model.getStore_info();
        String open_store_payment = storeInfoBean != null ? storeInfoBean.getOpen_store_payment() : null;
        // The pay-bill row is shown only when the flag is exactly "1"; any other value, a null
        // flag or missing store info hides it.
        if (open_store_payment != null && open_store_payment.equals("1")) {//如果后台配置 支持买单
            SDViewUtil.show(rlBuyOrder);
            //优惠描述
            if (storeInfoBean != null && storeInfoBean.getPromotes() != null && storeInfoBean.getPromotes().size() > 0) {
                List<String> list = new ArrayList<>();
                for (StoreDetailActModel.StoreInfoBean.PromotesBean promotesBean : storeInfoBean.getPromotes()) {
                    list.add(promotesBean.getDescription());
                }
                marqueeView.startWithList(list);
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        DiscountActivity.start(StoreDetailActivity.this, data_id);
                    }
                });
            }

            //买单
            rlBuyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscountActivity.start(StoreDetailActivity.this, data_id);
                }
            });
        } else {//如果不支持买单 则影藏
            SDViewUtil.hide(rlBuyOrder);
        }
    }

    private void initEvents() {
        List<StoreDetailActModel.EventListBean> event_list = model.getEvent_list();
        if (event_list != null && event_list.size() > 0) {
            SDViewUtil.show(rlActivityPart1);
            SDViewUtil.show(gridLlActivity);
            StoreDetailEventsAdapter adapter = new StoreDetailEventsAdapter(event_list, this);
            gridLlActivity.setColNumber(1);
            gridLlActivity.setAdapter(adapter);
        } else {
            SDViewUtil.hide(rlActivityPart1);
            SDViewUtil.hide(gridLlActivity);
        }
    }

    private void initTuan() {
        List<StoreDetailActModel.TuanListBean> tuan_list = model.getTuan_list();
        // A null list is treated as size 0, so the else branch below hides the whole group-deal
        // section.
        int size = tuan_list != null ? tuan_list.size() : 0;
        String tuanCount;
        if (tuan_list != null && size > 0) {
            SDViewUtil.show(rlTuanPart1);
            SDViewUtil.show(gridLlTuan);
            // The total comes from the server's tuan_count when it is non-empty, and otherwise
            // falls back to the number of items received.
            if (!TextUtils.isEmpty(model.getTuan_count())) {
                tuanCount = model.getTuan_count();
            } else {
                tuanCount = tuan_list.size() + "";
            }
            // At most three deals are listed. With 5 items and a count of "12", the list is cut to
            // 3 and the link reads 12; with 2 items and "8", all 2 are shown and the link still
            // appears; with 2 items and no count, the total is "2" and the link is hidden.
            if (size > 3) {
                tuan_list = tuan_list.subList(0, 3);
                setGroupMore(tuanCount);
            } else if (Integer.parseInt(tuanCount) > 3) {
                setGroupMore(tuanCount);
            } else {
                //团购数量小于等于3 则隐藏全部团购按钮
                SDViewUtil.hide(rlTuanMore);
            }

            // Receives the list as cut by subList, which is a view of the model's list, not a
            // copy.
            StoreDetailTuanAdapter adapter = new StoreDetailTuanAdapter(tuan_list, this);
            gridLlTuan.setColNumber(1);
            gridLlTuan.setAdapter(adapter);
        } else {
            SDViewUtil.hide(rlTuanPart1);
            SDViewUtil.hide(gridLlTuan);
            SDViewUtil.hide(rlTuanMore);
        }
    }

    private void setGroupMore(String tuanCount) {
        SDViewUtil.show(rlTuanMore);
        SDViewBinder.setTextView(tvTuanMore, "查看全部" + tuanCount + "个团购");
    }

    /**
     * Same rules as initTuan, using deal_list and deal_count: at most three goods are listed, and
     * the "all goods" link appears when the total exceeds three.
     */
    private void initGoods() {
        List<StoreDetailActModel.DealListBean> deal_list = model.getDeal_list();
        int size = deal_list != null ? deal_list.size() : 0;
        String goodsCount;
        if (deal_list != null && size > 0) {
            SDViewUtil.show(rlGoodsPart1);
            SDViewUtil.show(gridLlGoods);
            if (!TextUtils.isEmpty(model.getDeal_count())) {
                goodsCount = model.getDeal_count();
            } else {
                goodsCount = deal_list.size() + "";
            }
            if (size > 3) {
                deal_list = deal_list.subList(0, 3);
                setGoodsMore(goodsCount);
            } else if (Integer.parseInt(goodsCount) > 3) {
                setGoodsMore(goodsCount);
            } else {
                SDViewUtil.hide(rlGoodsMore);
            }

            StoreDetailGoodsAdapter adapter = new StoreDetailGoodsAdapter(deal_list, this);
            gridLlGoods.setColNumber(1);
            gridLlGoods.setAdapter(adapter);
        } else {
            SDViewUtil.hide(rlGoodsPart1);
            SDViewUtil.hide(gridLlGoods);
            SDViewUtil.hide(rlGoodsMore);
        }
    }

    private void setGoodsMore(String goodsCount) {
        SDViewUtil.show(rlGoodsMore);
        SDViewBinder.setTextView(tvGoodsMore, "查看全部" + goodsCount + "个商品");
        rlGoodsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreDetailActivity.this, StoreGoodsListActivity.class);
                if (!TextUtils.isEmpty(data_id)) {
                    // The goods list page receives the id as an int, so parseInt requires data_id
                    // to be numeric; an empty id starts that page without the extra.
                    intent.putExtra("extra_data_id", Integer.parseInt(data_id));
                }
                startActivity(intent);
            }
        });
    }

    private void initComments() {
        // The thin divider replaces the thick one whether or not there are comments.
        SDViewUtil.hide(viewDivider8dp);
        SDViewUtil.show(viewDivider1px);
        mDp_list = model.getDp_list();
        int size = mDp_list != null ? mDp_list.size() : 0;
        if (mDp_list != null && size > 0) {
            SDViewUtil.hide(tvNoComment);
            // The count shown is the number of comments in this response, not a separate server
            // total; five returned comments display as "(5)".
            SDViewBinder.setTextView(tvCommentCount, "(" + mDp_list.size() + ")");

            // More than two comments are cut to the first two and the "all comments" row is shown;
            // the list field now holds the shortened view that the click checks read.
            if (mDp_list.size() > 2) {
                SDViewUtil.show(rlAllComments);
                mDp_list = mDp_list.subList(0, 2);
                rlAllComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEmpty(mDp_list)) {
                            AllCommentActivity.start(data_id, StoreDetailActivity.this, DealCommentFragment.TYPE_STORE_DETAIL);
                        }
                    }
                });
            } else {
                SDViewUtil.hide(rlAllComments);
            }

            StoreDetailActModel.StoreInfoBean storeInfoBean = model.getStore_info();
            if (storeInfoBean != null) {
                // The comment section's rating repeats the store's average score taken from store
                // info, and is skipped when store info is missing.
                String score = String.valueOf(storeInfoBean.getAvg_point());
                SDViewBinder.setTextView(tvScore, score);
                mrbRate.setRating(Float.parseFloat(score));
            }

            DealCommentAdapter adapter = new DealCommentAdapter(mDp_list, this, false);
            gridLlCommentList.setColNumber(1);
            gridLlCommentList.setAdapter(adapter);
        } else {
            SDViewUtil.show(tvNoComment);
            SDViewUtil.hide(rlAllComments);
        }
    }

    private void initQrCode() {
        iv_qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards.
                if (shareQrcodeDialog == null) {
                    shareQrcodeDialog = new ShowShareQrcodeDialog(StoreDetailActivity.this, "");
                }
                shareQrcodeDialog.showCenter();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding right after the layout is set makes every @BindView field point into this layout
        // before init methods run.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected void requestData() {
        // The progress dialog is dismissed in onFinish, so it closes on success, error or a
        // response that is not ok.
        showProgressDialog("");
        CommonInterface.requestStoreDetail(data_id, new AppRequestCallback<StoreDetailActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A response that is not ok leaves model and every section as they were.
                if (actModel.isOk()) {
                    // model must be assigned before the init calls, which all read it; initTitle
                    // must also run before initQrCode, which uses the iv_qrcode view that
                    // initTitle assigns.
                    model = actModel;
                    initTitle();
                    initHeader();
                    initCoupon();
                    initBuyOrder();
                    initEvents();
                    initTuan();
                    initGoods();
                    initComments();
                    initPopup();
                    initQrCode();
                    initValueCard();
                }
            }

            @Override
            protected void onError(SDResponse resp) {
                super.onError(resp);
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The value-card row is shown only when the supplier has both card flags set to "1"; otherwise
     * it is hidden.
     */
    private void initValueCard() {
        final StoreDetailActModel.Supplier_info supplier_info = model.getSupplier_info();
        if (supplier_info != null && "1".equals(supplier_info.getIs_open_card())
                && "1".equals(supplier_info.getIs_open_card_pass())) {
            // The label shows one of three states: not logged in, logged in without a card, or
            // card already received.
            if (!AppRuntimeWorker.isLogin()) {
                SDViewBinder.setTextOrHide(tv_value, "请登录后领取");
            } else if (isUnreceive()) {
                SDViewBinder.setTextOrHide(tv_value, "待领取");
            } else {
                SDViewBinder.setTextOrHide(tv_value, "已领取");
            }
            SDViewUtil.show(rl_value_card);
            rl_value_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context overload of isLogin gates the tap; nothing else happens when it
                    // returns false.
                    if (AppRuntimeWorker.isLogin(StoreDetailActivity.this)) {
                        // model is read at tap time, so the row reflects the card state from the
                        // latest reload.
                        StoreDetailActModel.Card_info card_info = model.getCard_info();
                        if (isUnreceive()) {
                            showProgressDialog("");
                            CommonInterface.requestValueCard(supplier_info.getId(), new AppRequestCallback<BaseActModel>() {
                                @Override
                                protected void onSuccess(SDResponse sdResponse) {
                                    SDToast.showToast(actModel.getInfo());
                                    // After claiming, the whole page is reloaded so the label
                                    // switches to the received state.
                                    requestData();
                                }

                                @Override
                                protected void onFinish(SDResponse resp) {
                                    super.onFinish(resp);
                                    dismissProgressDialog();
                                }
                            });
                        } else {
                            // Reached only when isUnreceive is false, which guarantees card_info
                            // is non-null with a non-empty card_sn.
                            store_card_url = "http://shop.example/wap/index.php?ctl=store_card&act=detail&card_sn="
                                    + card_info.getCard_sn();
                            Intent intent = new Intent(StoreDetailActivity.this, AppWebViewActivity.class);
                            // The web page is opened with its title bar turned off.
                            intent.putExtra("extra_is_show_title", false);
                            intent.putExtra("extra_url", store_card_url);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            SDViewUtil.hide(rl_value_card);
        }
    }

    /**
     * True when there is no card info or its card number is empty; a non-empty card number counts
     * as received.
     */
    private boolean isUnreceive() {
        StoreDetailActModel.Card_info card_info = model.getCard_info();
        if (card_info == null || TextUtils.isEmpty(card_info.getCard_sn())) {

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds again after super.onCreate; setContentView has already bound once if the layout
        // was set during it.
        ButterKnife.bind(this);
    }

    /**
     * ButterKnife routes taps on the group-deal link and the comment row here; the comment page
     * opens only when at least one comment was loaded.
     */
    @OnClick({R.id.rl_tuan_more, R.id.rl_comment})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tuan_more:
                AllGroupPurchaseActivity.start(this, data_id);
                break;
            case R.id.rl_comment:
                if (!isEmpty(mDp_list)) {
                    AllCommentActivity.start(data_id, this, DealCommentFragment.TYPE_STORE_DETAIL);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        requestData();
    }
}
