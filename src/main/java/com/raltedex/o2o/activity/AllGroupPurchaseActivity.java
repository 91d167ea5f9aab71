/*
 * Requests the group-purchase list of the store whose id start put in the intent. On an ok reply
 * it shows the list in lv_content through StoreDetailTuanAdapter; otherwise the server's info text
 * appears as a toast. A progress dialog covers the request from init until onFinish. The list is
 * loaded once, with no paging or refresh.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.StoreDetailTuanAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.StoreDetailActModel;

/**
 * 全部团购: all group purchases of a store.
 */
public class AllGroupPurchaseActivity extends BaseTitleActivity {

    private static final String EXTRA_DATA_ID = "extra_data_id";

    public static void start(Activity activity, String data_id) {
        Intent intent = new Intent(activity, AllGroupPurchaseActivity.class);
        intent.putExtra(EXTRA_DATA_ID, data_id);
        activity.startActivity(intent);
    }

    @Override
    protected int onCreateContentView() {
        return R.layout.act_all_group_purchase;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        title.setMiddleTextTop("全部团购");
        showProgressDialog("");
        // The id is read straight from the intent, so a screen opened without start sends a null
        // id.
        CommonInterface.requestStoreTuanList(getIntent().getStringExtra(EXTRA_DATA_ID), new AppRequestCallback<StoreDetailActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    ListView lv_content = (ListView) find(R.id.lv_content);
                    // The adapter is created only on an ok reply, so lv_content stays empty when
                    // the server reports a failure.
                    lv_content.setAdapter(new StoreDetailTuanAdapter(actModel.getTuan_list(), AllGroupPurchaseActivity.this));
                } else {
                    SDToast.showToast(actModel.getInfo());
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Closing the dialog in onFinish rather than in onSuccess keeps the close outside
                // the isOk branches.
                dismissProgressDialog();
            }
        });
    }
}
