/*
 * Base for list adapters that read rows straight from a list the caller passes in, with each row's
 * id equal to its position. A subclass supplies getView, and it can use the held activity for
 * inflating and the item click listener for taps.
 */
package com.raltedex.library.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;

import com.raltedex.library.common.SDSelectManager;

import java.util.List;

/**
 * A BaseAdapter over a list the caller keeps: changing that list and calling
 * notifyDataSetChanged shows the change. The select manager works on the same list.
 */
public abstract class SDAdapter<T> extends BaseAdapter {

    protected List<T> mListModel;
    protected Activity mActivity;
    protected ItemClickListener<T> itemClickListener;
    /**
     * Created with the adapter, so getSelectManager never returns null; the constructor gives it
     * the same list reference the adapter reads.
     */
    private SDSelectManager<T> mSelectManager = new SDSelectManager<T>();

    public SDAdapter(List<T> listModel, Activity activity) {
        mListModel = listModel;
        mActivity = activity;
        mSelectManager.setItems(listModel);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public SDSelectManager<T> getSelectManager() {
        return mSelectManager;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return mListModel == null ? 0 : mListModel.size();
    }

    @Override
    public T getItem(int position) {
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public interface ItemClickListener<T> {
        void onClick(int position, T item, View view);
    }
}
