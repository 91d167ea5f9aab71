/*
 * Tests ExpandableListView, which lays items out in rows of a given column count, shows the first
 * row at once, and keeps the remaining rows in a part that a tap on the first row expands and
 * collapses. Each test attaches a fresh view to a bare activity and fills it through setData with
 * TextAdapter. It then checks row counts, visibility and which arrow drawable was loaded.
 */
package com.raltedex.o2o.appview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.adapter.TextAdapter;
import com.raltedex.o2o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpandableListViewTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Class<SDSimpleAdapter> ADAPTER = (Class) TextAdapter.class;

    private Activity activity;
    private ExpandableListView<String> view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ExpandableListView<String>(activity);
        activity.setContentView(view);
    }

    private int arrowRes() {
        ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow1);
        // Compares by the resource id the drawable was created from, read through Robolectric's
        // shadow.
        return shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }

    /** A finger's tap on the first item of the first row, as the container receives it. */
    private void tapFirstItem() {
        // Runs pending main-thread work before and after the touches, so the view is laid out
        // first and the toggle's effects are applied afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        View container = view.findViewById(R.id.ll_first_line_container);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then an up at (5, 5), with zero times, form a tap; it is sent to the row
            // container, so the container's own touch handling decides the toggle.
            container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void moreItemsThanColumnsShowsFirstRowAndTogglesTheRest() {
        // Five items in two columns give a first row of a and b, plus two hidden rows, c with d
        // and then e.
        view.setData(activity, Arrays.asList("a", "b", "c", "d", "e"), 2, ADAPTER);
        ViewGroup firstLine = (ViewGroup) view.findViewById(R.id.ll_first_line);
        assertEquals(1, firstLine.getChildCount());
        assertEquals(2, ((ViewGroup) firstLine.getChildAt(0)).getChildCount());
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.grid_ll_other_list)).getChildCount());
        assertEquals(View.GONE, visibility(R.id.ll_expand_part));
        assertEquals(View.VISIBLE, visibility(R.id.iv_arrow1));

        tapFirstItem();
        assertEquals(View.VISIBLE, visibility(R.id.ll_expand_part));
        // Expanded shows the up arrow, and collapsed shows the down arrow.
        assertEquals(R.drawable.ic_arrow_up_gray, arrowRes());
        tapFirstItem();
        assertEquals(View.GONE, visibility(R.id.ll_expand_part));
        assertEquals(R.drawable.ic_arrow_down, arrowRes());
    }

    @Test
    public void noMoreItemsThanColumnsHasNoArrow() {
        view.setData(activity, Arrays.asList("a", "b"), 2, ADAPTER);
        // Two items fill exactly one row, so there is nothing to expand and no arrow.
        assertEquals(View.GONE, visibility(R.id.iv_arrow1));
    }

    @Test
    public void nullListHidesTheView() {
        view.setData(activity, null, 2, ADAPTER);
        // A null list hides the whole view instead of throwing.
        assertEquals(View.GONE, view.getVisibility());
    }
}
