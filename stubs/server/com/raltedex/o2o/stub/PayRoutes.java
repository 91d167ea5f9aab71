package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Paying an order from its shop code, in the shop server stand-in: the order's pay info (its price,
 * the balance and the online payments with their fees, whether the user has a pay password), the
 * pay-password check, paying with the balance (paid at once) or with an online payment (answered
 * with the data for its payment service; the order stays unpaid), and the user's paid buy orders.
 * Orders are the seed's buy_orders; an order's price is its total less its discounts.
 */
final class PayRoutes
{
	/** The payment id of the balance; the online payments are the seed's payments. */
	private static final String BALANCE = "0";

	static void register(ShopServer s)
	{
		s.route("qrcode_pay", "index", req -> {
			JsonObject order = unpaidOrder(s, req);
			if (order == null)
			{
				return ShopServer.fail(req, req.user == null ? "请先登录" : "订单不存在或已支付");
			}
			BigDecimal price = price(order);
			JsonArray payments = payments(s, req.user, price);
			JsonObject chosen = payments.get(0).getAsJsonObject();
			for (JsonElement e : payments)
			{
				// the balance when it covers the price, else the seed's default payment
				JsonObject p = e.getAsJsonObject();
				if (chosen.get("status").getAsInt() == 0 && p.has("is_default"))
				{
					chosen = p;
				}
			}
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", s.find("stores", "id", order.get("store_id").getAsString()).get("name").getAsString());
			o.addProperty("order_id", order.get("id").getAsString());
			o.addProperty("payPrice", yuan(price));
			o.add("defaultPayment", chosen);
			o.add("payments", payments);
			o.addProperty("payPwdStatus", req.user.get("pay_password").getAsString().isEmpty() ? "1" : "2");
			return o;
		});
		s.route("qrcode_pay", "check_pwd", req -> {
			String password = req.user == null ? "" : req.user.get("pay_password").getAsString();
			return !password.isEmpty() && password.equals(req.get("pay_password")) ? ShopServer.ok(req)
					: ShopServer.fail(req, "支付密码错误");
		});
		s.route("qrcode_pay", "pay", req -> {
			JsonObject order = unpaidOrder(s, req);
			if (order == null)
			{
				return ShopServer.fail(req, req.user == null ? "请先登录" : "订单不存在或已支付");
			}
			BigDecimal price = price(order);
			JsonObject o = ShopServer.ok(req);
			if (BALANCE.equals(req.get("payment_id")))
			{
				BigDecimal money = number(req.user, "money");
				if (money.compareTo(price) < 0)
				{
					return ShopServer.fail(req, "余额不足");
				}
				req.user.addProperty("money", money.subtract(price));
				order.addProperty("pay_status", 1);
				order.addProperty("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				o.addProperty("pay_status", 1);
				return o;
			}
			JsonObject payment = s.find("payments", "id", String.valueOf(req.get("payment_id")));
			if (payment == null)
			{
				return ShopServer.fail(req, "支付方式不存在");
			}
			JsonObject config = new JsonObject();
			config.addProperty("order_sn", order.get("order_sn").getAsString());
			config.addProperty("money", yuan(price.add(number(payment, "fee"))));
			JsonObject sdk = new JsonObject();
			sdk.addProperty("pay_sdk_type", payment.get("sdk").getAsString());
			sdk.add("config", config);
			o.addProperty("pay_status", 0);
			o.add("sdk_code", sdk);
			return o;
		});
		s.route("uc_buy_order", "index", req -> {
			if (req.user == null)
			{
				return ShopServer.fail(req, "请先登录");
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : s.filter("buy_orders", "user_id", req.user.get("id").getAsString()))
			{
				JsonObject order = e.getAsJsonObject();
				if (order.get("type").getAsString().equals(req.get("type")) && order.get("pay_status").getAsInt() == 1)
				{
					int score = number(order, "send_score").intValue();
					JsonObject b = new JsonObject();
					b.addProperty("status", "付款成功");
					b.addProperty("location_name", s.find("stores", "id", order.get("store_id").getAsString()).get("name").getAsString());
					b.addProperty("account_name", order.has("account_name") ? order.get("account_name").getAsString() : "");
					b.addProperty("order_sn", order.get("order_sn").getAsString());
					b.addProperty("create_time", order.get("pay_time").getAsString());
					b.addProperty("total_price", yuan(number(order, "total_price")));
					b.addProperty("pay_amount", yuan(price(order)));
					for (String key : new String[]{"discount_price", "user_discount", "exchange_money", "exchange_cbmoney"})
					{
						b.addProperty(key, yuan(number(order, key)));
					}
					b.addProperty("is_consumer_send_score", score > 0 ? "1" : "0");
					b.addProperty("consumer_send_score", String.valueOf(score));
					list.add(b);
				}
			}
			JsonObject o = ShopServer.ok(req);
			o.add("list", list);
			return o;
		});
	}

	/** The order of the request's order_id when it is the user's and not yet paid, else null. */
	private static JsonObject unpaidOrder(ShopServer s, ShopServer.Req req)
	{
		JsonObject order = s.find("buy_orders", "id", String.valueOf(req.get("order_id")));
		if (req.user == null || order == null || order.get("pay_status").getAsInt() == 1
				|| !order.get("user_id").getAsString().equals(req.user.get("id").getAsString()))
		{
			return null;
		}
		return order;
	}

	/** The balance (usable when it covers the price; needs the pay password) and the online payments. */
	private static JsonArray payments(ShopServer s, JsonObject user, BigDecimal price)
	{
		JsonArray list = new JsonArray();
		BigDecimal money = number(user, "money");
		list.add(payment(money.compareTo(price) >= 0 ? 1 : 0, BALANCE, "余额支付", "余额¥" + yuan(money), "", 1, "account"));
		for (JsonElement e : s.data.getAsJsonArray("payments"))
		{
			JsonObject p = e.getAsJsonObject();
			BigDecimal fee = number(p, "fee");
			JsonObject b = payment(1, p.get("id").getAsString(), p.get("name").getAsString(), "",
					fee.signum() > 0 ? "手续费¥" + yuan(fee) : "", 0, p.get("sdk").getAsString());
			if (number(p, "is_default").signum() > 0)
			{
				b.addProperty("is_default", 1);
			}
			list.add(b);
		}
		return list;
	}

	private static JsonObject payment(int status, String id, String name, String info, String fee, int checkPwd, String code)
	{
		JsonObject b = new JsonObject();
		b.addProperty("status", status);
		b.addProperty("id", id);
		b.addProperty("name", name);
		b.addProperty("payment_info", info);
		b.addProperty("format_payment_fee", fee);
		b.addProperty("check_pwd", checkPwd);
		b.addProperty("code", code);
		return b;
	}

	private static BigDecimal price(JsonObject order)
	{
		return number(order, "total_price").subtract(number(order, "discount_price")).subtract(number(order, "user_discount"))
				.subtract(number(order, "exchange_money")).subtract(number(order, "exchange_cbmoney"));
	}

	private static BigDecimal number(JsonObject o, String key)
	{
		return o.has(key) ? o.get(key).getAsBigDecimal() : BigDecimal.ZERO;
	}

	private static String yuan(BigDecimal amount)
	{
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
