package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The user's orders: the cashier quote and payment of an order and of a discount (store pay) order,
 * the pay result, the pay code with its QR code and barcode images, order details and the order
 * list. Computed from the seed orders (type 1 goods, 2 store pay, 3 exchange, 4 recharge; items
 * priced, pay_status, pay_amount paid so far), the payment types (fee added when the type pays
 * something) and the user's balance (money).
 */
class OrderRoutes
{
	private static final Random RANDOM = new Random();

	/** What an order costs with the chosen payment type and balance use. */
	static class Quote
	{
		double total;
		double paid;
		double balance;
		boolean useBalance;
		double balanceUsed;
		JsonObject payment;
		double fee;
		double payPrice;
	}

	static void register(ShopServer s)
	{
		s.route("cashier", "order_price", req -> {
			JsonObject order = order(s, req);
			if (unpaidError(req, order) != null)
			{
				return ShopServer.fail(req, unpaidError(req, order));
			}
			Quote q = quote(s, req, order, true);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "收银台");
			o.addProperty("payment", q.payment == null ? 0 : q.payment.get("id").getAsInt());
			o.addProperty("all_account_money", q.useBalance ? 1 : 0);
			o.addProperty("total_price", money(q.total));
			o.addProperty("pay_price", money(q.payPrice));
			o.addProperty("payment_fee", q.fee);
			o.addProperty("pay_amount", money(q.paid));
			o.addProperty("account_money", money(q.balance));
			o.addProperty("has_account", q.balance > 0 ? 1 : 0);
			o.add("payment_list", paymentList(s));
			return o;
		});
		s.route("cashier", "discount_price", req -> {
			JsonObject order = order(s, req);
			if (unpaidError(req, order) != null)
			{
				return ShopServer.fail(req, unpaidError(req, order));
			}
			Quote q = quote(s, req, order, true);
			JsonObject info = new JsonObject();
			info.addProperty("total_price", q.total - q.paid);
			// the fee of the default payment type
			info.addProperty("payment_fee", money(fee(defaultPayment(s))));
			JsonObject o = ShopServer.ok(req);
			o.add("order_info", info);
			o.addProperty("account_money", money(q.balance));
			o.addProperty("has_account", q.balance > 0 ? 1 : 0);
			JsonArray list = paymentList(s);
			o.addProperty("show_payment", list.size() > 0 ? 1 : 0);
			o.add("payment_list", list);
			return o;
		});
		s.route("cashier", "order_pay", req -> pay(s, req));
		s.route("cashier", "discount_pay", req -> pay(s, req));
		s.route("payment", "done", req -> {
			JsonObject order = order(s, req);
			if (order == null)
			{
				return ShopServer.fail(req, req.user == null ? "请先登录" : "订单不存在");
			}
			if (order.get("pay_status").getAsInt() != 1)
			{
				return ShopServer.fail(req, "订单未支付");
			}
			int type = order.get("type").getAsInt();
			JsonObject o = ShopServer.ok(req);
			o.addProperty("order_sn", order.get("order_sn").getAsString());
			o.addProperty("buy_type", type == 3 ? "1" : "0");
			o.addProperty("order_type", type == 4 ? "1" : "0");
			if (type == 4)
			{
				o.addProperty("pay_info", "充值成功，到账¥" + money(total(order)));
			}
			o.addProperty("is_main", stores(s, order).size() > 1 ? "1" : "0");
			if (order.has("consignee"))
			{
				o.add("consignee_info", order.get("consignee"));
			}
			JsonArray coupons = new JsonArray();
			if (type == 1)
			{
				// one coupon per unit bought, numbered after the order
				int count = 0;
				for (JsonElement e : order.getAsJsonArray("items"))
				{
					count += e.getAsJsonObject().get("number").getAsInt();
				}
				for (int i = 1; i <= count; i++)
				{
					JsonObject c = new JsonObject();
					c.addProperty("sn", order.get("order_sn").getAsString() + String.format("%02d", i));
					coupons.add(c);
				}
				o.addProperty("coupon_name", firstItem(order).get("name").getAsString());
			}
			o.add("couponlist", coupons);
			return o;
		});
		s.route("payment", "pay_code", req -> {
			if (req.user == null)
			{
				return ShopServer.fail(req, "请先登录");
			}
			// 18 digits: 28, the user's id in 4 digits, 12 random digits
			StringBuilder code = new StringBuilder("28").append(String.format("%04d", req.user.get("id").getAsInt()));
			for (int i = 0; i < 12; i++)
			{
				code.append(RANDOM.nextInt(10));
			}
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "付款码");
			o.addProperty("barcode", code.toString());
			o.addProperty("qrcode", s.getUrl() + "/paycode.png?type=qr&code=" + code);
			o.addProperty("barcodeUrl", s.getUrl() + "/paycode.png?type=bar&code=" + code);
			return o;
		});
		s.image("/paycode.png", params -> png("qr".equals(params.get("type"))
				? new MultiFormatWriter().encode(params.get("code"), BarcodeFormat.QR_CODE, 300, 300)
				: new MultiFormatWriter().encode(params.get("code"), BarcodeFormat.CODE_128, 600, 150)));
		s.route("uc_order", "view", req -> {
			JsonObject order = order(s, req);
			if (order == null)
			{
				return ShopServer.fail(req, req.user == null ? "请先登录" : "订单不存在");
			}
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "订单详情");
			o.addProperty("order_sn", order.get("order_sn").getAsString());
			o.addProperty("state", state(order));
			o.addProperty("total_price", money(total(order)));
			o.addProperty("pay_amount", money(order.get("pay_amount").getAsDouble()));
			JsonArray items = new JsonArray();
			for (JsonElement e : order.getAsJsonArray("items"))
			{
				JsonObject item = e.getAsJsonObject();
				JsonObject i = new JsonObject();
				i.addProperty("name", item.get("name").getAsString());
				i.addProperty("number", item.get("number").getAsInt());
				i.addProperty("price", money(item.get("price").getAsDouble()));
				items.add(i);
			}
			o.add("items", items);
			return o;
		});
		s.route("uc_order", "index", req -> {
			if (req.user == null)
			{
				return ShopServer.fail(req, "请先登录");
			}
			int type = Integer.parseInt(req.get("type"));
			int status = Integer.parseInt(req.get("status"));
			List<JsonObject> orders = new ArrayList<>();
			for (JsonElement e : s.filter("orders", "user_id", req.user.get("id").getAsString()))
			{
				JsonObject order = e.getAsJsonObject();
				int paid = order.get("pay_status").getAsInt();
				if ((type == 0 || order.get("type").getAsInt() == type) && (status == 0 || status == paid + 1))
				{
					orders.add(order);
				}
			}
			orders.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
			JsonArray list = new JsonArray();
			for (JsonObject order : orders)
			{
				int count = order.getAsJsonArray("items").size();
				JsonObject o = new JsonObject();
				o.addProperty("id", order.get("id").getAsString());
				o.addProperty("order_sn", order.get("order_sn").getAsString());
				o.addProperty("state", state(order));
				o.addProperty("name", firstItem(order).get("name").getAsString() + (count > 1 ? "等" + count + "件" : ""));
				o.addProperty("total_price", money(total(order)));
				list.add(o);
			}
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "我的订单");
			o.add("list", list);
			return o;
		});
	}

	/**
	 * Pays the order: from the balance when "all_account_money" is 1 and the balance covers the rest
	 * (the order is then paid), else hands back the chosen payment type's sdk_code for what is left.
	 */
	private static JsonObject pay(ShopServer s, ShopServer.Req req)
	{
		JsonObject order = order(s, req);
		if (unpaidError(req, order) != null)
		{
			return ShopServer.fail(req, unpaidError(req, order));
		}
		Quote q = quote(s, req, order, false);
		JsonObject o = ShopServer.ok(req);
		o.addProperty("order_id", order.get("id").getAsString());
		if (q.useBalance && q.payPrice == 0)
		{
			req.user.addProperty("money", q.balance - q.balanceUsed);
			order.addProperty("pay_amount", q.total);
			order.addProperty("pay_status", 1);
			o.addProperty("pay_status", 1);
			return o;
		}
		if (q.payment == null)
		{
			return ShopServer.fail(req, q.useBalance ? "余额不足，请选择支付方式" : "请选择支付方式");
		}
		JsonObject config = new JsonObject();
		config.addProperty("order_sn", order.get("order_sn").getAsString());
		config.addProperty("money", money(q.payPrice));
		config.addProperty("subject", firstItem(order).get("name").getAsString());
		JsonObject sdk = new JsonObject();
		sdk.addProperty("pay_sdk_type", q.payment.get("sdk").getAsString());
		sdk.add("config", config);
		JsonObject code = new JsonObject();
		code.add("sdk_code", sdk);
		o.addProperty("pay_status", 0);
		o.add("payment_code", code);
		return o;
	}

	/**
	 * The quote for the request's "payment" (a type id) and "all_account_money" ("1": use the
	 * balance). With neither given and defaults allowed: the balance when it covers the rest, else
	 * the default payment type.
	 */
	private static Quote quote(ShopServer s, ShopServer.Req req, JsonObject order, boolean defaults)
	{
		Quote q = new Quote();
		q.total = total(order);
		q.paid = order.get("pay_amount").getAsDouble();
		q.balance = req.user.get("money").getAsDouble();
		double rest = q.total - q.paid;
		String payment = req.get("payment");
		String all = req.get("all_account_money");
		if (defaults && isEmpty(payment) && isEmpty(all))
		{
			q.useBalance = q.balance >= rest;
			q.payment = q.useBalance ? null : defaultPayment(s);
		} else
		{
			q.useBalance = "1".equals(all);
			q.payment = isEmpty(payment) ? null : s.find("payments", "id", payment);
		}
		q.balanceUsed = q.useBalance ? Math.min(q.balance, rest) : 0;
		double left = rest - q.balanceUsed;
		q.fee = q.payment != null && left > 0 ? fee(q.payment) : 0;
		q.payPrice = left + q.fee;
		return q;
	}

	/** The user's order of the request's "id", or null. */
	private static JsonObject order(ShopServer s, ShopServer.Req req)
	{
		JsonObject order = req.user == null ? null : s.find("orders", "id", String.valueOf(req.get("id")));
		return order != null && order.get("user_id").getAsString().equals(req.user.get("id").getAsString()) ? order : null;
	}

	/** Why the order can't be quoted or paid, or null. */
	private static String unpaidError(ShopServer.Req req, JsonObject order)
	{
		if (req.user == null)
		{
			return "请先登录";
		}
		if (order == null)
		{
			return "订单不存在";
		}
		return order.get("pay_status").getAsInt() == 1 ? "订单已支付" : null;
	}

	private static JsonArray paymentList(ShopServer s)
	{
		JsonArray list = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("payments"))
		{
			JsonObject p = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("id", p.get("id").getAsString());
			o.addProperty("name", p.get("name").getAsString());
			o.addProperty("fee_amount", money(fee(p)));
			list.add(o);
		}
		return list;
	}

	private static JsonObject defaultPayment(ShopServer s)
	{
		return s.find("payments", "is_default", "1");
	}

	private static double fee(JsonObject payment)
	{
		return payment == null ? 0 : payment.get("fee").getAsDouble();
	}

	private static double total(JsonObject order)
	{
		double total = 0;
		for (JsonElement e : order.getAsJsonArray("items"))
		{
			JsonObject item = e.getAsJsonObject();
			total += item.get("price").getAsDouble() * item.get("number").getAsInt();
		}
		return total;
	}

	/** The stores of the order's deals. */
	private static Set<String> stores(ShopServer s, JsonObject order)
	{
		Set<String> stores = new HashSet<>();
		for (JsonElement e : order.getAsJsonArray("items"))
		{
			JsonObject item = e.getAsJsonObject();
			JsonObject deal = item.has("deal_id") ? s.find("deals", "id", item.get("deal_id").getAsString()) : null;
			if (deal != null)
			{
				stores.add(deal.get("store_id").getAsString());
			}
		}
		return stores;
	}

	private static JsonObject firstItem(JsonObject order)
	{
		return order.getAsJsonArray("items").get(0).getAsJsonObject();
	}

	private static String state(JsonObject order)
	{
		return order.get("pay_status").getAsInt() == 1 ? "已付款" : "待付款";
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	/** An amount as the app shows it: at most 2 decimals, no trailing zeros. */
	private static String money(double amount)
	{
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static byte[] png(BitMatrix matrix) throws Exception
	{
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++)
		{
			for (int y = 0; y < matrix.getHeight(); y++)
			{
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
