/*
 * Vertical layout that rebuilds all of its child views from a BaseAdapter whenever the adapter,
 * the column count or the adapter's data changes. updateViews drops every child, then asks the
 * adapter for a fresh view for each position, with no recycled view, and packs the views into
 * horizontal rows of mColNumber equal-weight cells. The observer registered in setAdapter triggers
 * a rebuild on notifyDataSetChanged.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Lays the adapter's views out in rows of colNumber equal columns, and lays them out again when
 * the adapter's data changes.
 */
public class SDGridLinearLayout extends LinearLayout {

    private int mColNumber = 1;
    private BaseAdapter mAdapter;
    /**
     * One observer instance lasts for the layout's life, so the same object can be unregistered
     * from the old adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateViews();
        }

        @Override
        public void onInvalidated() {
            updateViews();
        }
    };

    public SDGridLinearLayout(Context context) {
        this(context, null);
    }

    public SDGridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setColNumber(int colNumber) {
        // Zero or negative counts are ignored, which keeps the divisor in updateViews above zero.
        if (colNumber > 0) {
            mColNumber = colNumber;
            updateViews();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this
        // layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        updateViews();
    }

    private void updateViews() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // With 3 columns, a new row starts at positions 0, 3 and 6.
            if (i % mColNumber == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = mAdapter.getView(i, null, row);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // Width 0 with weight 1 splits the row evenly. The item keeps its own layout height,
            // or uses WRAP_CONTENT when it has none.
            row.addView(item, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1));
        }
        // Empty cells keep the last row's items as wide as the others.
        for (int i = count % mColNumber; i > 0 && i < mColNumber; i++) {
            // With 7 items in 3 columns, count % 3 is 1, so cells 1 and 2 of the last row get
            // blanks; a full last row gives 0 and adds none.
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }
}
