package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.ComfirOrderNameValueModel;

import java.util.List;

public class ConfirmNameValueAdapter extends BaseNameValueAdapter
{

    public ConfirmNameValueAdapter(List<ComfirOrderNameValueModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, Object model)
    {
        TextView tv_name = get(R.id.tv_name, convertView);
        TextView tv_value = get(R.id.tv_value, convertView);

        // Each model must be a ComfirOrderNameValueModel, or this cast throws.
        ComfirOrderNameValueModel nameValueModel = (ComfirOrderNameValueModel) model;

        SDViewBinder.setTextView(tv_name, nameValueModel.getName());

        // The symbol picks the format. -1 is a deduction: a minus sign, then str_rmb and the
        // value, in main_color. 1 is str_rmb and the value. 2 is the bare value. Any other symbol
        // leaves tv_value empty. Only a deduction keeps main_color.
        tv_value.setTextColor(SDResourcesUtil.getColor(R.color.text_black_xx));
        switch (nameValueModel.getSymbol())
        {
            case -1:
                SDViewBinder.setTextView(tv_value, "-" + getActivity().getResources().getString(R.string.str_rmb) + nameValueModel.getValue());
                tv_value.setTextColor(SDResourcesUtil.getColor(R.color.main_color));
                break;
            case 1:
                SDViewBinder.setTextView(tv_value, getActivity().getResources().getString(R.string.str_rmb) + nameValueModel.getValue());
                break;
            case 2:
                SDViewBinder.setTextView(tv_value, "" + nameValueModel.getValue());
                break;
            default:
                SDViewBinder.setTextView(tv_value, "");
                break;
        }

    }

}
