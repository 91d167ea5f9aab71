/*
 * Checks that SDGridLinearLayout rebuilds its rows when the column count changes after an adapter
 * is already set, and that a short last row is padded to full width.
 */
package com.raltedex.library.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.TextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SDGridLinearLayoutTest {

    @Test
    public void laysItemsOutInRowsOfColNumberWhenSetAfterTheAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDGridLinearLayout grid = new SDGridLinearLayout(activity);
        grid.setAdapter(new TextAdapter(Arrays.asList("a", "b", "c", "d", "e"), activity));
        // Five items in two columns make rows a-b, c-d and e, hence three children.
        grid.setColNumber(2);
        assertEquals(3, grid.getChildCount());
        // Each child is a row group whose first child is the item view.
        ViewGroup last = (ViewGroup) grid.getChildAt(2);
        assertEquals("e", ((TextView) last.getChildAt(0)).getText().toString());
        // the empty cell keeps "e" one column wide
        assertEquals(2, last.getChildCount());
    }
}
