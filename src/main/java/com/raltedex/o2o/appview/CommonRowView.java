/*
 * Builds a horizontal row in code from two TextViews. The left text takes all the width the right
 * text leaves, and both start from the layout's XML attributes. Every setter returns the view, so
 * calls can be chained.
 */
package com.raltedex.o2o.appview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.o2o.R;

/**
 * A row with a text on the left and one on the right (app:crv_left_text, app:crv_right_text).
 */
public class CommonRowView extends LinearLayout {
    private final TextView tv_left;
    private final TextView tv_right;

    public CommonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_left = new TextView(context);
        tv_right = new TextView(context);
        // Width 0 with weight 1 makes the left text fill the remaining space and push the right
        // text to the end.
        addView(tv_left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tv_right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonRowView);
        tv_left.setText(a.getString(R.styleable.CommonRowView_crv_left_text));
        tv_right.setText(a.getString(R.styleable.CommonRowView_crv_right_text));
        // The TypedArray has to be recycled once its values are read.
        a.recycle();
    }

    public CommonRowView setTv_leftTxtSize(float sp) {
        // Size in sp, e.g. 14 gives 14sp at any display density.
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CommonRowView setTv_leftTxtColor(int colorRes) {
        // Takes a color resource id, not a color value; getColor resolves it.
        tv_left.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public CommonRowView setTv_rightTxtSize(float sp) {
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CommonRowView setTv_rightTxtColor(int colorRes) {
        tv_right.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    /**
     * Only the right text can change after inflation; the left keeps its XML value.
     */
    public CommonRowView setTv_right(String text) {
        tv_right.setText(text);
        return this;
    }
}
