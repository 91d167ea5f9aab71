package com.raltedex.o2o.model;

import java.util.List;

/**
 * The result of a paid order: its number, consignee and coupons; buy_type "1" marks an exchange,
 * order_type "1" a recharge (pay_info is then the server's text), is_main "1" an order of several
 * stores.
 */
public class PayResultActModel extends BaseActModel
{
	private String buy_type;
	private String order_sn;
	private ConsigneeInfoModel consignee_info;
	private String order_type;
	private String pay_info;
	private String is_main;
	private List<CouponListBean> couponlist;
	private String coupon_name;

	public String getBuy_type()
	{
		return buy_type;
	}

	public String getOrder_sn()
	{
		return order_sn;
	}

	public ConsigneeInfoModel getConsignee_info()
	{
		return consignee_info;
	}

	public String getOrder_type()
	{
		return order_type;
	}

	public String getPay_info()
	{
		return pay_info;
	}

	public String getIs_main()
	{
		return is_main;
	}

	public List<CouponListBean> getCouponlist()
	{
		return couponlist;
	}

	public String getCoupon_name()
	{
		return coupon_name;
	}

	public static class ConsigneeInfoModel
	{
		private String consignee;
		private String mobile;
		private String address;

		public String getConsignee()
		{
			return consignee;
		}

		public String getMobile()
		{
			return mobile;
		}

		public String getAddress()
		{
			return address;
		}
	}

	/** One coupon of the order, by its number. */
	public static class CouponListBean
	{
		private String sn;

		public String getSn()
		{
			return sn;
		}
	}
}
