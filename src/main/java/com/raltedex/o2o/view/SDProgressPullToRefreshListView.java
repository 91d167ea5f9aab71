package com.raltedex.o2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

/**
 * The app's pull-to-refresh list. setRefreshing() starts a load through the refresh listener, as a
 * pull down does; the library itself calls the listener only after a pull.
 */
public class SDProgressPullToRefreshListView extends PullToRefreshListView
{
    public SDProgressPullToRefreshListView(Context context)
    {
        super(context);
    }

    public SDProgressPullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onRefreshing(boolean doScroll)
    {
        super.onRefreshing(doScroll);
        if (getState() == State.MANUAL_REFRESHING)
        {
            OnRefreshListener2<ListView> listener = getRefreshListener();
            if (listener != null)
            {
                listener.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * The listener set by setOnRefreshListener, which the library keeps to itself.
     */
    @SuppressWarnings("unchecked")
    private OnRefreshListener2<ListView> getRefreshListener()
    {
        try
        {
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            return (OnRefreshListener2<ListView>) field.get(this);
        } catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows ivBackToTop once the list is scrolled past its first row; a tap on it scrolls the
     * list back to the top.
     */
    public void setDefalutScrollListener(final ImageView ivBackToTop)
    {
        ivBackToTop.setVisibility(View.GONE);
        ivBackToTop.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getRefreshableView().setSelection(0);
                ivBackToTop.setVisibility(View.GONE);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                ivBackToTop.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
