/*
 * Static helpers for everyday view work: switching visibility, turning dp into pixels and reading
 * the screen width from the application's display metrics, setting colours through
 * SDResourcesUtil, and refilling the list behind an adapter. Each method acts at once on the
 * arguments it gets and keeps no state between calls.
 */
package com.raltedex.library.utils;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.o2o.app.App;

import java.util.List;

public class SDViewUtil {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Only GONE turns into VISIBLE; both VISIBLE and INVISIBLE turn into GONE.
     */
    public static void toggleGone(View view) {
        view.setVisibility(view.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5, where truncation alone would give 4.
        return (int) (dp * App.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return App.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static void setTextViewColorResId(TextView textView, int colorRes) {
        textView.setTextColor(SDResourcesUtil.getColor(colorRes));
    }

    public static void setBackgroundColorResId(View view, int colorRes) {
        view.setBackgroundColor(SDResourcesUtil.getColor(colorRes));
    }

    public static void setImageViewImageDrawableRes(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    /**
     * Puts newItems into target, the list the adapter shows: after the items already there when
     * isLoadMore, in their place otherwise. Then the adapter shows the change.
     */
    public static <T> void updateAdapterByList(List<T> target, List<T> newItems, BaseAdapter adapter, boolean isLoadMore) {
        // Because the clear comes first, a refresh with null newItems leaves target empty.
        if (!isLoadMore) {
            target.clear();
        }
        if (newItems != null) {
            target.addAll(newItems);
        }
        // Runs even when nothing was added, so the adapter redraws on every call.
        adapter.notifyDataSetChanged();
    }
}
