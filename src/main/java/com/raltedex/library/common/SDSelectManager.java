package com.raltedex.library.common;

import java.util.List;
import java.util.TreeSet;

/**
 * Keeps which positions of a list are selected. SINGLE keeps at most one; SINGLE_MUST_ONE_SELECTED
 * keeps one that can only be replaced by selecting another, not unselected; MULTI keeps any number.
 */
public class SDSelectManager<T> {

    public enum Mode {
        SINGLE, SINGLE_MUST_ONE_SELECTED, MULTI
    }

    private Mode mMode = Mode.SINGLE;
    private List<T> mItems;
    private final TreeSet<Integer> mSelected = new TreeSet<Integer>();

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setItems(List<T> items) {
        mItems = items;
    }

    public void setSelected(int position, boolean selected) {
        if (selected) {
            if (mMode != Mode.MULTI) {
                mSelected.clear();
            }
            mSelected.add(position);
        } else if (mMode != Mode.SINGLE_MUST_ONE_SELECTED) {
            mSelected.remove(position);
        }
    }

    public void setSelected(T item, boolean selected) {
        int position = mItems == null ? -1 : mItems.indexOf(item);
        if (position >= 0) {
            setSelected(position, selected);
        }
    }

    public boolean isSelected(int position) {
        return mSelected.contains(position);
    }

    /**
     * The item at the first selected position, or null when none is selected.
     */
    public T getSelectedItem() {
        if (mSelected.isEmpty() || mItems == null || mSelected.first() >= mItems.size()) {
            return null;
        }
        return mItems.get(mSelected.first());
    }

    public void clearSelected() {
        mSelected.clear();
    }
}
