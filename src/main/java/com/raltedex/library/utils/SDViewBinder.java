/*
 * Helpers that set a text view's text or an image view's image, then show or hide that view to
 * match the content.
 */
package com.raltedex.library.utils;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SDViewBinder {

    public static void setTextView(TextView textView, CharSequence content) {
        textView.setText(content);
    }

    public static void setTextOrHide(TextView textView, String content) {
        // Null or empty content hides the view and leaves its old text in place.
        if (TextUtils.isEmpty(content)) {
            SDViewUtil.hide(textView);
        } else {
            textView.setText(content);
            SDViewUtil.show(textView);
        }
    }

    public static void setImageViewResource(ImageView imageView, int drawableRes, boolean hideWhenNone) {
        imageView.setImageResource(drawableRes);
        // Resource id 0 hides the view only when hideWhenNone is true; otherwise the view is shown
        // empty.
        if (drawableRes == 0 && hideWhenNone) {
            SDViewUtil.hide(imageView);
        } else {
            SDViewUtil.show(imageView);
        }
    }
}
