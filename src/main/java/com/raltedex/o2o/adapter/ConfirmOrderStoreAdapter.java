/*
 * Binds one store block of the order confirmation screen. It shows the supplier name, a delivery
 * fee row when the fee is positive, a nested single-column goods list and a remark editor. Remarks
 * typed for each store are kept in remarksMap under the store id. Because rows are recycled, each
 * bind removes the earlier watcher before it loads this store's remark and attaches a new watcher.
 * That way text typed for one store is never saved under another store's id.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.ConfirmOrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderStoreAdapter extends SDSimpleAdapter<ConfirmOrderModel.CartInfoModel> {

    /**
     * Store id to remark text, each at most 100 characters. It stays null until the first remark
     * is typed and is public, so code outside the adapter can read the remarks.
     */
    public Map<String, String> remarksMap;
    public ConfirmOrderStoreAdapter(List<ConfirmOrderModel.CartInfoModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_confirm_order_store;
    }

    @Override
    public void bindData(int position, View convertView, ViewGroup parent, final ConfirmOrderModel.CartInfoModel model) {

        TextView tv_supplier_name = get(R.id.tv_supplier_name, convertView);
        TextView tv_freight = get(R.id.tv_freight, convertView);
        final LinearLayout ll_order_remarks = get(R.id.ll_order_remarks, convertView);
        final EditText et_order_remarks = get(R.id.et_order_remarks, convertView);
        final SDGridLinearLayout gv_goods = get(R.id.gv_goods, convertView);
        LinearLayout ll_freight = get(R.id.ll_freight,convertView);

        //订单名称
        SDViewBinder.setTextView(tv_supplier_name, model.getSupplier_name());
        //运费
        if (model.getDelivery_fee() > 0) {
            SDViewBinder.setTextView(tv_freight, getActivity().getResources().getString(R.string.str_rmb) + model.getDelivery_fee());
            SDViewUtil.show(ll_freight);
        } else {
            SDViewUtil.hide(ll_freight);
        }
        // Tapping the remark row toggles the editor between visible and gone.
        ll_order_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDViewUtil.toggleGone(et_order_remarks);
            }
        });

        setGoodsAdapter(gv_goods, model);

        //订单备注: a rebound row drops the watcher of its earlier store and shows this store's remark
        if (et_order_remarks.getTag() instanceof TextWatcher) {
            // The tag holds the watcher from the last bind of this EditText. Removing it first
            // matters: otherwise loading this store's remark on the next line would fire the old
            // watcher and save the text under the earlier store's id.
            et_order_remarks.removeTextChangedListener((TextWatcher) et_order_remarks.getTag());
        }
        // Sets the saved remark for this store, or null when no map exists yet. This happens
        // before the new watcher is added, so loading the remark does not save it again.
        SDViewBinder.setTextView(et_order_remarks, remarksMap == null ? null : remarksMap.get(model.getId()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = s.toString();
                // Example: a 101-character paste becomes its first 100 characters. Setting that
                // text fires this watcher again with 100 characters, which skips the cut and saves
                // the same value.
                if (remark.length() > 100) {
                    remark = remark.substring(0, 100);
                    SDViewBinder.setTextView(et_order_remarks,remark);
                }
                saveRemarks(remark, model.getId());
            }
        };
        et_order_remarks.addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next bind can find and remove it.
        et_order_remarks.setTag(watcher);
    }

    private void saveRemarks(String remarks,String id){
        // The map is created on first save. A later save for the same id replaces the earlier
        // remark.
        if (remarksMap == null) {
            remarksMap = new HashMap<>();
        }
        remarksMap.put(id, remarks);
    }

    private void setGoodsAdapter(SDGridLinearLayout gv_content, ConfirmOrderModel.CartInfoModel model) {
        List<ConfirmOrderModel.CartInfoModel.OrderInfoModel> itemList = model.getList();
        // A new ConfirmOrderGoodsAdapter is built on every bind for this store's goods list.
        ConfirmOrderGoodsAdapter itemAdapter = new ConfirmOrderGoodsAdapter(itemList, getActivity());
        gv_content.setColNumber(1);
        gv_content.setAdapter(itemAdapter);
        // The view asks to redraw 200 ms after the adapter is set.
        gv_content.postInvalidateDelayed(200);
    }


}
