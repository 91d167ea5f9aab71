/*
 * Runs the coupon details screen under Robolectric against a local stub shop server that is
 * started fresh for each test and stopped after it. The one test opens coupon 1 and waits for its
 * name to load. It then checks that each clickable row starts the expected screen with the
 * expected extra. Finally it checks that receiving the coupon first asks for login and, once
 * logged in, raises the robbed share and shows a success toast. The open, click, started and text
 * helpers come from StoreDetailActivityTest.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.fragment.DealCommentFragment;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.raltedex.o2o.activity.StoreDetailActivityTest.click;
import static com.raltedex.o2o.activity.StoreDetailActivityTest.open;
import static com.raltedex.o2o.activity.StoreDetailActivityTest.started;
import static com.raltedex.o2o.activity.StoreDetailActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsActivityTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void couponShowsAndEachClickReachesItsTarget() {
        CouponDetailsActivity a = open(CouponDetailsActivity.class, new Intent().putExtra("extra_data_id", "1")).get();
        // The coupon loads asynchronously, so the assertions wait for the name to be filled in
        // rather than reading it as soon as the activity starts.
        AppTestSupport.waitUntil(() -> a.tvName.getText().length() > 0);
        assertEquals("满100减20代金券", text(a.tvName));
        assertEquals("已抢10%", text(a.tvRobbed));
        assertEquals(1, a.gridLlCommentList.getChildCount());

        click(a.rlAllComments);
        assertEquals(DealCommentFragment.TYPE_COUPON_DETAIL,
                started(a, AllCommentActivity.class).getIntExtra(DealCommentFragment.EXTRA_ENTER_TYPE, 0));
        click(a.findViewById(R.id.rl_comment));
        assertEquals("1", started(a, AllCommentActivity.class).getStringExtra("extra_data_id"));
        click(a.rlBranches);
        assertEquals("1", started(a, StoreDetailActivity.class).getStringExtra("extra_data_id"));
        click(a.rlGoodsDetail);
        assertEquals(1, started(a, StoreGoodsListActivity.class).getIntExtra("extra_data_id", 0));

        // The first receive click happens while logged out, so it must start the login screen;
        // only the second click, after AppTestSupport.login, reaches the server.
        click(a.btnReceive);
        started(a, LoginActivity.class);
        AppTestSupport.login("zhangsan", "123456");
        click(a.btnReceive);
        // The robbed share moving from 10% to 20% shows that the server's answer was applied to
        // the view before the toast is read.
        AppTestSupport.waitUntil(() -> "已抢20%".equals(text(a.tvRobbed)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }
}
