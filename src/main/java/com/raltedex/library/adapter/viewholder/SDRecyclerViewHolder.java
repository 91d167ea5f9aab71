package com.raltedex.library.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SDRecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<View>();

    public SDRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Finds a view in the row once and keeps it for the next bind.
     */
    public View get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
