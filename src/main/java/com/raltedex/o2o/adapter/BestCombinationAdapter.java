/*
 * Shows a list of combination goods, where the item at position 0 is the main product and every
 * other item has a checkbox for multi-selection. bindData fills each row and records its price
 * TextView by position in txtPriceList. It attaches one listener to the checkbox and the attribute
 * label. A checkbox click flips selection in a shared multi-mode SDSelectManager and posts an
 * ECombinationCheck event; tapping the attribute label opens that row's ShowSpecDialog. The stock
 * JSON set through setDeal_attr_stock_json reaches only dialogs created in rows bound after it is
 * set.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.dialog.ShowSpecDialog;
import com.raltedex.o2o.event.ECombinationCheck;
import com.raltedex.o2o.model.BestCombinationModel;
import com.raltedex.o2o.utils.GlideUtil;
import com.sunday.eventbus.SDEventManager;

import java.util.List;

/**
 * 精品组合adapter
 */

public class BestCombinationAdapter extends SDSimpleAdapter<BestCombinationModel.RelateDataBean.GoodsListBean> {
    /**
     * Stored in the checkbox's tag under the key R.id.cb_check, separate from its plain tag, so
     * setCheckState can tell whether the item has a deal_attr.
     */
    public static final int HAS_SPECS = 3;
    public static final int NO_SPECS = 4;
    private String deal_attr_stock_json;
    /**
     * Filled by bindData with one entry per bound position; getTxtPriceList returns this same
     * object, so callers see later entries too.
     */
    private SparseArray<TextView> txtPriceList = new SparseArray<>();

    /**
     * Keyed by position and shared by all rows, so selection outlives view recycling; MULTI mode
     * lets several items be selected at once.
     */
    private SDSelectManager<BestCombinationModel.RelateDataBean.GoodsListBean> mMultSelectManager = new SDSelectManager<BestCombinationModel.RelateDataBean.GoodsListBean>();

    public BestCombinationAdapter(List<BestCombinationModel.RelateDataBean.GoodsListBean> listModel, Activity activity) {
        super(listModel, activity);
        mMultSelectManager.setMode(SDSelectManager.Mode.MULTI);
    }

    public void setDeal_attr_stock_json(String deal_attr_stock_json) {
        this.deal_attr_stock_json = deal_attr_stock_json;
    }

    public SparseArray<TextView> getTxtPriceList() {
        return txtPriceList;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_best_combination;
    }

    @Override
    public void bindData(final int position, View convertView, ViewGroup parent, final BestCombinationModel.RelateDataBean.GoodsListBean model) {
        final CheckBox cbCheck = get(R.id.cb_check, convertView);
        final ImageView ivGoodsImage = get(R.id.iv_goods_image, convertView);
        TextView tvInstruct = get(R.id.tv_instruct, convertView);
        TextView tvSelectAttr = get(R.id.tv_select_attr, convertView);
        TextView tvGoodsState = get(R.id.tv_goods_state, convertView);
        SDViewBinder.setTextView(tvSelectAttr, "选择商品属性");
        // A new dialog is built on every bind, holding this row's position, attribute label and
        // model.
        final ShowSpecDialog specDialog = new ShowSpecDialog(position, tvSelectAttr, getActivity(), model);

        // Items with deal_attr are tagged HAS_SPECS and show the attribute label; only their
        // dialogs receive the stock JSON.
        if (model.getDeal_attr() != null) {
            cbCheck.setTag(R.id.cb_check, HAS_SPECS);
            SDViewUtil.show(tvSelectAttr);
            specDialog.setDeal_attr_stock_json(deal_attr_stock_json);
        } else {
            cbCheck.setTag(R.id.cb_check, NO_SPECS);
            SDViewUtil.hide(tvSelectAttr);
        }
        // 1 = unchecked, 2 = checked, as the selection holds this position
        cbCheck.setChecked(mMultSelectManager.isSelected(position));
        // Both values come from the selection manager on each bind, so a recycled checkbox does
        // not keep the previous row's state.
        cbCheck.setTag(mMultSelectManager.isSelected(position) ? 2 : 1);

        //设置主商品
        if (position == 0) {
            // The main item loads getIcon cropped to 75x75, gets its own background and hides its
            // checkbox so it cannot be toggled; other rows load getF_icon on white.
            GlideUtil.load(model.getIcon()).centerCrop().override(75, 75).into(ivGoodsImage);
            SDViewUtil.setBackgroundColorResId(convertView, R.color.bg_act_fra);
            SDViewUtil.hide(cbCheck);
        } else {
            GlideUtil.load(model.getF_icon()).into(ivGoodsImage);
            SDViewUtil.setBackgroundColorResId(convertView, R.color.white);
            SDViewUtil.show(cbCheck);
        }
        SDViewBinder.setTextView(tvInstruct, model.getName());
        // Text is the currency string, the current price and a fixed "x1"; a price of 12.5 gives
        // the currency text followed by "12.5x1".
        SDViewBinder.setTextView(tvGoodsState, getActivity().getResources().getString(R.string.str_rmb) + model.getF_current_price() + "x1");
        if (txtPriceList != null) {
            txtPriceList.put(position, tvGoodsState);

        }

        // One listener serves both views and dispatches on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_check:
                        setCheckState(cbCheck, position, mMultSelectManager);
                        break;
                    case R.id.tv_select_attr:
                        if (specDialog != null) specDialog.showBottom(true);
                        break;
                    default:
                        break;
                }
            }
        };
        cbCheck.setOnClickListener(listener);
        tvSelectAttr.setOnClickListener(listener);
    }

    /**
     * Toggles by the plain tag, not isChecked(): tag 2 becomes 1 and unselected, tag 1 becomes 2
     * and selected. A CheckBox flips itself before its click listener runs, so setChecked here
     * forces the shown state to match the tag.
     */
    private void setCheckState(CheckBox cb, int position, SDSelectManager selectManager) {
        boolean hasSpecs = false;
        boolean isChecked = false;

        int state = (int) cb.getTag();
        if (state == 2) {
            isChecked = false;
            cb.setChecked(false);
            cb.setTag(1);
            selectManager.setSelected(position, false);
        } else if (state == 1) {
            isChecked = true;
            cb.setChecked(true);
            cb.setTag(2);
            selectManager.setSelected(position, true);
        }
        // hasSpecs comes from the keyed tag set in bindData: HAS_SPECS gives true, and anything
        // else leaves it false.
        if ((int) cb.getTag(R.id.cb_check) == HAS_SPECS) {
            hasSpecs = true;
        } else if ((int) cb.getTag(R.id.cb_check) == NO_SPECS) {
            hasSpecs = false;
        }
        // Sent on every click, carrying the position, the new checked state and whether the item
        // has specs.
        SDEventManager.post(new ECombinationCheck(position, isChecked, hasSpecs));
    }
}
