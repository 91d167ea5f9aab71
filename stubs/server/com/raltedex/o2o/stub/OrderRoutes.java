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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.raltedex.o2o.stub.ShopServer.number;
import static com.raltedex.o2o.stub.ShopServer.plain;
import static com.raltedex.o2o.stub.ShopServer.yuan;

/**
 * The shop server stand-in's orders: the cashier quote and payment, the pay result, the pay code with its QR code
 * and barcode images, order details and the order list; and the helpers PayRoutes and
 * DiscountRoutes share. All orders are in data.orders, each with: user_id, store_id, type (1
 * shopping, 2 discount/store pay, 3 exchange, 4 recharge), order_sn, create_time, total_price, the
 * optional discount_price, user_discount, exchange_money and exchange_cbmoney taken off it,
 * pay_amount (what is left to pay), pay_status (1 paid) with pay_time, and items (name, price,
 * number, deal_id) where the order has goods. Payment types add their fee when they pay something.
 */
class OrderRoutes
{
	private static final Random RANDOM = new Random();

	private static class Quote
	{
		BigDecimal total;
		BigDecimal balance;
		boolean useBalance;
		JsonObject payment;
		BigDecimal fee = BigDecimal.ZERO;
		BigDecimal payPrice;
	}

	static void register(ShopServer s)
	{
		s.route("cashier", "order_price", req -> {
			JsonObject order = unpaidOrder(s, req, req.get("id"));
			Quote q = quote(s, req, order, true);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "收银台");
			o.addProperty("payment", q.payment == null ? 0 : q.payment.get("id").getAsInt());
			o.addProperty("all_account_money", q.useBalance ? 1 : 0);
			o.addProperty("total_price", plain(q.total));
			o.addProperty("pay_price", plain(q.payPrice));
			o.addProperty("payment_fee", q.fee);
			o.addProperty("pay_amount", plain(paid(order)));
			o.addProperty("account_money", plain(q.balance));
			o.addProperty("has_account", q.balance.signum() > 0 ? 1 : 0);
			o.add("payment_list", paymentList(s));
			return o;
		});
		s.route("cashier", "discount_price", req -> {
			JsonObject order = unpaidOrder(s, req, req.get("id"));
			BigDecimal balance = number(req.user, "money");
			JsonObject info = new JsonObject();
			info.addProperty("total_price", number(order, "pay_amount"));
			info.addProperty("payment_fee", plain(number(s.find("payments", "is_default", "1"), "fee")));
			JsonObject o = ShopServer.ok(req);
			o.add("order_info", info);
			o.addProperty("account_money", plain(balance));
			o.addProperty("has_account", balance.signum() > 0 ? 1 : 0);
			JsonArray list = paymentList(s);
			o.addProperty("show_payment", list.size() > 0 ? 1 : 0);
			o.add("payment_list", list);
			return o;
		});
		s.route("cashier", "order_pay", req -> pay(s, req));
		s.route("cashier", "discount_pay", req -> pay(s, req));
		s.route("payment", "done", req -> {
			JsonObject order = order(s, req, req.get("id"));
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
				o.addProperty("pay_info", "充值成功，到账¥" + plain(number(order, "total_price")));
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
				for (JsonElement e : items(order))
				{
					count += e.getAsJsonObject().get("number").getAsInt();
				}
				for (int i = 1; i <= count; i++)
				{
					JsonObject c = new JsonObject();
					c.addProperty("sn", order.get("order_sn").getAsString() + String.format("%02d", i));
					coupons.add(c);
				}
				o.addProperty("coupon_name", items(order).get(0).getAsJsonObject().get("name").getAsString());
			}
			o.add("couponlist", coupons);
			return o;
		});
		s.route("payment", "pay_code", req -> {
			// 18 digits: 28, the user's id in 4 digits, 12 random digits
			StringBuilder code = new StringBuilder("28").append(String.format("%04d", req.loggedIn().get("id").getAsInt()));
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
			JsonObject order = order(s, req, req.get("id"));
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "订单详情");
			o.addProperty("order_sn", order.get("order_sn").getAsString());
			o.addProperty("state", state(order));
			o.addProperty("total_price", plain(number(order, "total_price")));
			o.addProperty("pay_amount", plain(paid(order)));
			JsonArray items = new JsonArray();
			for (JsonElement e : items(order))
			{
				JsonObject item = e.getAsJsonObject();
				JsonObject i = new JsonObject();
				i.addProperty("name", item.get("name").getAsString());
				i.addProperty("number", item.get("number").getAsInt());
				i.addProperty("price", plain(number(item, "price")));
				items.add(i);
			}
			o.add("items", items);
			return o;
		});
		s.route("uc_order", "index", req -> {
			int type = Integer.parseInt(req.get("type"));
			int status = Integer.parseInt(req.get("status"));
			JsonArray list = new JsonArray();
			for (JsonObject order : orders(s, req))
			{
				if ((type == 0 || order.get("type").getAsInt() == type) && (status == 0 || status == order.get("pay_status").getAsInt() + 1))
				{
					JsonObject o = new JsonObject();
					o.addProperty("id", order.get("id").getAsString());
					o.addProperty("order_sn", order.get("order_sn").getAsString());
					o.addProperty("state", state(order));
					o.addProperty("name", name(s, order));
					o.addProperty("total_price", plain(number(order, "total_price")));
					list.add(o);
				}
			}
			JsonObject o = ShopServer.ok(req);
			o.addProperty("page_title", "我的订单");
			o.add("list", list);
			return o;
		});
	}

	/**
	 * Pays the order: from the balance when "all_account_money" is 1 and the balance covers it, else
	 * hands back the chosen payment type's sdk_code for what the balance leaves.
	 */
	private static JsonObject pay(ShopServer s, ShopServer.Req req) throws ShopServer.Refused
	{
		JsonObject order = unpaidOrder(s, req, req.get("id"));
		Quote q = quote(s, req, order, false);
		JsonObject o = ShopServer.ok(req);
		o.addProperty("order_id", order.get("id").getAsString());
		if (q.useBalance && payFromBalance(req, order))
		{
			o.addProperty("pay_status", 1);
			return o;
		}
		if (q.payment == null)
		{
			return ShopServer.fail(req, q.useBalance ? "余额不足，请选择支付方式" : "请选择支付方式");
		}
		JsonObject code = new JsonObject();
		code.add("sdk_code", sdk(s, q.payment, order, q.payPrice));
		o.addProperty("pay_status", 0);
		o.add("payment_code", code);
		return o;
	}

	/**
	 * The quote for the request's "payment" (a type id) and "all_account_money" ("1": use the
	 * balance). With neither given and defaults allowed: the balance when it covers the order, else
	 * the default payment type.
	 */
	private static Quote quote(ShopServer s, ShopServer.Req req, JsonObject order, boolean defaults)
	{
		Quote q = new Quote();
		q.total = number(order, "pay_amount");
		q.balance = number(req.user, "money");
		String payment = req.get("payment");
		String all = req.get("all_account_money");
		if (defaults && isEmpty(payment) && isEmpty(all))
		{
			q.useBalance = q.balance.compareTo(q.total) >= 0;
			q.payment = q.useBalance ? null : s.find("payments", "is_default", "1");
		} else
		{
			q.useBalance = "1".equals(all);
			q.payment = isEmpty(payment) ? null : s.find("payments", "id", payment);
		}
		BigDecimal left = q.useBalance ? q.total.subtract(q.total.min(q.balance)) : q.total;
		if (q.payment != null && left.signum() > 0)
		{
			q.fee = number(q.payment, "fee");
		}
		q.payPrice = left.add(q.fee);
		return q;
	}

	/** The session user's order of that id; refused when there is none. */
	private static JsonObject order(ShopServer s, ShopServer.Req req, String id) throws ShopServer.Refused
	{
		JsonArray mine = s.filter("orders", "user_id", req.loggedIn().get("id").getAsString());
		JsonArray order = ShopServer.filter(mine, "id", String.valueOf(id));
		if (order.size() == 0)
		{
			throw new ShopServer.Refused("订单不存在");
		}
		return order.get(0).getAsJsonObject();
	}

	static JsonObject unpaidOrder(ShopServer s, ShopServer.Req req, String id) throws ShopServer.Refused
	{
		JsonObject order = order(s, req, id);
		if (order.get("pay_status").getAsInt() == 1)
		{
			throw new ShopServer.Refused("订单已支付");
		}
		return order;
	}

	/** The session user's orders, newest first. */
	static List<JsonObject> orders(ShopServer s, ShopServer.Req req) throws ShopServer.Refused
	{
		List<JsonObject> orders = new ArrayList<>();
		for (JsonElement e : s.filter("orders", "user_id", req.loggedIn().get("id").getAsString()))
		{
			orders.add(e.getAsJsonObject());
		}
		orders.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
		return orders;
	}

	/** Pays the order's pay_amount from the user's balance; false, changing nothing, when it is short. */
	static boolean payFromBalance(ShopServer.Req req, JsonObject order)
	{
		BigDecimal money = number(req.user, "money");
		BigDecimal price = number(order, "pay_amount");
		if (money.compareTo(price) < 0)
		{
			return false;
		}
		req.user.addProperty("money", money.subtract(price));
		order.addProperty("pay_status", 1);
		order.addProperty("pay_time", now());
		return true;
	}

	/** What the payment type's service needs to take the amount for the order. */
	static JsonObject sdk(ShopServer s, JsonObject payment, JsonObject order, BigDecimal amount)
	{
		JsonObject config = new JsonObject();
		config.addProperty("order_sn", order.get("order_sn").getAsString());
		config.addProperty("money", yuan(amount));
		config.addProperty("subject", name(s, order));
		JsonObject sdk = new JsonObject();
		sdk.addProperty("pay_sdk_type", payment.get("sdk").getAsString());
		sdk.add("config", config);
		return sdk;
	}

	static JsonObject store(ShopServer s, JsonObject order)
	{
		return s.find("stores", "id", order.get("store_id").getAsString());
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static BigDecimal paid(JsonObject order)
	{
		return order.get("pay_status").getAsInt() == 1 ? number(order, "pay_amount") : BigDecimal.ZERO;
	}

	private static JsonArray items(JsonObject order)
	{
		return order.has("items") ? order.getAsJsonArray("items") : new JsonArray();
	}

	/** The first item's name with the count of items, or for an order without items its store's discount buy. */
	private static String name(ShopServer s, JsonObject order)
	{
		JsonArray items = items(order);
		if (items.size() == 0)
		{
			return store(s, order).get("name").getAsString() + " 优惠买单";
		}
		return items.get(0).getAsJsonObject().get("name").getAsString() + (items.size() > 1 ? "等" + items.size() + "件" : "");
	}

	private static Set<String> stores(ShopServer s, JsonObject order)
	{
		Set<String> stores = new HashSet<>();
		for (JsonElement e : items(order))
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

	private static String state(JsonObject order)
	{
		return order.get("pay_status").getAsInt() == 1 ? "已付款" : "待付款";
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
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
			o.addProperty("fee_amount", plain(number(p, "fee")));
			list.add(o);
		}
		return list;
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
