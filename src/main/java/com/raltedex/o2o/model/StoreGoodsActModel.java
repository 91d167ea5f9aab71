/*
 * Wraps the reply's deal_list as GoodsModel items, read through getDeal_list.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * A store's goods.
 */
public class StoreGoodsActModel extends BaseActModel {

    private List<GoodsModel> deal_list;

    public List<GoodsModel> getDeal_list() {
        return deal_list;
    }
}
