package com.raltedex.o2o.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * A button with a checked state whose left drawable is drawn centred together with the text, so a
 * state list drawable (state_checked) can show which way the button toggles.
 */
public class DrawableCenterButton extends CompoundButton {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float body = getPaint().measureText(getText().toString());
        if (left != null) {
            body += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - body) / 2, 0);
        super.onDraw(canvas);
    }
}
