/*
 * Binds single rows from several deal-detail adapters, with null convert views, into a plain
 * LinearLayout and checks the text, icons and spans they set. Row data comes from one deal model
 * and one suggest model parsed from lenient JSON, so each adapter gets the list its model exposes.
 */
package com.raltedex.o2o.adapter.child_deal;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.DealHotTuanAdapter;
import com.raltedex.o2o.model.child_deal.DealDetailActModel;
import com.raltedex.o2o.model.child_deal.DealSuggestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DealAdaptersTest
{
    /**
     * JUnit creates a new instance for each test method, so the activity and parent are rebuilt
     * every time; rows are passed the parent but never attached to it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout parent = new LinearLayout(activity);

    @Test
    public void rowsShowAsTheirCodeSays()
    {
        DealDetailActModel deal = new Gson().fromJson("{deal_tags: [{v: '随时退'}], promotes_list: [{content: '满100减10'}],"
                + " relate_data: {goodsList: [{id: '2', current_price: '32'}, {id: '4', current_price: '6'}]},"
                + " other_location_deal: [{name: '酸梅汤', origin_price: '12', current_price: '6', return_str: '返&nbsp;1元', buy_count: '0'}]}",
                DealDetailActModel.class);
        View tag = new TagListAdapter(deal.getDeal_tags(), activity).getView(0, null, parent);
        assertEquals("随时退", text(tag, R.id.tv_right_txt));
        // The tag row also sets a left icon, so its drawable must not be null.
        assertNotNull(((ImageView) tag.findViewById(R.id.iv_left_img)).getDrawable());
        assertEquals("满100减10", text(new RebateListAdapter(deal.getPromotes_list(), activity).getView(0, null, parent), R.id.tv_right_txt));

        CombinationAdapter combination = new CombinationAdapter(deal.getRelate_data().getGoodsList(), activity);
        View first = combination.getView(0, null, parent);
        // With two combination goods, the first shows the plus icon and the last hides it.
        View last = combination.getView(1, null, parent);
        assertEquals("¥32", text(first, R.id.tv_price));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.iv_add).getVisibility());

        View other = new DealHotTuanAdapter(deal.getOther_location_deal(), activity).getView(0, null, parent);
        // An origin price of 12 becomes ¥12.00, with the strike-through spanning the whole text
        // from 0 to its length.
        assertStruck("¥12.00", other, R.id.tv_ori_price);
        assertEquals("¥6.00", text(other, R.id.tv_price));
        assertEquals("返 1元", text(other, R.id.tv_rebate));
        // A buy count of 0 hides the sold label.
        assertEquals(View.GONE, other.findViewById(R.id.tv_sold).getVisibility());

        // The second suggestion carries only a price, to show how an almost empty row binds.
        DealSuggestModel suggest = new Gson().fromJson("{recommend_data: [{name: '拿铁', f_current_price: '25.80',"
                + " origin_price: '30', buy_count: '7', return_str: '返&nbsp;2元'}, {f_current_price: '26'}]}", DealSuggestModel.class);
        View row = new DealSuggestAdapter(suggest.getRecommend_data(), activity).getView(0, null, parent);
        assertEquals("拿铁", text(row, R.id.tv_des2));
        assertEquals("¥25.80", text(row, R.id.tv_price2));
        // The suggest row formats the origin price to two decimals but without the ¥ sign.
        assertStruck("30.00", row, R.id.tv_origin_price2);
        assertEquals("已售7", text(row, R.id.tv_sold2));
        assertEquals("返 2元", text(row, R.id.tv_rebate));
        // The current price 26 is shown as given after ¥ and is not padded to 26.00, unlike the
        // origin prices.
        assertEquals("¥26", text(new DealSuggestAdapter(suggest.getRecommend_data(), activity).getView(1, null, parent), R.id.tv_price2));
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the text and that the first StrikethroughSpan runs from its first to its last
     * character; with no span, the index 0 lookup throws.
     */
    private static void assertStruck(String expected, View row, int id)
    {
        Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
        assertEquals(expected, text.toString());
        Object span = text.getSpans(0, text.length(), StrikethroughSpan.class)[0];
        assertEquals(0, text.getSpanStart(span));
        assertEquals(text.length(), text.getSpanEnd(span));
    }
}
