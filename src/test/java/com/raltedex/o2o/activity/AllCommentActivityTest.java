/*
 * Drives AllCommentActivity against a server started afresh for each test. open builds the launch
 * intent through AllCommentActivity.start and creates the activity from it, and the tests then
 * wait until the fragment's list holds the expected rows. Store comments arrive in pages, three
 * and then one; coupon, event and deal comments are asked for the same way. Once the last page is
 * in, a further pull must toast and send nothing, which assertPullUpAsksNothing checks by routing
 * a counter into the server.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.R;
import com.raltedex.o2o.fragment.DealCommentFragment;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllCommentActivityTest
{
    /**
     * Started before and stopped after each test, so every test sees the seed data unchanged.
     */
    private ShopServer server;

    @Before
    public void setUp()
    {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    @Test
    public void storeCommentsLoadPageByPageUntilTheLast()
    {
        AllCommentActivity activity = open("1", DealCommentFragment.TYPE_STORE_DETAIL);
        ListView list = list(activity);
        // The first page holds three of the store's four comments; the score and the title count
        // come from the same reply.
        AppTestSupport.waitUntil(() -> rows(list) == 3);
        assertEquals("4.5", text(activity, R.id.tv_score));
        assertTrue(GoodsDetailActivityTest.texts(activity.title).contains("全部评价(4)"));

        // true asks for the next page; the fourth comment is appended at row 3.
        fragment(activity).requestData(true);
        AppTestSupport.waitUntil(() -> rows(list) == 4);
        assertEquals("还会再来", content(list, 3));

        assertPullUpAsksNothing(activity, "store");
    }

    @Test
    public void storeWithoutCommentsSaysSo()
    {
        AllCommentActivity activity = open("2", DealCommentFragment.TYPE_STORE_DETAIL);
        // A store with no comments shows the empty text in place of rows.
        AppTestSupport.waitUntil(() -> "暂无评价".equals(text(activity, R.id.tv_empty_content)));
    }

    @Test
    public void couponAndEventCommentsAreAskedTheSameWay()
    {
        // Both types are opened for the same id; each list gets its own single comment.
        ListView coupon = list(open("1", DealCommentFragment.TYPE_COUPON_DETAIL));
        ListView event = list(open("1", DealCommentFragment.TYPE_EVENT_DETAIL));
        AppTestSupport.waitUntil(() -> rows(coupon) == 1 && rows(event) == 1);
        assertEquals("优惠券好用", content(coupon, 0));
        assertEquals("活动很划算", content(event, 0));
    }

    @Test
    public void dealCommentsComeInOneListWithTheirAveragePoint()
    {
        // Type 0 is neither store, coupon nor event, so the deal's comments are asked for.
        AllCommentActivity activity = open("1", 0);
        AppTestSupport.waitUntil(() -> rows(list(activity)) == 3);
        // points 4, 5 and 4
        assertEquals("4.3", text(activity, R.id.tv_score));
        assertEquals("味道不错", content(list(activity), 0));
        assertPullUpAsksNothing(activity, "deal");
    }

    @Test
    public void leavingBeforeTheAnswerComesIsSafe() throws Exception
    {
        CountDownLatch left = new CountDownLatch(1);
        // The route holds the server's reply until the latch opens, so the answer can only arrive
        // after the activity is gone.
        server.route("store", "dp_list", req -> {
            left.await();
            return ShopServer.fail(req, "稍后再试");
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AllCommentActivity.start("1", from, DealCommentFragment.TYPE_STORE_DETAIL);
        // The activity runs its whole life cycle down to destroy before the latch opens.
        Robolectric.buildActivity(AllCommentActivity.class, shadowOf(from).getNextStartedActivity()).setup().pause().stop().destroy();
        left.countDown();
        // Nothing is asserted: the main looper runs for a second while the late failure reply
        // comes in, and the test passes if nothing throws.
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private void assertPullUpAsksNothing(AllCommentActivity activity, String ctl)
    {
        AtomicInteger asked = new AtomicInteger();
        // Counts each request the server gets for this ctl; any that came would be answered with a
        // plain ok.
        server.route(ctl, "dp_list", req -> {
            asked.incrementAndGet();
            return ShopServer.ok(req);
        });
        fragment(activity).requestData(true);
        // Runs queued main-thread work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, asked.get());
    }

    private static AllCommentActivity open(String dataId, int type)
    {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AllCommentActivity.start(dataId, from, type);
        // start only hands the intent to from, and Robolectric records it instead of launching, so
        // it can be taken here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
    }

    private static DealCommentFragment fragment(AllCommentActivity activity)
    {
        return (DealCommentFragment) activity.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static ListView list(AllCommentActivity activity)
    {
        return fragment(activity).lv_content.getRefreshableView();
    }

    private static int rows(ListView list)
    {
        // The ListView counts header and footer views, which are not comments.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String content(ListView list, int row)
    {
        // Builds a fresh row view from the adapter, offset past the headers, just to read its
        // text.
        View shown = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) shown.findViewById(R.id.tv_content)).getText().toString();
    }

    private static String text(AllCommentActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
