/*
 * Checks that SDViewUtil.updateAdapterByList changes the list the adapter shows, replacing or
 * appending by its flag, and that a grid bound to that adapter redraws its rows from the new
 * contents.
 */
package com.raltedex.library.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.TextAdapter;
import com.raltedex.library.customview.SDGridLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDViewUtilTest {

    @Test
    public void updateAdapterByListReplacesOrAppendsAndRelaysTheGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same list object backs the adapter, so changes made to it show in the grid.
        List<String> shown = new ArrayList<String>(Arrays.asList("a", "b"));
        TextAdapter adapter = new TextAdapter(shown, activity);
        SDGridLinearLayout grid = new SDGridLinearLayout(activity);
        // One column gives one row per item, so the child count equals the list size.
        grid.setColNumber(1);
        grid.setAdapter(adapter);

        // false replaces the contents: a and b go, c alone is left, in one row.
        SDViewUtil.updateAdapterByList(shown, Arrays.asList("c"), adapter, false);
        assertEquals(Arrays.asList("c"), shown);
        assertEquals(1, grid.getChildCount());
        TextView first = (TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        assertEquals("c", first.getText().toString());

        // true appends: d follows c and the grid grows to two rows.
        SDViewUtil.updateAdapterByList(shown, Arrays.asList("d"), adapter, true);
        assertEquals(Arrays.asList("c", "d"), shown);
        assertEquals(2, grid.getChildCount());
    }
}
