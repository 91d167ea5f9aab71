/*
 * Checks that the deal detail screen for deal 1 fills its price, tags, promotions, combination,
 * other deals and suggestions from the stub server. It also checks that tapping each kind of entry
 * starts the right screen with the right id. The helpers pick a cell from a grid's first row,
 * assert the next started intent, and flatten the visible text into a pipe-joined string for
 * comparison.
 */
package com.raltedex.o2o.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest
{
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
    public void showsTheDealAndOpensTheGoodsItLinksTo()
    {
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("extra_data_id", "1")).setup().get();
        View page = activity.findViewById(R.id.tv_name).getRootView();
        // Waits for text from the top of the page and from the suggestions, so that every section
        // has loaded before any is checked.
        AppTestSupport.waitUntil(() -> texts(page).contains("双人火锅套餐") && texts(page).contains("拿铁"));

        assertEquals("¥98", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("随时退|过期自动退|", texts(activity.findViewById(R.id.gll_tags)));
        assertEquals("满100减10|", texts(activity.findViewById(R.id.gll_promotes)));
        assertEquals("¥32|¥6|", texts(activity.findViewById(R.id.gll_combination)));
        // The pattern fixes only that the first item leads and the second appears later, leaving
        // whatever lies between or after free.
        assertTrue(texts(activity.findViewById(R.id.gll_other_deals)).matches("毛肚\\|.*酸梅汤\\|.*"));
        View suggest = activity.findViewById(R.id.gll_suggest);
        assertTrue(texts(suggest).contains("毛肚|") && texts(suggest).contains("拿铁|"));

        // The image in the second combination cell opens deal 4, and the whole first cell of other
        // deals opens deal 2.
        cell(activity, R.id.gll_combination, 1).findViewById(R.id.iv_img).performClick();
        assertOpened(activity, GoodsDetailActivity.class, "4");
        cell(activity, R.id.gll_other_deals, 0).performClick();
        assertOpened(activity, GoodsDetailActivity.class, "2");
        ArrayList<View> latte = new ArrayList<>();
        // The suggestion is found by its text, and the click goes to the parent of the matching
        // text view.
        suggest.findViewsWithText(latte, "拿铁", View.FIND_VIEWS_WITH_TEXT);
        ((View) latte.get(0).getParent()).performClick();
        assertOpened(activity, GoodsDetailActivity.class, "3");
        activity.findViewById(R.id.rl_comment).performClick();
        // Comments entered from this screen carry enter type 0; the default of -1 makes a missing
        // extra fail the test.
        assertEquals(0, assertOpened(activity, AllCommentActivity.class, "1").getIntExtra(DealCommentFragment.EXTRA_ENTER_TYPE, -1));
    }

    private static View cell(GoodsDetailActivity activity, int gridId, int index)
    {
        // Only the grid's first row is read, so the index must be less than that row's child
        // count.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(gridId)).getChildAt(0);
        return row.getChildAt(index);
    }

    private static Intent assertOpened(GoodsDetailActivity activity, Class<?> screen, String dataId)
    {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(dataId, intent.getStringExtra("extra_data_id"));
        return intent;
    }

    /** The texts of the visible text views under v, in order, each followed by "|". */
    static String texts(View v)
    {
        // Hidden or gone views and empty text views add nothing, so the compared strings hold only
        // text a user could see, in layout order.
        if (v.getVisibility() != View.VISIBLE)
        {
            return "";
        }
        if (v instanceof TextView)
        {
            return ((TextView) v).length() == 0 ? "" : ((TextView) v).getText() + "|";
        }
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
