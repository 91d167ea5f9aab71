/*
 * Robolectric tests for the store detail screen, run against a stub shop server that setUp starts
 * and tearDown stops. Each test opens the activity with a store id extra and waits until the
 * loaded data fills the business-area text. It then checks the visible fields against seed records
 * read back from the same server, so counts follow the seed rather than fixed numbers. Taps go
 * through a helper that drains the main looper, and each launched screen is checked by class and
 * extra. The last test opens the two list screens that the store page links to.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.dialog.MoreTitleDialog;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    /**
     * Stub server holding the seed stores, deals and promotions; tests read its records and may
     * change them, and a change made before a screen loads shows up in that screen.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the launch intent from the given extras and takes the activity through setup, so it
     * is created, started and resumed before the caller gets it; its data load may still be
     * pending.
     */
    static <T extends android.app.Activity> ActivityController<T> open(Class<T> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static StoreDetailActivity loaded(ActivityController<StoreDetailActivity> c) {
        StoreDetailActivity a = c.get();
        // A non-empty business-area line is taken as the sign that store data has been bound; a
        // store without an area still shows 无商圈, so the wait ends in both cases, and every test
        // reads fields only after it.
        AppTestSupport.waitUntil(() -> a.tvInstruct.getText().length() > 0);
        return a;
    }

    /**
     * Store ids travel as strings under extra_data_id.
     */
    private static ActivityController<StoreDetailActivity> store(String id) {
        return open(StoreDetailActivity.class, new Intent().putExtra("extra_data_id", id));
    }

    static void click(View v) {
        v.performClick();
        // A click may post work such as a dialog or a launch; idling the main looper runs it so
        // the next assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView tv) {
        return tv.getText().toString();
    }

    static Intent started(android.app.Activity a, Class<?> target) {
        // Consumes the next recorded start, so successive calls check successive launches in the
        // order they happened.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The group purchases (not goods) of store 1 in the seed. */
    private int tuanCount() {
        // A deal counts as a group purchase when it has no is_shop key at all, whatever that key's
        // value would be; with three deals for store 1, one of them flagged, the result is 2.
        int n = 0;
        for (JsonElement e : server.filter("deals", "store_id", "1")) {
            n += e.getAsJsonObject().has("is_shop") ? 0 : 1;
        }
        return n;
    }

    private static boolean titleShows(StoreDetailActivity a, String name) {
        ArrayList<View> found = new ArrayList<>();
        // The title bar is searched by text instead of by view id, so the check holds wherever the
        // title places the store name.
        a.title.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void storeWithEverythingShowsItsParts() {
        StoreDetailActivity a = loaded(store("1"));
        assertTrue(titleShows(a, "老街火锅"));
        assertEquals("4.5", text(a.tvStoreScore));
        assertEquals(4.5f, a.mrbStoreRate.getRating(), 0.01);
        assertEquals("人均:¥36", text(a.tvAverage));
        assertEquals("人民广场/南京东路商圈", text(a.tvInstruct));
        // The grid shows 3 deals while the more link reports the full seed count, so the preview
        // and the total are checked separately.
        assertEquals(3, a.gridLlTuan.getChildCount());
        assertEquals("查看全部" + tuanCount() + "个团购", text(a.tvTuanMore));
        assertEquals(3, a.gridLlGoods.getChildCount());
        assertEquals("查看全部4个商品", text(a.tvGoodsMore));
        assertEquals(2, a.gridLlCommentList.getChildCount());
        assertEquals("(4)", text(a.tvCommentCount));
        assertEquals(View.VISIBLE, a.rlAllComments.getVisibility());

        // The info button toggles: the first tap shows the popup, hides the main content and
        // relabels the button, and the second tap reverses all three.
        click(a.dcbInfo);
        assertEquals(View.VISIBLE, a.viewPopup.getVisibility());
        assertEquals(View.GONE, a.llMainContainer.getVisibility());
        assertEquals("关闭", text(a.dcbInfo));
        click(a.dcbInfo);
        assertEquals(View.GONE, a.viewPopup.getVisibility());
        assertEquals("店铺信息", text(a.dcbInfo));

        assertEquals(View.VISIBLE, a.rlBuyOrder.getVisibility());
        // One marquee line per promotion at location 1, compared against the seed count.
        assertEquals(server.filter("promotions", "location_id", "1").size(), a.marqueeView.getChildCount());
        assertEquals("满50减5", text((TextView) a.marqueeView.getChildAt(0)));
        click(a.rlBuyOrder);
        assertEquals("1", started(a, DiscountActivity.class).getStringExtra(DiscountActivity.EXTRA_LOCATION_ID));

        // These grids nest a row container inside the grid, so firstCell reaches the first item
        // view through two levels.
        click(firstCell(a.gridLlCoupon));
        assertEquals("1", started(a, CouponDetailsActivity.class).getStringExtra("extra_data_id"));
        click(firstCell(a.gridLlOtherStores));
        assertEquals("3", started(a, StoreDetailActivity.class).getStringExtra("extra_data_id"));
    }

    private static View firstCell(ViewGroup grid) {
        return ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void storeWithNoneOfThemHidesThem() {
        // Blanking the average price before loading lets this test show that an empty value hides
        // the average line.
        server.find("stores", "id", "3").addProperty("ref_avg_price", "");
        StoreDetailActivity a = loaded(store("3"));
        assertEquals(View.GONE, a.tvAverage.getVisibility());
        assertEquals("无商圈", text(a.tvInstruct));
        assertEquals(View.GONE, a.rlTuanPart1.getVisibility());
        assertEquals(View.GONE, a.rlGoodsPart1.getVisibility());
        assertEquals(View.VISIBLE, a.tvNoComment.getVisibility());
        assertEquals(View.GONE, a.rlAllComments.getVisibility());
        assertEquals(View.GONE, a.rlBuyOrder.getVisibility());
    }

    @Test
    public void valueCardAsksLoginThenIsClaimedOnceAndOpened() {
        // The controller is kept so the activity can be paused and resumed after login.
        ActivityController<StoreDetailActivity> c = store("1");
        StoreDetailActivity a = loaded(c);
        assertEquals("请登录后领取", text(a.tv_value));
        click(a.rl_value_card);
        started(a, LoginActivity.class);

        AppTestSupport.login("zhangsan", "123456");
        // The screen is expected to refresh the card on resume; the wait below passes only once
        // the card text switches to the logged-in state.
        c.pause().resume();
        AppTestSupport.waitUntil(() -> "待领取".equals(text(a.tv_value)));
        click(a.rl_value_card);
        AppTestSupport.waitUntil(() -> "已领取".equals(text(a.tv_value)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // Once the card is claimed, a tap opens the card page in the web view instead of claiming
        // again, and the card number travels in extra_url.
        click(a.rl_value_card);
        assertEquals("http://shop.example/wap/index.php?ctl=store_card&act=detail&card_sn=VC1000001",
                started(a, AppWebViewActivity.class).getStringExtra("extra_url"));
    }

    @Test
    public void moreMenuRefreshesAndMoreRowsOpenTheLists() {
        StoreDetailActivity a = loaded(store("1"));
        click(a.findViewById(R.id.iv_more));
        // The more icon opens a MoreTitleDialog whose refresh entry reloads the store; the reload
        // is seen through the renamed title.
        MoreTitleDialog dialog = (MoreTitleDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        server.find("stores", "id", "1").addProperty("name", "老街火锅总店");
        click(dialog.findViewById(R.id.tv_refresh));
        AppTestSupport.waitUntil(() -> titleShows(a, "老街火锅总店"));

        click(a.rlGoodsMore);
        // The goods list takes the store id as an int extra, unlike the string ids the other
        // screens receive.
        assertEquals(1, started(a, StoreGoodsListActivity.class).getIntExtra("extra_data_id", 0));
        click(a.rlTuanMore);
        assertEquals("1", started(a, AllGroupPurchaseActivity.class).getStringExtra("extra_data_id"));
    }

    @Test
    public void listScreensShowTheStoresGroupPurchasesAndGoods() {
        // The list adapter is set only after the load finishes, hence the wait for a non-null
        // adapter.
        AllGroupPurchaseActivity g = open(AllGroupPurchaseActivity.class, new Intent().putExtra("extra_data_id", "1")).get();
        ListView lv = (ListView) g.findViewById(R.id.lv_content);
        AppTestSupport.waitUntil(() -> lv.getAdapter() != null);
        assertEquals(tuanCount(), lv.getAdapter().getCount());

        StoreGoodsListActivity s = open(StoreGoodsListActivity.class, new Intent().putExtra("extra_data_id", 1)).get();
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.rv_goods);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        // A RecyclerView creates item views only during layout, so it is measured and laid out at
        // exactly 480 by 2000 pixels before its second item is tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        click(rv.getChildAt(1));
        assertEquals("108", started(s, GoodsDetailActivity.class).getStringExtra("extra_data_id"));
    }
}
