/*
 * Builds the personal-center tab. init sets grid column counts, binds click listeners and attaches
 * adapters over field lists. Each onResume calls requestUserCenter, which fetches the user-center
 * model and refreshes rows, counters, the avatar and which sections are visible. The login_status
 * field is written from each successful response, and onClick and the click helpers read it to
 * choose between opening a target screen and sending the user to LoginActivity. Because it starts
 * at 0, taps made before the first response arrives are treated as logged out. Whether the
 * distribution area shows also depends on a stored init model read through InitActModelDao.
 */
package com.raltedex.o2o.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.activity.AccountManageAcitivty;
import com.raltedex.o2o.activity.AppWebViewActivity;
import com.raltedex.o2o.activity.BindMobileActivity;
import com.raltedex.o2o.activity.ConsumeCouponActivity;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.activity.MessageCenterActivity;
import com.raltedex.o2o.activity.SettingActivity;
import com.raltedex.o2o.adapter.UserCenterCommRowAdapter;
import com.raltedex.o2o.adapter.UserCenterFxAdapter;
import com.raltedex.o2o.adapter.UserCenterMyOrderAdapter;
import com.raltedex.o2o.appview.CommonRowView;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.dao.InitActModelDao;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.Init_indexActModel;
import com.raltedex.o2o.model.UserCenterActModel;
import com.raltedex.o2o.utils.GlideUtil;
import com.raltedex.o2o.work.AppRuntimeWorker;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的
 */
public class UserCenterFragment extends BaseFragment {
    @ViewInject(R.id.iv_setting)
    private ImageView iv_setting;       // 设置
    @ViewInject(R.id.iv_news)
    private ImageView iv_news;          // 消息
    @ViewInject(R.id.ll_login)
    private LinearLayout ll_login;      // 登录
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;        // 头像
    @ViewInject(R.id.tv_name)
    private TextView tv_name;           // 用户名
    @ViewInject(R.id.tv_account_manage)
    private TextView tv_account_manage; // 账户管理
    @ViewInject(R.id.iv_point)
    private ImageView iv_point;         // 红点
    // *******************我的订单*********************
    @ViewInject(R.id.grid_ll_my_order)
    private SDGridLinearLayout grid_ll_my_order;
    /**
     * Built in initAdapter over myOrderMenuBean. The response handler passes login_status to it
     * and then refreshes its list.
     */
    private UserCenterMyOrderAdapter userCenterMyOrderAdapter;
    /**
     * Same list instance the order adapter is constructed with. The response handler refreshes it
     * from the order-manager menu.
     */
    List<UserCenterActModel.MobileuccenterBean.OrderManagerBean.MenuBean> myOrderMenuBean = new ArrayList<>();


    // *******************抢的代金券*********************
    // 会员消费、会员充值
    @ViewInject(R.id.ll_consume)
    private LinearLayout ll_consume;
    @ViewInject(R.id.ll_coupon)
    private LinearLayout ll_coupon;
    @ViewInject(R.id.tv_coupon)
    private TextView tv_coupon;         // 优惠券


    // *******************钱包及会员功能*********************
    // 卡号
    @ViewInject(R.id.tv_coupon_name)
    private TextView tv_coupon_name;
    // 余额
    @ViewInject(R.id.ll_balance)
    private LinearLayout ll_balance;
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    // 积分
    @ViewInject(R.id.ll_integral)
    private LinearLayout ll_integral;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;
    // 优惠券
    @ViewInject(R.id.tv_coupon_count)
    private TextView tv_coupon_count;

    // 会员拼团
    @ViewInject(R.id.ll_group_friend)
    private LinearLayout ll_group_friend;
    @ViewInject(R.id.ll_user_group)
    private LinearLayout ll_user_group; // 我的拼团
    @ViewInject(R.id.tv_user_group)
    private TextView tv_user_group;
    // 朋友圈
    @ViewInject(R.id.ll_circle_friend)
    private LinearLayout ll_circle_friend; // 朋友圈


    // *********************绑定手机号********************
    @ViewInject(R.id.ll_bind)
    private LinearLayout ll_bind;
    @ViewInject(R.id.tv_bind_mobile)
    private TextView tv_bind_mobile;    // 去绑定
    @ViewInject(R.id.iv_dismiss)
    private ImageView iv_dismiss;       // 关闭

    // ********************分销*******************
    @ViewInject(R.id.rl_dis)
    private RelativeLayout rl_dis;
    @ViewInject(R.id.view_dis)
    private View view_dis;
    @ViewInject(R.id.crv_open_distribution)
    private CommonRowView crv_open_distribution; // 开通分销
    @ViewInject(R.id.grid_ll_fx)
    private SDGridLinearLayout grid_ll_fx;        // 分销客
    /**
     * Grid adapter over fxMenuBean. It is shown or hidden with grid_ll_fx by the distribution
     * branch of the response handler.
     */
    private UserCenterFxAdapter userCenterFxAdapter;
    List<UserCenterActModel.MobileuccenterBean.FxNavBean.MenuBeanX> fxMenuBean = new ArrayList<>();

    @ViewInject(R.id.grid_ll_service)
    private SDGridLinearLayout grid_ll_service; // 服务中心
    private UserCenterCommRowAdapter userCenterServiceAdapter;
    /**
     * The service and admin lists share the ListBeanX item type, so one adapter class,
     * UserCenterCommRowAdapter, serves both grids.
     */
    List<UserCenterActModel.MobileuccenterBean.ServiceBean.ListBeanX> serviceListBean = new ArrayList<>();
    @ViewInject(R.id.grid_ll_admin)
    private SDGridLinearLayout grid_ll_admin;     // 管理中心
    private UserCenterCommRowAdapter userCenterAdminAdapter;
    List<UserCenterActModel.MobileuccenterBean.ServiceBean.ListBeanX> adminListBean = new ArrayList<>();


    /**
     * 0 means logged out and 1 means logged in, as noted in isClickWebView. It is replaced by
     * getUser_login_status() on each successful response and read by every click helper that
     * checks login.
     */
    private int login_status = 0; // 登陆状态

    @Override
    protected int onCreateContentView() {
        return R.layout.fra_o2o_tab_user_center;
    }

    @Override
    protected void init() {
        super.init();
        // Column counts are set before initAdapter attaches adapters. The admin grid gets no
        // column count here.
        grid_ll_my_order.setColNumber(4);
        grid_ll_fx.setColNumber(4);
        grid_ll_service.setColNumber(1);
        // Both sides of the open-distribution row get 13-size text in the deep content color. The
        // setters return the view, so the calls chain.
        crv_open_distribution.setTv_leftTxtSize(13.0F).setTv_leftTxtColor(R.color.text_content_deep);
        crv_open_distribution.setTv_rightTxtSize(13.0F).setTv_rightTxtColor(R.color.text_content_deep);

        // All thirteen listeners point at this fragment, so onClick tells the source apart by
        // comparing view references.
        initListener();
        initAdapter();
    }

    /**
     * Each adapter is built over one field list and attached to its grid. The response handler
     * later passes the same list and adapter pair to SDViewUtil.updateAdapterByList.
     */
    private void initAdapter() {
        userCenterMyOrderAdapter = new UserCenterMyOrderAdapter(myOrderMenuBean, getBaseActivity());
        userCenterFxAdapter = new UserCenterFxAdapter(fxMenuBean, getBaseActivity());
        userCenterServiceAdapter = new UserCenterCommRowAdapter(serviceListBean, getBaseActivity());
        userCenterAdminAdapter = new UserCenterCommRowAdapter(adminListBean, getBaseActivity());

        grid_ll_my_order.setAdapter(userCenterMyOrderAdapter);
        grid_ll_fx.setAdapter(userCenterFxAdapter);
        grid_ll_service.setAdapter(userCenterServiceAdapter);
        grid_ll_admin.setAdapter(userCenterAdminAdapter);
    }

    private void initListener() {
        crv_open_distribution.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_news.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        tv_account_manage.setOnClickListener(this);
        ll_consume.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_user_group.setOnClickListener(this);
        ll_circle_friend.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_integral.setOnClickListener(this);
        tv_bind_mobile.setOnClickListener(this);
        iv_dismiss.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume picks up changed counts and login state after returning from
        // login, settings or any screen this tab opened.
        requestUserCenter();
    }

    /**
     * 个人中心数据
     */
    private void requestUserCenter() {
        // The dialog opened here is closed in onFinish of the same callback.
        showProgressDialog("");
        CommonInterface.requestUserCenterWapIndex(new AppRequestCallback<UserCenterActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // When isOk() is false, nothing on screen changes and login_status keeps its
                // previous value.
                if (actModel.isOk()) {
                    login_status = actModel.getUser_login_status();

                    // Each adapter receives the new status before its list is refreshed below.
                    userCenterMyOrderAdapter.setLogin_status(login_status);
                    userCenterFxAdapter.setLogin_status(login_status);
                    userCenterServiceAdapter.setLogin_status(login_status);
                    userCenterAdminAdapter.setLogin_status(login_status);

                    // 我的订单
                    UserCenterActModel.MobileuccenterBean.OrderManagerBean orderManagerBean = actModel.getMobileuccenter().getOrderManager();
                    // A missing section skips its refresh, so that grid keeps the items from the
                    // previous response.
                    if (orderManagerBean != null) {
                        SDViewUtil.updateAdapterByList(myOrderMenuBean, orderManagerBean.getMenu(), userCenterMyOrderAdapter, false);
                    }
                    // 分销客
                    UserCenterActModel.MobileuccenterBean.FxNavBean fxNavBean = actModel.getMobileuccenter().getFx_nav();
                    if (fxNavBean != null) {
                        SDViewUtil.updateAdapterByList(fxMenuBean, fxNavBean.getMenu(), userCenterFxAdapter, false);
                    }
                    // 服务中心
                    UserCenterActModel.MobileuccenterBean.ServiceBean serviceBean = actModel.getMobileuccenter().getService();
                    if (serviceBean != null) {
                        SDViewUtil.updateAdapterByList(serviceListBean, serviceBean.getList(), userCenterServiceAdapter, false);
                    }
                    // 管理中心
                    UserCenterActModel.MobileuccenterBean.AdministrationBean administrationBean = actModel.getMobileuccenter().getAdministration();
                    if (administrationBean != null) {
                        SDViewUtil.updateAdapterByList(adminListBean, administrationBean.getList(), userCenterAdminAdapter, false);
                    }

                    // 消息
                    String not_read_msg = actModel.getNot_read_msg();
                    // 用户名
                    String user_name = actModel.getUser_name();
                    // 余额
                    String balance = actModel.getUser_money();
                    // 积分
                    int user_score = actModel.getUser_score();
                    String user_score_str = String.valueOf(user_score);

                    // 代金券
                    String new_ecv = actModel.getNew_ecv();
                    // 优惠券
                    String new_coupon = actModel.getNew_coupon();
                    // 团购券
                    String new_youhui = actModel.getNew_youhui();

                    // 是否开通分销
                    String is_fx = actModel.getIs_user_fx();
                    String coupon_name = actModel.getCoupon_name();
                    // An empty name leaves the card label as it was. clickConsumeGroup later
                    // forwards whatever that label holds.
                    if (!TextUtils.isEmpty(coupon_name)) {
                        tv_coupon_name.setText(coupon_name);
                    }
                    // 消息
                    if (!TextUtils.isEmpty(not_read_msg)) {
                        SDViewUtil.show(iv_point);
                    } else {
                        SDViewUtil.hide(iv_point);
                    }
                    // 头像
                    GlideUtil.load(actModel.getUser_avatar()).into(iv_header);
                    // 用户名
                    if (!TextUtils.isEmpty(user_name)) {
                        SDViewBinder.setTextView(tv_name, user_name);
                    } else {
                        SDViewBinder.setTextView(tv_name, "点击登录或注册");
                    }
                    // 余额
                    if (!TextUtils.isEmpty(balance)) {
                        SDViewBinder.setTextView(tv_balance, balance);
                    } else {
                        SDViewBinder.setTextView(tv_balance, "0");
                    }
                    // 积分
                    if (!TextUtils.isEmpty(user_score_str)) {
                        SDViewBinder.setTextView(tv_integral, user_score_str);
                    } else {
                        SDViewBinder.setTextView(tv_integral, "0");
                    }

                    // 绑定手机号
                    if (actModel.getUser_mobile_empty() == 1) {
                        SDViewUtil.show(ll_bind);
                    } else {
                        SDViewUtil.hide(ll_bind);
                    }

                    // 优惠券
                    if (!TextUtils.isEmpty(new_coupon)) {
                        SDViewUtil.show(tv_coupon_count);
                        SDViewBinder.setTextView(tv_coupon_count, new_coupon);
                    } else {
                        SDViewBinder.setTextView(tv_coupon_count, "0");
                    }
                    // 抢到的代金券和团购券
                    if (!TextUtils.isEmpty(new_youhui) && !TextUtils.isEmpty(new_ecv)) {
                        SDViewUtil.show(tv_coupon);
                        int count = Integer.parseInt(new_youhui) + Integer.parseInt(new_ecv);
                        SDViewBinder.setTextView(tv_coupon, count + "");
                    } else {
                        SDViewBinder.setTextView(tv_coupon, "0");
                    }

                    // 查询是否分销
                    Init_indexActModel init_indexActModel = InitActModelDao.query();
                    String isFx = "";
                    if (init_indexActModel != null) {
                        isFx = String.valueOf(init_indexActModel.getIs_fx());
                    }

                    // "0" hides the whole distribution area: header, divider, grid and
                    // open-distribution row.
                    if (!TextUtils.isEmpty(isFx) && isFx.equals("0")) {
                        SDViewUtil.hide(rl_dis);
                        SDViewUtil.hide(view_dis);
                        SDViewUtil.hide(grid_ll_fx);
                        SDViewUtil.hide(crv_open_distribution);
                    } else if (!TextUtils.isEmpty(isFx) && isFx.equals("1")) {
                        SDViewUtil.show(view_dis);
                        // 开通分销
                        if (!TextUtils.isEmpty(is_fx) && is_fx.equals("0") || login_status == 0) {
                            SDViewUtil.hide(rl_dis);
                            SDViewUtil.hide(grid_ll_fx);
                            SDViewUtil.show(crv_open_distribution);
                        } else if (login_status == 1) {
                            if ("1".equals(is_fx)) {
                                SDViewUtil.show(rl_dis);
                                SDViewUtil.show(grid_ll_fx);
                                SDViewUtil.hide(crv_open_distribution);
                            }
                        } else {
                            SDViewUtil.show(rl_dis);
                            SDViewUtil.show(grid_ll_fx);
                            SDViewUtil.hide(crv_open_distribution);
                        }
                    }

                    // 会员拼团
                    if (login_status == 1) {
                        SDViewUtil.show(ll_group_friend);
                        SDViewBinder.setTextView(tv_user_group, actModel.getUser_group());
                    } else {
                        SDViewUtil.hide(ll_group_friend);
                    }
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

    @Override
    public void onClick(View v) {
        // Views are matched by reference. A view that matches none of them gets only the base
        // handling.
        super.onClick(v);
        if (v == iv_setting) {// 设置
            clickSetting();
        } else if (v == iv_news) {// 消息
            // With a status other than 0 or 1, the tap does nothing.
            if (login_status == 0) {
                clickLogin();
            } else if (login_status == 1) {
                clickNews();
            }
        } else if (v == ll_login) {
            // Taps on the login area while logged in do nothing.
            if (login_status == 0) {
                clickLogin();
            }
        } else if (v == tv_account_manage) {
            clickAccountManage();
        } else if (v == ll_user_group) {
            // Same target and login check as the account-manage text.
            clickAccountManage();
        } else if (v == ll_circle_friend) {
            // Every web-page row goes through isClickWebView, which sends logged-out users to
            // login first.
            String url = "http://mall.example/wap/index.php?ctl=uc_home";
            isClickWebView(url);
        } else if (v == ll_balance) {
            String url = "http://mall.example/wap/index.php?ctl=uc_money";
            isClickWebView(url);
        } else if (v == ll_integral) {
            String url = "http://mall.example/wap/index.php?ctl=uc_score";
            isClickWebView(url);
        } else if (v == tv_bind_mobile) {
            clickBindMobile();
        } else if (v == iv_dismiss) {
            // Hidden only on screen. The next response shows it again if the mobile number is
            // still missing.
            SDViewUtil.hide(ll_bind);
        } else if (v == crv_open_distribution) {
            String url = "http://mall.example/wap/index.php?ctl=uc_fx&act=vip_buy";
            isClickWebView(url);
        } else if (v == ll_consume) {
            clickConsumeGroup();
        } else if (v == ll_coupon) {
            clickCoupon();
        }
    }

    // 设置
    private void clickSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    // 消息
    private void clickNews() {
        Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
        startActivity(intent);
    }

    // 优惠券
    private void clickCoupon() {
        // Only 0 redirects to login, so any other status opens the uc_youhui wap page.
        if (login_status == 0) {
            clickLogin();
        } else {
            AppRuntimeWorker.jump2Wap(getActivity(), "uc_youhui", null, null);
        }
    }

    // 会员消费
    private void clickConsumeGroup() {
        if (login_status == 0) {
            clickLogin();
        } else {
            Intent intent_consume_group = new Intent(getActivity(), ConsumeCouponActivity.class);
            // Passes the card label's current text, which the response handler sets only when
            // coupon_name is non-empty.
            intent_consume_group.putExtra("extra_coupon_name", tv_coupon_name.getText());
            startActivity(intent_consume_group);
        }
    }

    // 账户管理
    private void clickAccountManage() {
        // Unlike clickCoupon, a status other than 0 or 1 does nothing here.
        if (login_status == 0) {
            clickLogin();
        } else if (login_status == 1) {
            Intent intent = new Intent(getActivity(), AccountManageAcitivty.class);
            getActivity().startActivity(intent);
        }
    }

    // 绑定手机号
    private void clickBindMobile() {
        Intent intent = new Intent(getActivity(), BindMobileActivity.class);
        startActivity(intent);
    }

    // 判断是否登陆
    private void isClickWebView(String url) {
        if (login_status == 0) {// 判断是不是登陆状态 0 未登录  1 登录
            clickLogin();
        } else if (login_status == 1) {
            clickWebView(url);
        }
    }

    // 打开网页
    private void clickWebView(String url) {
        // An empty url shows a toast instead of opening the page. Otherwise the page opens with
        // extra_is_show_title set to false.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), AppWebViewActivity.class);
            intent.putExtra("extra_is_show_title", false);
            intent.putExtra("extra_url", url);
            getActivity().startActivity(intent);
        } else {
            SDToast.showToast("url为空");
        }
    }

    // 登录
    private void clickLogin() {
        // Opens the login screen without waiting for a result. The new state is picked up by the
        // request in the next onResume.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }
}
