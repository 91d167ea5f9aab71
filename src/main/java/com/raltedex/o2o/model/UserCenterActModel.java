/*
 * Holds the user centre reply: the user's figures as read-only fields and, under mobileuccenter,
 * four menu groups. Every menu entry type extends MenuItem, so all entries share name, icon and
 * url. AdministrationBean reuses ServiceBean.ListBeanX, so its entries and the service entries are
 * the same type. Only user_score and user_mobile_empty are ints and read 0 when absent; the other
 * figures stay strings.
 */
package com.raltedex.o2o.model;

import java.util.List;

/**
 * The user centre of the session's user (user_login_status 0: the logged-out form, menus only).
 */
public class UserCenterActModel extends BaseActModel {
    private MobileuccenterBean mobileuccenter;
    /**
     * An unread count kept as text; parse it before comparing it with zero.
     */
    private String not_read_msg;
    private String user_name;
    /**
     * Money stays a string as sent, so no rounding happens in this class.
     */
    private String user_money;
    private int user_score;
    private String new_ecv;
    private String new_coupon;
    private String new_youhui;
    private String is_user_fx;
    private String coupon_name;
    private String user_avatar;
    /**
     * An int flag; unset reads 0, the same as a value the reply gives as 0, so absence and 0
     * cannot be told apart.
     */
    private int user_mobile_empty;
    private String user_group;

    public MobileuccenterBean getMobileuccenter() {
        return mobileuccenter;
    }

    public String getNot_read_msg() {
        return not_read_msg;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_money() {
        return user_money;
    }

    public int getUser_score() {
        return user_score;
    }

    public String getNew_ecv() {
        return new_ecv;
    }

    public String getNew_coupon() {
        return new_coupon;
    }

    public String getNew_youhui() {
        return new_youhui;
    }

    public String getIs_user_fx() {
        return is_user_fx;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_mobile_empty() {
        return user_mobile_empty;
    }

    public String getUser_group() {
        return user_group;
    }

    public static class MobileuccenterBean {
        private OrderManagerBean orderManager;
        private FxNavBean fx_nav;
        private ServiceBean service;
        private AdministrationBean administration;

        public OrderManagerBean getOrderManager() {
            return orderManager;
        }

        public FxNavBean getFx_nav() {
            return fx_nav;
        }

        public ServiceBean getService() {
            return service;
        }

        public AdministrationBean getAdministration() {
            return administration;
        }

        /** A menu entry: its title, icon and the page it opens. */
        public static class MenuItem {
            private String name;
            private String icon;
            private String url;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Its menu and the menu of fx_nav hold separate subclasses of MenuItem that add nothing,
         * so code written against MenuItem handles both.
         */
        public static class OrderManagerBean {
            private List<MenuBean> menu;

            public List<MenuBean> getMenu() {
                return menu;
            }

            public static class MenuBean extends MenuItem {
            }
        }

        public static class FxNavBean {
            private List<MenuBeanX> menu;

            public List<MenuBeanX> getMenu() {
                return menu;
            }

            public static class MenuBeanX extends MenuItem {
            }
        }

        public static class ServiceBean {
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            public static class ListBeanX extends MenuItem {
            }
        }

        /**
         * Typed with ServiceBean.ListBeanX, so one adapter for ListBeanX can render both the
         * service list and this one.
         */
        public static class AdministrationBean {
            private List<ServiceBean.ListBeanX> list;

            public List<ServiceBean.ListBeanX> getList() {
                return list;
            }
        }
    }
}
