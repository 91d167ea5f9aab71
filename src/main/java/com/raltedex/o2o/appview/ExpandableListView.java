/*
 * Shows a list as a grid whose first row of `column` items is always visible, while the remaining
 * items sit in a part that opens and closes when the first row is tapped. setData splits the list
 * and builds one adapter per part by calling the given adapter class's (List, Activity)
 * constructor through reflection. setLines then binds both grids and wires the tap handler. The
 * hasExtend flag is shared by that handler and a delayed task, so the extra part's visibility and
 * the arrow image follow it.
 */
package com.raltedex.o2o.appview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.o2o.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ExpandableListView<T> extends SDAppView {

    /**
     * True only when the list holds more items than fit in one row, which decides whether the
     * arrow and tap handler are set up.
     */
    private boolean hasOtherLine = false;
    /**
     * Whether the extra part is open; reset to false on every setData call.
     */
    private boolean hasExtend = false;
    /**
     * Both the split point of the list and the column count of both grids.
     */
    private int column = 1;
    private List<T> mFirstLineList;
    private List<T> mOtherLineList;
    private SDSimpleAdapter mFirstLineAdapter;
    private SDSimpleAdapter mOtherLineAdapter;
    private LinearLayout llFirstLineContainer;
    private SDGridLinearLayout llFirstLine;
    private ImageView ivArrow1;
    private SDGridLinearLayout llOtherLine;
    private LinearLayout llExpandPart;

    public ExpandableListView(Context context) {
        super(context);
        init();
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setData(Activity activity, List<T> list, int column, Class<SDSimpleAdapter> clazzAdapter) {
        // A null list or adapter class hides the whole view and keeps the earlier fields as they
        // were; a later list shows it again.
        if (list == null || clazzAdapter == null) {
            SDViewUtil.hide(this);
            return;
        }
        SDViewUtil.show(this);
        // For example, column 4 with 10 items puts indices 0 to 3 in the first row and 4 to 9 in
        // the other part. With 4 or fewer items, all go to the first row and the other adapter is
        // left unused. subList returns views backed by the caller's list, not copies.
        if (column < list.size()) {
            hasOtherLine = true;
            mFirstLineList = list.subList(0, column);
            mOtherLineList = list.subList(column, list.size());

            mFirstLineAdapter = getAdapter(mFirstLineList, activity, clazzAdapter);
            mOtherLineAdapter = getAdapter(mOtherLineList, activity, clazzAdapter);
        } else {
            hasOtherLine = false;
            mFirstLineAdapter = getAdapter(list, activity, clazzAdapter);
        }
        this.column = column;
        setLines();

    }

    /**
     * The adapter class needs a public constructor taking exactly (List, Activity). Any reflection
     * failure is only printed, and null is returned and handed to the grid as its adapter.
     */
    private SDSimpleAdapter<T> getAdapter(List<T> list, Activity activity, Class<SDSimpleAdapter> clazzAdapter) {
        SDSimpleAdapter<T> result = null;
        try {
            Constructor<SDSimpleAdapter> constructor = clazzAdapter.getConstructor(List.class, Activity.class);
            result = constructor.newInstance(list, activity);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.view_expand_list_view);

        llFirstLineContainer = (LinearLayout) find(R.id.ll_first_line_container);
        llFirstLine = (SDGridLinearLayout) find(R.id.ll_first_line);
        ivArrow1 = (ImageView) find(R.id.iv_arrow1);

        llOtherLine = (SDGridLinearLayout) find(R.id.grid_ll_other_list);
        llExpandPart = (LinearLayout) find(R.id.ll_expand_part);
    }

    private void setLines() {
        // New data starts collapsed.
        hasExtend = false;
        SDViewUtil.setImageViewImageDrawableRes(ivArrow1, R.drawable.ic_arrow_down);
        // The grid's column count equals the split size, so the first row holds exactly one full
        // row of items.
        llFirstLine.setColNumber(column);
        llFirstLine.setGravity(Gravity.CENTER_VERTICAL);
        llFirstLine.setAdapter(mFirstLineAdapter);

        if (hasOtherLine) {
            SDViewUtil.show(ivArrow1);
            llOtherLine.setColNumber(column);
            llOtherLine.setGravity(Gravity.CENTER_VERTICAL);
            llOtherLine.setAdapter(mOtherLineAdapter);
            // The whole first-row container takes the tap, not only the arrow. Each tap flips
            // hasExtend and swaps gravity, arrow image and the visibility of the extra part
            // together.
            llFirstLineContainer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (hasExtend) // 关闭
                    {
                        hasExtend = false;
                        llFirstLine.setGravity(Gravity.CENTER_VERTICAL);
                        SDViewUtil.setImageViewImageDrawableRes(ivArrow1, R.drawable.ic_arrow_down);
                        SDViewUtil.hide(llExpandPart);
                    } else {
                        hasExtend = true;
                        llFirstLine.setGravity(Gravity.BOTTOM);
                        SDViewUtil.setImageViewImageDrawableRes(ivArrow1, R.drawable.ic_arrow_up_gray);
                        SDViewUtil.show(llExpandPart);
                    }

                }
            });

        } else {
            SDViewUtil.hide(ivArrow1);
            // Data that fits one row has nothing to expand.
            llFirstLineContainer.setOnClickListener(null);
        }

        // One second after each setData call, the expand part is set GONE unless the user has
        // expanded it since.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!hasExtend) llExpandPart.setVisibility(View.GONE);

            }
        }, 1000L);

    }
}
