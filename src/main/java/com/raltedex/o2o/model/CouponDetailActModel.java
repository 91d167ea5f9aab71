/*
 * Reply model for one coupon page. It combines the coupon's own fields, a nested LocationBean for
 * its store and a comment list typed by DealCommentModel.DPBean. All fields have getters only, so
 * a missing key leaves objects null and numbers 0.
 */
package com.raltedex.o2o.model;

import com.raltedex.o2o.model.child_deal.DealCommentModel;

import java.util.List;

/**
 * A coupon's page: the coupon with its limits and how many are taken, its store, and its comments.
 */
public class CouponDetailActModel extends BaseActModel {

    private String name;
    private String icon;
    /**
     * The counts are ints while the three limits below are strings, so comparing, for example,
     * user_count with user_limit needs user_limit parsed first.
     */
    private int total_num;
    private int user_count;
    private String point_limit;
    private String score_limit;
    private String user_limit;
    /**
     * Dates arrive as strings that are already formatted; nothing here parses them.
     */
    private String format_expire;
    private String format_end_time;
    private String description;
    private LocationBean location;
    private int branch_count;
    private int deal_count;
    /**
     * Uses DealCommentModel's comment type rather than AllCommentModel, and is null when the reply
     * has no comments key.
     */
    private List<DealCommentModel.DPBean> dp_list;
    /**
     * Read as is; a missing key reads as 0.0, the same as a real average of zero.
     */
    private float avg_point;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getUser_count() {
        return user_count;
    }

    public String getPoint_limit() {
        return point_limit;
    }

    public String getScore_limit() {
        return score_limit;
    }

    public String getUser_limit() {
        return user_limit;
    }

    public String getFormat_expire() {
        return format_expire;
    }

    public String getFormat_end_time() {
        return format_end_time;
    }

    public String getDescription() {
        return description;
    }

    public LocationBean getLocation() {
        return location;
    }

    public int getBranch_count() {
        return branch_count;
    }

    public int getDeal_count() {
        return deal_count;
    }

    public List<DealCommentModel.DPBean> getDp_list() {
        return dp_list;
    }

    public float getAvg_point() {
        return avg_point;
    }

    /** The store that gives the coupon. */
    public static class LocationBean {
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
}
