/*
 * Fills item_comment rows from DPBean comments. The three-argument constructor chooses between
 * full text and a two-line preview, and the two-argument one defaults to full text. The choice is
 * fixed per adapter and applied to the content view on every bind.
 */
package com.raltedex.o2o.adapter.child_deal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.child_deal.DealCommentModel.DPBean;

import java.util.List;

/**
 * Comment rows of a deal or store: who, points, date and text.
 */
public class DealCommentAdapter extends SDSimpleAdapter<DPBean>
{
    /** False in a short preview: each text is cut to two lines. */
    private boolean showFullContent;

    public DealCommentAdapter(List<DPBean> listModel, Activity activity)
    {
        // Full text unless a caller asks for the preview.
        this(listModel, activity, true);
    }

    public DealCommentAdapter(List<DPBean> listModel, Activity activity, boolean showFullContent)
    {
        super(listModel, activity);
        this.showFullContent = showFullContent;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_comment;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, DPBean model)
    {
        TextView tv_content = get(R.id.tv_content, convertView);
        SDViewBinder.setTextView(get(R.id.tv_user_name, convertView), model.getUser_name());
        // Appends 分 to the points, e.g. 4 becomes "4分".
        SDViewBinder.setTextView(get(R.id.tv_point, convertView), model.getPoint() + "分");
        SDViewBinder.setTextView(get(R.id.tv_time, convertView), model.getCreate_time());
        SDViewBinder.setTextView(tv_content, model.getContent());
        // Integer.MAX_VALUE lifts the line limit, so full text is never cut.
        tv_content.setMaxLines(showFullContent ? Integer.MAX_VALUE : 2);
    }
}
