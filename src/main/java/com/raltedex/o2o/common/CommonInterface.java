/*
 * Every request goes through post, which sends a form POST to the single api path on the server
 * and names the operation with the body fields ctl and act. The request methods only choose ctl
 * and act and flatten their arguments into key/value pairs, turning numbers into text with
 * String.valueOf. post attaches the stored user's session, so each call acts for whoever
 * LocalUserModelDao holds at that moment. The reply goes to the typed callback.
 */
package com.raltedex.o2o.common;

import com.raltedex.o2o.BuildConfig;
import com.raltedex.o2o.dao.LocalUserModelDao;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.BaseActModel;
import com.raltedex.o2o.model.BuyOrderActModel;
import com.raltedex.o2o.model.CashierDiscountModel;
import com.raltedex.o2o.model.CashierOrderModel;
import com.raltedex.o2o.model.CheckInstructionsModel;
import com.raltedex.o2o.model.CheckPwdModel;
import com.raltedex.o2o.model.CommentModel;
import com.raltedex.o2o.model.CouponDetailActModel;
import com.raltedex.o2o.model.DiscountOrderModel;
import com.raltedex.o2o.model.DiscountResultModel;
import com.raltedex.o2o.model.Init_indexActModel;
import com.raltedex.o2o.model.LocalUserModel;
import com.raltedex.o2o.model.Msg_countActModel;
import com.raltedex.o2o.model.OrderDetailActModel;
import com.raltedex.o2o.model.OrderListActModel;
import com.raltedex.o2o.model.PayConfirmModel;
import com.raltedex.o2o.model.PayMethodModel;
import com.raltedex.o2o.model.PayResultActModel;
import com.raltedex.o2o.model.PayResultModel;
import com.raltedex.o2o.model.PayValidateModel;
import com.raltedex.o2o.model.StoreDetailActModel;
import com.raltedex.o2o.model.StoreGoodsActModel;
import com.raltedex.o2o.model.UserCenterActModel;
import com.raltedex.o2o.model.User_loginActModel;
import com.raltedex.o2o.model.child_deal.DealCommentModel;
import com.raltedex.o2o.model.child_deal.DealDetailActModel;
import com.raltedex.o2o.model.child_deal.DealSuggestModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The requests the app makes to its server, one static method each.
 */
public class CommonInterface
{
	/**
	 * The server's address: the system property o2o.server where it is set (tests and the start
	 * command point it at 127.0.0.1), else the domain the build was made for.
	 */
	public static String getServerUrl()
	{
		// Read on every call, so a property set at runtime applies to the next request. The value
		// carries no trailing path, because post appends "/mapi/index.php".
		return System.getProperty("o2o.server", "http://" + BuildConfig.SERVER_URL_DOMAIN);
	}

	/**
	 * Posts ctl and act with the given key/value pairs, and the session of the logged-in user, to the
	 * server's api.
	 */
	public static void post(String ctl, String act, AppRequestCallback<?> callback, String... keyValues)
	{
		// All operations share this path; only ctl and act tell them apart.
		RequestParams params = new RequestParams(getServerUrl() + "/mapi/index.php");
		params.addBodyParameter("ctl", ctl);
		params.addBodyParameter("act", act);
		// Read fresh for each request, so a login or logout changes the session of the very next
		// call.
		LocalUserModel user = LocalUserModelDao.queryModel();
		// A logged-out request carries no sess_id field at all.
		if (user != null)
		{
			params.addBodyParameter("sess_id", user.getSess_id());
		}
		// Walks the varargs two at a time. The test i + 1 < length drops a trailing key without a
		// value, e.g. ("a", "1", "b") sends only a=1.
		for (int i = 0; i + 1 < keyValues.length; i += 2)
		{
			// A null value leaves its key out entirely, e.g. requestDiscountResult with cbmoney
			// null sends only the other four amounts.
			if (keyValues[i + 1] != null)
			{
				params.addBodyParameter(keyValues[i], keyValues[i + 1]);
			}
		}
		// Asynchronous: the method returns at once, and the reply reaches the callback later.
		x.http().post(params, callback);
	}

	public static void requestLogin(String user_key, String user_pwd, AppRequestCallback<User_loginActModel> callback)
	{
		// Sends the credentials in the body, together with any session already stored.
		post("user", "login", callback, "user_key", user_key, "user_pwd", user_pwd);
	}

	public static void requestInit(AppRequestCallback<Init_indexActModel> callback)
	{
		// Sends only ctl, act and the session, if there is one.
		post("init", "index", callback);
	}

	public static void requestMsgCount(AppRequestCallback<Msg_countActModel> callback)
	{
		// The unread count that MoreTitleDialog shows in its badge.
		post("msg", "count", callback);
	}

	public static void requestUserCenterWapIndex(AppRequestCallback<UserCenterActModel> callback)
	{
		post("uc_center", "wap_index", callback);
	}

	public static void requestDealDetail(String data_id, AppRequestCallback<DealDetailActModel> callback)
	{
		// Same data_id as requestDealSuggest, with act index instead of suggest.
		post("deal", "index", callback, "data_id", data_id);
	}

	public static void requestDealSuggest(String data_id, AppRequestCallback<DealSuggestModel> callback)
	{
		post("deal", "suggest", callback, "data_id", data_id);
	}

	/** All comments of a deal, unpaged. */
	public static void requestDealComments(String data_id, AppRequestCallback<DealCommentModel> callback)
	{
		post("deal", "dp_list", callback, "data_id", data_id);
	}

	/** One page (from 1) of a coupon's comments. */
	public static void requestCouponDealComments(String data_id, int page, AppRequestCallback<CommentModel> callback)
	{
		// The page number goes out as text, e.g. 2 becomes "2".
		post("youhui", "dp_list", callback, "data_id", data_id, "page", String.valueOf(page));
	}

	/** One page (from 1) of an event's comments. */
	public static void requestEventDetailComments(String data_id, int page, AppRequestCallback<CommentModel> callback)
	{
		post("event", "dp_list", callback, "data_id", data_id, "page", String.valueOf(page));
	}

	/** One page (from 1) of a store's comments. */
	public static void requestStoreDetailAllComms(String data_id, int page, AppRequestCallback<CommentModel> callback)
	{
		post("store", "dp_list", callback, "data_id", data_id, "page", String.valueOf(page));
	}

	public static void requestCheckPwdValid(String password, AppRequestCallback<CheckPwdModel> callback)
	{
		// The password goes out under the key pay_password, as the caller passed it.
		post("qrcode_pay", "check_pwd", callback, "pay_password", password);
	}

	public static void requestPayInfo(String order_id, AppRequestCallback<PayMethodModel> callback)
	{
		// Same ctl as requestQrcodePay; the index act takes only the order.
		post("qrcode_pay", "index", callback, "order_id", order_id);
	}

	public static void requestQrcodePay(String order_id, String payment_id, AppRequestCallback<PayResultModel> callback)
	{
		post("qrcode_pay", "pay", callback, "order_id", order_id, "payment_id", payment_id);
	}

	public static void requestBuyOrders(int type, AppRequestCallback<BuyOrderActModel> callback)
	{
		// The type number is sent as its decimal text.
		post("uc_buy_order", "index", callback, "type", String.valueOf(type));
	}

	public static void requestDiscountOrder(String location_id, AppRequestCallback<DiscountOrderModel> callback)
	{
		post("store_pay", "index", callback, "location_id", location_id);
	}

	public static void requestPayValidate(String pay_password, AppRequestCallback<PayValidateModel> callback)
	{
		// Same key name as requestCheckPwdValid, but under the store_pay ctl.
		post("store_pay", "pay_validate", callback, "pay_password", pay_password);
	}

	public static void requestDiscountResult(String location_id, String total_consumption, String non_discount_amount,
			String all_score, String cbmoney, AppRequestCallback<DiscountResultModel> callback)
	{
		// Every amount is passed through as the caller formatted it; nothing is parsed or checked
		// here.
		post("store_pay", "done", callback, "location_id", location_id, "total_consumption", total_consumption,
				"non_discount_amount", non_discount_amount, "all_score", all_score, "cbmoney", cbmoney);
	}

	public static void requestStoreInstructions(String location_id, AppRequestCallback<CheckInstructionsModel> callback)
	{
		post("store_pay", "instructions", callback, "location_id", location_id);
	}

	public static void requestSetPayPassword(String mobile, String pay_password, AppRequestCallback<BaseActModel> callback)
	{
		// Sends both the mobile and the new password in one request.
		post("uc_account", "save_pay_pwd", callback, "mobile", mobile, "pay_password", pay_password);
	}

	public static void requestStoreDetail(String data_id, AppRequestCallback<StoreDetailActModel> callback)
	{
		post("store", "index", callback, "data_id", data_id);
	}

	/** Claims the value card of the supplier for the logged-in user. */
	public static void requestValueCard(String supplier_id, AppRequestCallback<BaseActModel> callback)
	{
		post("store", "card", callback, "supplier_id", supplier_id);
	}

	/** The store's group purchases, in StoreDetailActModel.tuan_list. */
	public static void requestStoreTuanList(String data_id, AppRequestCallback<StoreDetailActModel> callback)
	{
		post("store", "tuan", callback, "data_id", data_id);
	}

	public static void requestStoreGoodsList(String data_id, AppRequestCallback<StoreGoodsActModel> callback)
	{
		post("store", "goods", callback, "data_id", data_id);
	}

	public static void requestCouponDetail(String data_id, AppRequestCallback<CouponDetailActModel> callback)
	{
		post("youhui", "index", callback, "data_id", data_id);
	}

	/** Gives the coupon to the logged-in user. */
	public static void requestReceiveCoupon(String data_id, AppRequestCallback<BaseActModel> callback)
	{
		post("youhui", "receive", callback, "data_id", data_id);
	}

	/** The cashier quote of an order (payment: the chosen type's id; all_account_money "1": use the balance). */
	public static void requestOrderPrice(String id, String payment, String all_account_money, int is_ajax, AppRequestCallback<CashierOrderModel> callback)
	{
		// is_ajax goes out as its decimal text, e.g. 1 becomes "1".
		post("cashier", "order_price", callback, "id", id, "payment", payment, "all_account_money", all_account_money, "is_ajax", String.valueOf(is_ajax));
	}

	public static void requestOrderPayment(String id, String payment, String all_account_money, String rel, AppRequestCallback<PayConfirmModel> callback)
	{
		// rel is passed through unchanged, beside the same payment fields as requestOrderPrice.
		post("cashier", "order_pay", callback, "id", id, "payment", payment, "all_account_money", all_account_money, "rel", rel);
	}

	public static void requestDiscountOrderPrice(String id, AppRequestCallback<CashierDiscountModel> callback)
	{
		post("cashier", "discount_price", callback, "id", id);
	}

	public static void requestDiscountOrderPay(String id, String payment, String all_account_money, AppRequestCallback<PayConfirmModel> callback)
	{
		// The same payment fields as requestOrderPayment, without rel.
		post("cashier", "discount_pay", callback, "id", id, "payment", payment, "all_account_money", all_account_money);
	}

	/** The user's pay code: barcode number and the addresses of its QR code and barcode images. */
	public static void requestPaymentQrcode(AppRequestCallback<PayResultModel> callback)
	{
		// No fields besides the session, which selects whose pay code comes back.
		post("payment", "pay_code", callback);
	}

	public static void requsetPayResultInfo(String order_id, AppRequestCallback<PayResultActModel> callback)
	{
		// The order id goes out under the key id, not order_id.
		post("payment", "done", callback, "id", order_id);
	}

	public static void requestOrderDetail(String id, AppRequestCallback<OrderDetailActModel> callback)
	{
		// Also keyed as id.
		post("uc_order", "view", callback, "id", id);
	}

	/** type 0 = all types; status 0 = all, 1 = unpaid, 2 = paid. */
	public static void requestOrderList(int type, int status, AppRequestCallback<OrderListActModel> callback)
	{
		// e.g. type 0 with status 1 sends type=0 and status=1: unpaid orders of every type.
		post("uc_order", "index", callback, "type", String.valueOf(type), "status", String.valueOf(status));
	}
}
