/*
 * RecyclerView adapter that keeps its own list, which setData replaces as a whole before redrawing
 * every row. onCreateViewHolder inflates the subclass's layout into an SDRecyclerViewHolder, and
 * onBindViewHolder passes the holder, position and item to bindData, which does nothing unless
 * overridden. Taps are not wired here: a subclass calls notifyItemClickListener from its own view
 * listeners, and that call is dropped while no listener is set.
 */
package com.raltedex.library.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from getLayoutId and are filled by bindData.
 */
public abstract class SDSimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SDRecyclerViewHolder> {

    private Activity mActivity;
    /**
     * Starts as an empty list, so getItemCount is 0 before setData is called.
     */
    private List<T> mListModel = new ArrayList<T>();
    private SDAdapter.ItemClickListener<T> mItemClickListener;

    public SDSimpleRecyclerAdapter(Activity activity) {
        mActivity = activity;
    }

    public abstract int getLayoutId(ViewGroup parent, int viewType);

    public void bindData(SDRecyclerViewHolder holder, int position, T model) {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setData(List<T> listModel) {
        // Null becomes a new empty list. Any other list is kept by reference, so later edits to it
        // show only after a notify call.
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
        notifyDataSetChanged();
    }

    public void setItemClickListener(SDAdapter.ItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void notifyItemClickListener(int position, T model, View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onClick(position, model, view);
        }
    }

    @Override
    public SDRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SDRecyclerViewHolder(mActivity.getLayoutInflater().inflate(getLayoutId(parent, viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(SDRecyclerViewHolder holder, int position) {
        bindData(holder, position, mListModel.get(position));
    }

    @Override
    public int getItemCount() {
        return mListModel.size();
    }
}
