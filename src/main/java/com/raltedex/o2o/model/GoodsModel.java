/*
 * Plain list-item model that does not extend BaseActModel, so it carries no status of its own.
 */
package com.raltedex.o2o.model;

/**
 * Goods as a list shows them.
 */
public class GoodsModel {

    private String id;
    private String f_icon;
    private String name;
    /**
     * Prices are doubles while buy_count is a string; a missing price reads as 0.0.
     */
    private double current_price;
    private String buy_count;
    private double origin_price;
    private String return_str;

    public String getId() {
        return id;
    }

    public String getF_icon() {
        return f_icon;
    }

    public String getName() {
        return name;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public String getReturn_str() {
        return return_str;
    }
}
