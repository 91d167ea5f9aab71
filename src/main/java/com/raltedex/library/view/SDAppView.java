package com.raltedex.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view built from a layout. Subclasses call init() from their constructors and set their layout
 * there with setContentView.
 */
public class SDAppView extends FrameLayout {

    public SDAppView(Context context) {
        super(context);
    }

    public SDAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void init() {
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public View find(int id) {
        return findViewById(id);
    }
}
