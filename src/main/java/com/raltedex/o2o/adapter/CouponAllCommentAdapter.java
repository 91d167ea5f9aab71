/*
 * Each AllCommentModel fills one item_comment row. The adapter keeps no state beyond the list held
 * by its base class.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.AllCommentModel;

import java.util.List;

/**
 * Rows of the all-comments list of a coupon, event or store: who, points, date and text.
 */
public class CouponAllCommentAdapter extends SDSimpleAdapter<AllCommentModel>
{
    public CouponAllCommentAdapter(List<AllCommentModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_comment;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, AllCommentModel model)
    {
        SDViewBinder.setTextView(get(R.id.tv_user_name, convertView), model.getUser_name());
        // The score is followed by the 分 suffix: a point of 4 shows as "4分".
        SDViewBinder.setTextView(get(R.id.tv_point, convertView), model.getPoint() + "分");
        SDViewBinder.setTextView(get(R.id.tv_time, convertView), model.getCreate_time());
        SDViewBinder.setTextView(get(R.id.tv_content, convertView), model.getContent());
    }
}
