/*
 * Horizontal title bar built in code: a left SDTitleItem, a middle SDTitleItem that takes the
 * remaining width, and a right container. Clicks on the left item, the middle item and the right
 * items made by initRightItem go to mListener, and they are dropped while it is null. The right
 * side holds either the items from initRightItem, kept in mListRightItem, or one custom view, and
 * each of these replaces whatever was there.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar: a left item, the middle text, and on the right either a row of items or a custom
 * view. Taps on the items go to the SDTitleSimpleListener.
 */
public class SDTitleSimple extends LinearLayout {

    private SDTitleItem mItemLeft;
    private SDTitleItem mItemMiddle;
    private LinearLayout mLlRight;
    private List<SDTitleItem> mListRightItem = new ArrayList<SDTitleItem>();
    /**
     * The listener is read at click time, so one set after the items exist still gets their
     * clicks.
     */
    private SDTitleSimpleListener mListener;

    public SDTitleSimple(Context context) {
        this(context, null);
    }

    public SDTitleSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mItemLeft = new SDTitleItem(context);
        mItemMiddle = new SDTitleItem(context);
        mLlRight = new LinearLayout(context);
        mLlRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        addView(mItemLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the middle item the space left after the left item and the
        // right container.
        addView(mItemMiddle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(mLlRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mItemLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item itself is passed so the listener can change its image or text.
                    mListener.onCLickLeft_SDTitleSimple(mItemLeft);
                }
            }
        });
        mItemMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCLickMiddle_SDTitleSimple(mItemMiddle);
                }
            }
        });
    }

    public void setmListener(SDTitleSimpleListener listener) {
        mListener = listener;
    }

    public void setLeftImageLeft(int drawableRes) {
        mItemLeft.setImageLeft(drawableRes);
    }

    public void setMiddleTextTop(String text) {
        mItemMiddle.setTextTop(text);
    }

    /**
     * Replaces the right side with count empty items, numbered from 0.
     */
    public SDTitleSimple initRightItem(int count) {
        // Both the views and the list are cleared, so getItemRight indexes match only the new
        // items.
        mLlRight.removeAllViews();
        mListRightItem.clear();
        for (int i = 0; i < count; i++) {
            final SDTitleItem item = new SDTitleItem(getContext());
            // Copied into a final local so each click listener keeps its own index; with count 3
            // the items report 0, 1 and 2.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCLickRight_SDTitleSimple(item, index);
                    }
                }
            });
            mListRightItem.add(item);
            mLlRight.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Returns the bar so getItemRight calls can follow in the same chain.
        return this;
    }

    public List<SDTitleItem> getmListRightItem() {
        // The field itself is returned, so changes to it also change what getItemRight returns.
        return mListRightItem;
    }

    public SDTitleItem getItemRight(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1 of the last
        // initRightItem, and for any index after setCustomViewRight.
        return mListRightItem.get(index);
    }

    public void setCustomViewRight(View view) {
        mLlRight.removeAllViews();
        // The list is emptied too, so getItemRight no longer returns items that were removed from
        // view.
        mListRightItem.clear();
        mLlRight.addView(view);
    }

    public interface SDTitleSimpleListener {
        void onCLickLeft_SDTitleSimple(SDTitleItem v);

        void onCLickMiddle_SDTitleSimple(SDTitleItem v);

        void onCLickRight_SDTitleSimple(SDTitleItem v, int index);
    }
}
