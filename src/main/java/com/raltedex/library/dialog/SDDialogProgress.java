/*
 * Progress dialog built in code inside init: a centered vertical box on a translucent black
 * background, holding a spinner and a message line that stays hidden until setTextMsg gives it
 * text.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional message, shown while a request runs.
 */
public class SDDialogProgress extends SDDialogCustom {

    private TextView mTvMsg;

    public SDDialogProgress(Activity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        super.init();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // 16 dp in pixels; at density 2.0 this is 32 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(getContext()));
        mTvMsg = new TextView(getContext());
        mTvMsg.setTextColor(Color.WHITE);
        mTvMsg.setVisibility(View.GONE);
        content.addView(mTvMsg);
        setContentView(content);
        // Only outside touches are blocked here; the back key is left to the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);
    }

    public void setTextMsg(String msg) {
        mTvMsg.setText(msg);
        // Null or empty text hides the line again.
        mTvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
