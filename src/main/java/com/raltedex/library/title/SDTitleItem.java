/*
 * Horizontal title-bar cell built in code: a left image, a stack of a 17sp single-line top text
 * over a 12sp bottom text, and a right image, all centered. All four parts start hidden. Each
 * setter sets its part's content, shows or hides that part by whether the content is empty, and
 * returns the item so calls can chain.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One part of a title bar: an image left, a text on top, a text below and an image right, each
 * shown only once it is set.
 */
public class SDTitleItem extends LinearLayout {

    private ImageView mIvLeft;
    private TextView mTvTop;
    private TextView mTvBot;
    private ImageView mIvRight;

    public SDTitleItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 8 dp in pixels for the left and right padding; at density 3.0 this is 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        mIvLeft = new ImageView(context);
        addView(mIvLeft);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mTvTop = new TextView(context);
        mTvTop.setTextSize(17);
        mTvTop.setSingleLine();
        // A long top text is cut with an ellipsis at its end instead of wrapping.
        mTvTop.setEllipsize(TextUtils.TruncateAt.END);
        mTvBot = new TextView(context);
        mTvBot.setTextSize(12);
        texts.addView(mTvTop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        texts.addView(mTvBot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(texts);
        mIvRight = new ImageView(context);
        addView(mIvRight);
        // Starting hidden means a part that is never set takes no space.
        mIvLeft.setVisibility(GONE);
        mTvTop.setVisibility(GONE);
        mTvBot.setVisibility(GONE);
        mIvRight.setVisibility(GONE);
    }

    public SDTitleItem setImageLeft(int drawableRes) {
        setImage(mIvLeft, drawableRes);
        return this;
    }

    public SDTitleItem setImageRight(int drawableRes) {
        setImage(mIvRight, drawableRes);
        return this;
    }

    public SDTitleItem setTextTop(String text) {
        setText(mTvTop, text);
        return this;
    }

    public SDTitleItem setTextBot(String text) {
        setText(mTvBot, text);
        return this;
    }

    private static void setImage(ImageView iv, int drawableRes) {
        iv.setImageResource(drawableRes);
        // Resource id 0 clears the image and hides the view.
        iv.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
    }

    private static void setText(TextView tv, String text) {
        tv.setText(text);
        // Null or empty text hides the view.
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
