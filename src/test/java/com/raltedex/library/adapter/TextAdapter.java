/*
 * Binds each string of the list to the platform's one-line text row, so tests can fill lists and
 * grids with labels they read back by position.
 */
package com.raltedex.library.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Test helper: one text row per string. */
public class TextAdapter extends SDSimpleAdapter<String> {

    public TextAdapter(List<String> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, String model) {
        // The platform row layout holds its text view under text1.
        TextView tv = get(android.R.id.text1, convertView);
        tv.setText(model);
    }
}
