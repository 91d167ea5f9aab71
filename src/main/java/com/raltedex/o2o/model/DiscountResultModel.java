package com.raltedex.o2o.model;

/**
 * The discount order the server placed.
 */
public class DiscountResultModel extends BaseActModel
{
    private int order_id;

    public int getOrder_id()
    {
        return order_id;
    }
}
