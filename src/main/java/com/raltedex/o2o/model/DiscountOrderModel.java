package com.raltedex.o2o.model;

import java.util.List;

/**
 * The discount-buy ("优惠买单") order info of a store: its promotion tiers, the user's points and
 * balance, the store's points rate and whether balance deduction and the pay password apply.
 */
public class DiscountOrderModel extends BaseActModel
{
    private int TWO_LEVEL_PAY_PASSWORD;
    private UserInfoBean user_info;
    private String canCbmoneyDeduction;
    private SupplierInfoBean supplier_info;
    private List<PromoteModel> promote;

    public int getTWO_LEVEL_PAY_PASSWORD()
    {
        return TWO_LEVEL_PAY_PASSWORD;
    }

    public UserInfoBean getUser_info()
    {
        return user_info;
    }

    public String getCanCbmoneyDeduction()
    {
        return canCbmoneyDeduction;
    }

    public SupplierInfoBean getSupplier_info()
    {
        return supplier_info;
    }

    public List<PromoteModel> getPromote()
    {
        return promote;
    }

    public static class UserInfoBean
    {
        private String cbmoney;
        private String score;

        public String getCbmoney()
        {
            return cbmoney;
        }

        public String getScore()
        {
            return score;
        }
    }

    public static class SupplierInfoBean
    {
        private String store_deduction_score_rate;

        public String getStore_deduction_score_rate()
        {
            return store_deduction_score_rate;
        }
    }

    public static class PromoteModel
    {
        private ConfigBean config;

        public ConfigBean getConfig()
        {
            return config;
        }

        /** A tier: discount_amount off once the discountable total reaches discount_limit. */
        public static class ConfigBean
        {
            private double discount_amount;
            private double discount_limit;

            public double getDiscount_amount()
            {
                return discount_amount;
            }

            public double getDiscount_limit()
            {
                return discount_limit;
            }
        }
    }
}
