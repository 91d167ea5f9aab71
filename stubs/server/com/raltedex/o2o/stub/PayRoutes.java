package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.raltedex.o2o.stub.ShopServer.number;
import static com.raltedex.o2o.stub.ShopServer.yuan;

/**
 * The shop server stand-in's payment of an order from its shop code: the order's pay info (its price, the balance and the online
 * payments with their fees, whether the user has a pay password), the pay-password check, paying
 * with the balance (paid at once) or with an online payment (answered with the data for its payment
 * service; the order stays unpaid), and the user's paid buy orders: shopping orders (tab 0) or
 * discount orders (tab 1).
 */
final class PayRoutes
{
	/** The payment id of the balance; the online payments are the seed's payments. */
	private static final String BALANCE = "0";

	static void register(ShopServer s)
	{
		s.route("qrcode_pay", "index", req -> {
			JsonObject order = OrderRoutes.unpaidOrder(s, req, req.get("order_id"));
			BigDecimal price = number(order, "pay_amount");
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
			// the app ticks the first listed payment: list the chosen one first
			JsonArray listed = new JsonArray();
			listed.add(chosen);
			payments.remove(chosen);
			listed.addAll(payments);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", OrderRoutes.store(s, order).get("name").getAsString());
			o.addProperty("order_id", order.get("id").getAsString());
			o.addProperty("payPrice", yuan(price));
			o.add("defaultPayment", chosen);
			o.add("payments", listed);
			o.addProperty("payPwdStatus", req.user.get("pay_password").getAsString().isEmpty() ? "1" : "2");
			return o;
		});
		s.route("qrcode_pay", "check_pwd", req -> {
			String password = req.user == null ? "" : req.user.get("pay_password").getAsString();
			return !password.isEmpty() && password.equals(req.get("pay_password")) ? ShopServer.ok(req)
					: ShopServer.fail(req, "支付密码错误");
		});
		s.route("qrcode_pay", "pay", req -> {
			JsonObject order = OrderRoutes.unpaidOrder(s, req, req.get("order_id"));
			JsonObject o = ShopServer.ok(req);
			if (BALANCE.equals(req.get("payment_id")))
			{
				if (!OrderRoutes.payFromBalance(req, order))
				{
					return ShopServer.fail(req, "余额不足");
				}
				o.addProperty("pay_status", 1);
				return o;
			}
			JsonObject payment = s.find("payments", "id", String.valueOf(req.get("payment_id")));
			if (payment == null)
			{
				return ShopServer.fail(req, "支付方式不存在");
			}
			o.addProperty("pay_status", 0);
			o.add("sdk_code", OrderRoutes.sdk(s, payment, order, number(order, "pay_amount").add(number(payment, "fee"))));
			return o;
		});
		s.route("uc_buy_order", "index", req -> {
			int type = "1".equals(req.get("type")) ? 2 : 1;
			JsonArray list = new JsonArray();
			for (JsonObject order : OrderRoutes.orders(s, req))
			{
				if (order.get("type").getAsInt() == type && order.get("pay_status").getAsInt() == 1)
				{
					int score = number(order, "send_score").intValue();
					JsonObject b = new JsonObject();
					b.addProperty("status", "付款成功");
					b.addProperty("location_name", OrderRoutes.store(s, order).get("name").getAsString());
					b.addProperty("account_name", order.has("account_name") ? order.get("account_name").getAsString() : "");
					b.addProperty("order_sn", order.get("order_sn").getAsString());
					b.addProperty("create_time", order.get("pay_time").getAsString());
					for (String key : new String[]{"total_price", "pay_amount", "discount_price", "user_discount", "exchange_money", "exchange_cbmoney"})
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
}
