/*
 * Reads a store page reply into read-only fields, one nested bean per section, with getters and no
 * setters. An unset field reads as null, or as 0 for avg_point. Goods reuse the group-purchase
 * bean through DealListBean, and comments reuse DealCommentModel.DPBean, so a change to
 * TuanListBean or AllCommentModel also changes those sections. The counts tuan_count and
 * deal_count are strings kept apart from their lists, and nothing here ties them to the list
 * sizes.
 */
package com.raltedex.o2o.model;

import com.raltedex.o2o.model.child_deal.DealCommentModel;

import java.util.List;

/**
 * A store's page: the store, its coupons, events, group purchases, goods, comments, other branches,
 * its supplier's value card and the user's card. The store's group-purchase list answers in the
 * same form with just tuan_list.
 */
public class StoreDetailActModel extends BaseActModel {

    private StoreInfoBean store_info;
    private List<YouhuiListBean> youhui_list;
    private List<EventListBean> event_list;
    /**
     * In the group-purchase list reply this is the field that is filled, so code shared with that
     * reply cannot count on store_info or the other sections being set.
     */
    private List<TuanListBean> tuan_list;
    /**
     * Kept as the reply's text, so parse it before any arithmetic; nothing makes it equal
     * tuan_list.size().
     */
    private String tuan_count;
    /**
     * Typed as DealListBean, which adds nothing to TuanListBean, so goods rows carry the same
     * seven fields as group purchases.
     */
    private List<DealListBean> deal_list;
    private String deal_count;
    /**
     * Typed with the deal comment bean, so store comments have the fields of AllCommentModel.
     */
    private List<DealCommentModel.DPBean> dp_list;
    private List<OtherSupplierLocationBean> other_supplier_location;
    /**
     * Both supplier_info and card_info are single objects, not lists; either reads null when the
     * reply leaves it out.
     */
    private Supplier_info supplier_info;
    private Card_info card_info;

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public List<YouhuiListBean> getYouhui_list() {
        return youhui_list;
    }

    public List<EventListBean> getEvent_list() {
        return event_list;
    }

    public List<TuanListBean> getTuan_list() {
        return tuan_list;
    }

    public String getTuan_count() {
        return tuan_count;
    }

    public List<DealListBean> getDeal_list() {
        return deal_list;
    }

    public String getDeal_count() {
        return deal_count;
    }

    public List<DealCommentModel.DPBean> getDp_list() {
        return dp_list;
    }

    public List<OtherSupplierLocationBean> getOther_supplier_location() {
        return other_supplier_location;
    }

    public Supplier_info getSupplier_info() {
        return supplier_info;
    }

    public Card_info getCard_info() {
        return card_info;
    }

    public static class StoreInfoBean {
        private String name;
        private String preview;
        private String ref_avg_price;
        /**
         * The only float of the store; every price here, ref_avg_price included, stays a string as
         * the reply sent it.
         */
        private float avg_point;
        /**
         * Several areas may be listed, and each bean holds just a name, so joining them for
         * display is the caller's work.
         */
        private List<StoreAreaBean> store_area;
        private String address;
        private String route;
        private String tel;
        private String brief;
        /**
         * Kept as the reply's string; this class gives it no meaning, so any check against a value
         * lives with the caller.
         */
        private String open_store_payment;
        private List<PromotesBean> promotes;

        public String getName() {
            return name;
        }

        public String getPreview() {
            return preview;
        }

        public String getRef_avg_price() {
            return ref_avg_price;
        }

        public float getAvg_point() {
            return avg_point;
        }

        public List<StoreAreaBean> getStore_area() {
            return store_area;
        }

        public String getAddress() {
            return address;
        }

        public String getRoute() {
            return route;
        }

        public String getTel() {
            return tel;
        }

        public String getBrief() {
            return brief;
        }

        public String getOpen_store_payment() {
            return open_store_payment;
        }

        public List<PromotesBean> getPromotes() {
            return promotes;
        }

        public static class PromotesBean {
            private String description;

            public String getDescription() {
                return description;
            }
        }

        public static class StoreAreaBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /** A coupon of the store. */
    public static class YouhuiListBean {
        private String id;
        private String name;
        private String icon;
        private String format_end_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getFormat_end_time() {
            return format_end_time;
        }
    }

    /** An event of the store. */
    public static class EventListBean {
        private String name;
        private String icon;
        private String brief;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getBrief() {
            return brief;
        }
    }

    /** A group purchase of the store. */
    public static class TuanListBean {
        private String id;
        private String name;
        private String f_icon_v1;
        /**
         * Both prices are strings, so comparing or summing them needs parsing first.
         */
        private String origin_price;
        private String current_price;
        private String return_str;
        private String buy_count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getF_icon_v1() {
            return f_icon_v1;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getReturn_str() {
            return return_str;
        }

        public String getBuy_count() {
            return buy_count;
        }
    }

    /** Goods of the store, in the same form as a group purchase. */
    public static class DealListBean extends TuanListBean {
    }

    /** Another branch of the store's supplier. */
    public static class OtherSupplierLocationBean {
        private String id;
        private String name;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * The supplier whose value card card_info holds; is_open_card and is_open_card_pass are
     * strings that this class does not interpret.
     */
    public static class Supplier_info {
        private String id;
        private String is_open_card;
        private String is_open_card_pass;

        public String getId() {
            return id;
        }

        public String getIs_open_card() {
            return is_open_card;
        }

        public String getIs_open_card_pass() {
            return is_open_card_pass;
        }
    }

    /** The logged-in user's value card of the supplier; no card_sn while unclaimed. */
    public static class Card_info {
        private String card_sn;

        public String getCard_sn() {
            return card_sn;
        }
    }
}
