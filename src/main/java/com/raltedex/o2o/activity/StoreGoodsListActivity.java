/*
 * Sets up a vertical RecyclerView backed by GoodsRecyclerAdapter, then loads the store's goods
 * once in init; this screen has no refresh path. An ok answer hands getDeal_list() to the adapter,
 * a refused one toasts the server's info, and the progress dialog shown before the request closes
 * in onFinish. A tap on a goods row opens GoodsDetailActivity with that item's id.
 */
package com.raltedex.o2o.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.library.adapter.SDAdapter;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.o2o.R;
import com.raltedex.o2o.adapter.GoodsRecyclerAdapter;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.GoodsModel;
import com.raltedex.o2o.model.StoreGoodsActModel;

/**
 * 商品列表: the goods of the store whose id comes as the int extra extra_data_id.
 */
public class StoreGoodsListActivity extends BaseTitleActivity {

    private GoodsRecyclerAdapter adapter;

    @Override
    protected int onCreateContentView() {
        return R.layout.act_store_goods_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        title.setMiddleTextTop("商品列表");
        RecyclerView rv_goods = (RecyclerView) find(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsRecyclerAdapter("vertical", this);
        adapter.setItemClickListener(new SDAdapter.ItemClickListener<GoodsModel>() {
            @Override
            public void onClick(int position, GoodsModel item, View view) {
                GoodsDetailActivity.start(item.getId(), StoreGoodsListActivity.this);
            }
        });
        rv_goods.setAdapter(adapter);

        showProgressDialog("");
        // The id arrives as an int and is sent as text: 12 goes out as "12", and a missing extra
        // sends "0".
        int data_id = getIntent().getIntExtra("extra_data_id", 0);
        CommonInterface.requestStoreGoodsList(String.valueOf(data_id), new AppRequestCallback<StoreGoodsActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    // The adapter is attached before the data arrives, so the list starts empty
                    // and fills when setData is called here.
                    adapter.setData(actModel.getDeal_list());
                } else {
                    SDToast.showToast(actModel.getInfo());
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }
}
