package com.raltedex.library.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows come from getLayoutId and are filled by bindData. A tap on a row goes to the item click
 * listener unless bindData sets a click listener of its own on the row.
 */
public abstract class SDSimpleAdapter<T> extends SDAdapter<T> {

    public SDSimpleAdapter(List<T> listModel, Activity activity) {
        super(listModel, activity);
    }

    public abstract int getLayoutId(int position, View convertView, ViewGroup parent);

    public abstract void bindData(int position, View convertView, ViewGroup parent, T model);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(getLayoutId(position, null, parent), parent, false);
        }
        final T model = getItem(position);
        // A row without an item listener leaves taps to its parent.
        if (itemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(position, model, v);
                }
            });
        }
        bindData(position, convertView, parent, model);
        return convertView;
    }

    /**
     * Finds a view in the row once and keeps it in the row's tag for the next bind.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id, View convertView) {
        Object tag = convertView.getTag();
        SparseArray<View> views;
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public <V extends View> V find(int id, View convertView) {
        return get(id, convertView);
    }
}
