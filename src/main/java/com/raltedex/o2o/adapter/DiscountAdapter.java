/*
 * Besides binding the tier label, bindData records each row view by position in mItemViews. The
 * page can then fetch a row through getItemView and write the current discount into it.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.DiscountOrderModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * One row per promotion tier of the discount-buy page: the tier and the discount it gives now.
 */
public class DiscountAdapter extends SDSimpleAdapter<DiscountOrderModel.PromoteModel>
{
    private SparseArray<View> mItemViews = new SparseArray<>();

    public DiscountAdapter(List<DiscountOrderModel.PromoteModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    /**
     * The row last made for promotion position, whose tv_discount_amount the page writes into.
     */
    public View getItemView(int position)
    {
        return mItemViews.get(position);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_discount;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, DiscountOrderModel.PromoteModel model)
    {
        // The view is stored on every bind, so the entry follows the view most recently bound at
        // that position.
        mItemViews.put(position, convertView);
        TextView tv_discount_name = get(R.id.tv_discount_name, convertView);
        SDViewBinder.setTextView(tv_discount_name, "满" + plain(model.getConfig().getDiscount_limit())
                + "减" + plain(model.getConfig().getDiscount_amount()));
    }

    /**
     * Prints a double without a trailing fraction or an exponent: 100.0 becomes "100" and 12.50
     * becomes "12.5", which keeps the tier label short.
     */
    private static String plain(double value)
    {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
