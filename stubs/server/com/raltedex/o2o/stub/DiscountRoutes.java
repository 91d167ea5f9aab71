package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.raltedex.o2o.stub.ShopServer.number;
import static com.raltedex.o2o.stub.ShopServer.plain;

/**
 * Discount buy ("优惠买单"): a store's discount order info, checking and setting the pay password,
 * the store's instructions, and placing a discount order (type 2 in data.orders), priced here again
 * from the amounts and flags sent.
 */
final class DiscountRoutes
{
	static void register(ShopServer s)
	{
		s.route("store_pay", "index", req -> {
			JsonObject store = s.require("stores", req.get("location_id"), "商家不存在");
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", store.get("name").getAsString());
			o.addProperty("TWO_LEVEL_PAY_PASSWORD", store.get("two_level_pay_password").getAsInt());
			o.addProperty("canCbmoneyDeduction", store.get("can_cbmoney_deduction").getAsString());
			JsonObject supplier = new JsonObject();
			supplier.addProperty("store_deduction_score_rate", store.get("store_deduction_score_rate").getAsString());
			o.add("supplier_info", supplier);
			o.add("promote", s.filter("promotions", "location_id", req.get("location_id")));
			if (req.user != null)
			{
				JsonObject user = new JsonObject();
				user.addProperty("cbmoney", plain(number(req.user, "cbmoney")));
				user.addProperty("score", String.valueOf(number(req.user, "score").intValue()));
				o.add("user_info", user);
			}
			return o;
		});
		s.route("store_pay", "pay_validate", req -> {
			JsonObject o = ShopServer.ok(req);
			String password = req.user == null || !req.user.has("pay_password") ? "" : req.user.get("pay_password").getAsString();
			if (req.user == null)
			{
				o.addProperty("status", -1);
			} else if (password.isEmpty())
			{
				o.addProperty("status", 2);
				o.addProperty("info", "请先设置支付密码");
			} else if (!password.equals(req.get("pay_password")))
			{
				o.addProperty("status", 0);
				o.addProperty("info", "支付密码错误");
			}
			return o;
		});
		s.route("store_pay", "done", req -> {
			JsonObject user = req.loggedIn();
			JsonObject store = s.require("stores", req.get("location_id"), "商家不存在");
			BigDecimal total = money(req.get("total_consumption"));
			if (total.signum() <= 0)
			{
				return ShopServer.fail(req, "请输入消费金额");
			}
			// Every tier whose limit the discountable part reaches is taken off the total.
			BigDecimal base = total.subtract(money(req.get("non_discount_amount")));
			BigDecimal discount = BigDecimal.ZERO;
			for (JsonElement e : s.filter("promotions", "location_id", req.get("location_id")))
			{
				JsonObject config = e.getAsJsonObject().getAsJsonObject("config");
				if (base.compareTo(config.get("discount_limit").getAsBigDecimal()) >= 0)
				{
					discount = discount.add(config.get("discount_amount").getAsBigDecimal());
				}
			}
			BigDecimal pay = total.subtract(discount);
			// Points pay the amount times the store's rate, at most one yuan per point, whole points used.
			BigDecimal exchangeMoney = BigDecimal.ZERO;
			int score = number(user, "score").intValue();
			if ("1".equals(req.get("all_score")))
			{
				exchangeMoney = pay.multiply(store.get("store_deduction_score_rate").getAsBigDecimal())
						.min(BigDecimal.valueOf(score)).setScale(2, RoundingMode.HALF_UP);
				score -= exchangeMoney.setScale(0, RoundingMode.CEILING).intValue();
				pay = pay.subtract(exchangeMoney);
			}
			// The balance pays the whole rest, in whole units, if the store allows it and it covers it.
			int cbmoney = number(user, "cbmoney").intValue();
			int cbUsed = 0;
			if ("1".equals(req.get("cbmoney")))
			{
				cbUsed = pay.setScale(0, RoundingMode.CEILING).intValue();
				if (!"1".equals(store.get("can_cbmoney_deduction").getAsString()) || cbUsed > cbmoney)
				{
					return ShopServer.fail(req, "创呗不可抵扣");
				}
				pay = BigDecimal.ZERO;
			}
			user.addProperty("score", score);
			user.addProperty("cbmoney", cbmoney - cbUsed);
			JsonArray orders = s.data.getAsJsonArray("orders");
			int id = 0;
			for (JsonElement e : orders)
			{
				id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
			}
			JsonObject order = new JsonObject();
			order.addProperty("id", String.valueOf(++id));
			order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
			order.addProperty("user_id", user.get("id").getAsString());
			order.addProperty("store_id", req.get("location_id"));
			order.addProperty("type", 2);
			order.addProperty("create_time", OrderRoutes.now());
			order.addProperty("total_price", total);
			order.addProperty("discount_price", discount);
			order.addProperty("exchange_money", exchangeMoney);
			order.addProperty("exchange_cbmoney", cbUsed);
			order.addProperty("pay_amount", pay);
			order.addProperty("pay_status", 0);
			orders.add(order);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("order_id", id);
			return o;
		});
		s.route("store_pay", "instructions", req -> {
			JsonObject store = s.require("stores", req.get("location_id"), "商家不存在");
			JsonObject o = ShopServer.ok(req);
			o.addProperty("instructions", store.get("pay_instructions").getAsString());
			return o;
		});
		s.route("uc_account", "save_pay_pwd", req -> {
			String password = req.get("pay_password");
			if (!req.loggedIn().get("mobile").getAsString().equals(req.get("mobile")))
			{
				return ShopServer.fail(req, "手机号与账号不符");
			} else if (password == null || password.length() < 6)
			{
				return ShopServer.fail(req, "支付密码至少6位");
			}
			req.user.addProperty("pay_password", password);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("info", "支付密码设置成功");
			return o;
		});
	}

	private static BigDecimal money(String value)
	{
		return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
	}
}
