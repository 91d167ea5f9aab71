/*
 * Builds one labelled RadioGroup per attribute of the goods in code and selects the first option
 * of each group. The groups are kept in order, so showStock and the confirm button read the
 * choices the same way. Stock is found by joining the chosen attribute ids with "_" in group
 * order. Until setDeal_attr_stock_json supplies the table, the stock line stays hidden. Confirm
 * writes the chosen names, separated by spaces, into the caller's TextView and closes the sheet.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.BestCombinationModel.RelateDataBean.GoodsListBean;
import com.raltedex.o2o.model.BestCombinationModel.RelateDataBean.GoodsListBean.DealAttrBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品属性: one choice per attribute group of a combination goods (the first is chosen at
 * the start). Shows the stock of the chosen combination; confirm writes the chosen attributes into
 * the row's select-attribute text.
 */
public class ShowSpecDialog extends SDDialogCustom {

    private TextView tvStock;
    /**
     * Kept in on-screen order; both the stock key and the confirm text depend on that order.
     */
    private List<RadioGroup> groups = new ArrayList<>();
    /**
     * Stock per combination: {"<attr id>_<attr id>...": stock}, the chosen ids in group order.
     */
    private JsonObject stocks;

    /**
     * @param position the goods' row in the combination list (the sheet itself does not need it)
     */
    public ShowSpecDialog(int position, final TextView tvSelectAttr, Activity activity, GoodsListBean model) {
        super(activity);
        // These views come from dialog_show_spec, which init sets as the content.
        tvStock = (TextView) findViewById(R.id.tv_spec_stock);
        SDViewBinder.setTextView((TextView) findViewById(R.id.tv_spec_name), model.getName());
        LinearLayout llGroups = (LinearLayout) findViewById(R.id.ll_spec_groups);
        // Without attributes no groups are built, and confirm writes an empty text.
        if (model.getDeal_attr() != null) {
            for (DealAttrBean attr : model.getDeal_attr()) {
                TextView tvGroup = new TextView(activity);
                SDViewBinder.setTextView(tvGroup, attr.getName());
                llGroups.addView(tvGroup);
                RadioGroup group = new RadioGroup(activity);
                group.setOrientation(LinearLayout.HORIZONTAL);
                for (DealAttrBean.AttrListBean item : attr.getAttr_list()) {
                    RadioButton rb = new RadioButton(activity);
                    rb.setText(item.getName());
                    // The option model rides on the button's tag, so getChosen can return it from
                    // the checked id.
                    rb.setTag(item);
                    group.addView(rb);
                }
                // RadioGroup gives each added button that lacks an id a generated one, so
                // getChildAt(0).getId() is usable. Each group therefore starts with a choice.
                group.check(group.getChildAt(0).getId());
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any change recomputes the stock for the new combination.
                        showStock();
                    }
                });
                llGroups.addView(group);
                groups.add(group);
            }
        }
        findViewById(R.id.btn_spec_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder names = new StringBuilder();
                for (RadioGroup group : groups) {
                    // e.g. choosing Red and then L gives "Red L".
                    names.append(names.length() > 0 ? " " : "").append(getChosen(group).getName());
                }
                SDViewBinder.setTextView(tvSelectAttr, names.toString());
                dismiss();
            }
        });
        // stocks is still null at this point, so the stock line starts hidden.
        showStock();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.dialog_show_spec);
    }

    public void setDeal_attr_stock_json(String deal_attr_stock_json) {
        // Null clears the table. Otherwise the JSON has to be an object, or getAsJsonObject
        // throws.
        stocks = deal_attr_stock_json == null ? null : JsonParser.parseString(deal_attr_stock_json).getAsJsonObject();
        // Shows the stock for the current choices straight away.
        showStock();
    }

    private DealAttrBean.AttrListBean getChosen(RadioGroup group) {
        // Finds the checked button inside its own group and returns the option stored in its tag.
        return (DealAttrBean.AttrListBean) group.findViewById(group.getCheckedRadioButtonId()).getTag();
    }

    private void showStock() {
        if (stocks == null) {
            SDViewUtil.hide(tvStock);
            return;
        }
        StringBuilder key = new StringBuilder();
        for (RadioGroup group : groups) {
            // e.g. color id 3 and then size id 7 give "3_7".
            key.append(key.length() > 0 ? "_" : "").append(getChosen(group).getId());
        }
        JsonElement stock = stocks.get(key.toString());
        // A combination missing from the table shows 0, e.g. with {"3_7": 5} the key 3_7 gives
        // 库存5件 and 3_8 gives 库存0件.
        SDViewBinder.setTextView(tvStock, "库存" + (stock == null ? 0 : stock.getAsInt()) + "件");
        SDViewUtil.show(tvStock);
    }
}
