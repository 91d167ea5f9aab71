/*
 * Binds payment methods to rows that show a logo, a name, optional extra info in parentheses and a
 * chosen marker. Selection is held by the inherited select manager, which is set to
 * single-selection mode with row 0 selected at construction. A tap on a row whose status is 1
 * first notifies itemClickListener, then selects that row and redraws the list. A tap on any other
 * status only shows a toast. getSelectPayMethodType reads the code of whichever item the manager
 * currently holds as selected.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.PayMethodModel.PaymentsBean;
import com.raltedex.o2o.utils.GlideUtil;

import java.util.List;

public class PayMethodAdapter extends SDSimpleAdapter<PaymentsBean>
{
    public PayMethodAdapter(List<PaymentsBean> listModel, Activity activity)
    {
        super(listModel, activity);
        getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        // Row 0 starts selected whatever its status, so a method with status 0 can be the initial
        // choice until the user taps another row.
        getSelectManager().setSelected(0, true);
    }

    /**
     * 获得当前选中的支付方式
     */
    public String getSelectPayMethodType()
    {
        String payMethod = null;
        // Returns null when the manager reports no selected item; otherwise it returns the item's
        // code.
        PaymentsBean item = getSelectManager().getSelectedItem();
        if (item != null)
        {
            payMethod = item.getCode();
        }
        return payMethod;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent)
    {
        return R.layout.item_pay_method;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final PaymentsBean model)
    {
        TextView tv_info = get(R.id.tv_info, convertView);
        TextView tv_name = get(R.id.tv_name, convertView);
        final ImageView iv_pay_icon = get(R.id.iv_pay_icon, convertView);
        ImageView iv_chosen = get(R.id.iv_chosen, convertView);

        //加载支付方式图标
        GlideUtil.load(model.getLogo()).into(iv_pay_icon);

        // TextUtils.isEmpty covers both null and "", so rows without info hide the label rather
        // than showing "()".
        if (TextUtils.isEmpty(model.getPayment_info()))
        {
            SDViewUtil.hide(tv_info);
        } else
        {
            SDViewUtil.show(tv_info);
            SDViewBinder.setTextView(tv_info, "(" + model.getPayment_info() + ")");
            // Info mentioning "手续费" gets the text_content color; all other info gets
            // text_black_xx. For example, "手续费1%" is shown as "(手续费1%)" in text_content.
            if (model.getPayment_info().contains("手续费"))
            {
                SDViewUtil.setTextViewColorResId(tv_info, R.color.text_content);
            } else
            {
                SDViewUtil.setTextViewColorResId(tv_info, R.color.text_black_xx);
            }
        }


        SDViewBinder.setTextView(tv_name, model.getName());
        // INVISIBLE keeps the marker's space, so the row layout does not shift when selection
        // moves. Both branches set visibility because row views are reused for other positions.
        if (getSelectManager().isSelected(position))
        {
            iv_chosen.setVisibility(View.VISIBLE);
        } else
        {
            iv_chosen.setVisibility(View.INVISIBLE);
        }

        // Status 0 overrides the info color chosen above with text_content. For any other status
        // only the name color is set, so the info keeps its color from the "手续费" check.
        if (model.getStatus() == 0)
        {
            SDViewUtil.setTextViewColorResId(tv_name, R.color.text_content);
            SDViewUtil.setTextViewColorResId(tv_info, R.color.text_content);
        } else
        {
            SDViewUtil.setTextViewColorResId(tv_name, R.color.text_black_xx);
        }

        // The listener is attached again on every bind, so a reused row view always captures the
        // current position and model.
        convertView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only status 1 is selectable. A status such as 2 is drawn with the normal black
                // name, yet a tap still gives the "不可用" toast.
                if (model.getStatus() == 1)
                {
                    // The listener runs before setSelected, so during the callback the manager
                    // still reports the previous selection.
                    if (PayMethodAdapter.this.itemClickListener != null)
                    {
                        PayMethodAdapter.this.itemClickListener.onClick(position, model, convertView);
                    }
                    getSelectManager().setSelected(position, true);
                    // A full redraw is needed so the previously chosen row hides its marker as
                    // well as the new one showing it.
                    notifyDataSetChanged();
                } else
                {
                    SDToast.showToast(model.getName() + "不可用");
                }
            }
        });

    }
}
