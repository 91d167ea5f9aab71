package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.o2o.R;

import java.util.List;

/**
 * Supplies the name/value row (tv_name on the left, tv_value on the right); subclasses bind it
 * from their own item type.
 */
public abstract class BaseNameValueAdapter extends SDSimpleAdapter<Object>
{

    @SuppressWarnings("unchecked")
    public BaseNameValueAdapter(List<?> listModel, Activity activity)
    {
        super((List<Object>) listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_name_value;
    }

}
