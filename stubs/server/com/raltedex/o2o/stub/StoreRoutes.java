package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.raltedex.o2o.stub.ShopServer.copy;
import static com.raltedex.o2o.stub.ShopServer.number;
import static com.raltedex.o2o.stub.ShopServer.plain;

/**
 * The shop server's store pages: a store's detail (its coupons, events, group purchases, goods,
 * comments, other branches of its supplier, and the user's value card of that supplier), claiming
 * the value card, a coupon's detail and receiving it, and a store's group purchases and goods.
 * Deals with "is_shop" "1" are goods, the others group purchases. Claimed cards are kept in
 * "cards", received coupons in "user_youhuis".
 */
final class StoreRoutes
{
	static void register(ShopServer s)
	{
		s.route("store", "index", req -> {
			JsonObject store = s.require("stores", req.get("data_id"), "商家不存在");
			String id = store.get("id").getAsString();
			JsonObject o = ShopServer.ok(req);
			JsonObject info = copy(store, "name", "preview", "ref_avg_price", "address", "route", "tel", "brief",
					"open_store_payment", "store_area");
			info.addProperty("preview", s.picture(store, "preview"));
			JsonArray comments = DealRoutes.comments(s, "store", id);
			info.addProperty("avg_point", DealRoutes.avgPoint(comments));
			JsonArray promotes = new JsonArray();
			for (JsonElement e : s.filter("promotions", "location_id", id))
			{
				JsonObject config = e.getAsJsonObject().getAsJsonObject("config");
				JsonObject p = new JsonObject();
				p.addProperty("description", "满" + plain(number(config, "discount_limit")) + "减" + plain(number(config, "discount_amount")));
				promotes.add(p);
			}
			info.add("promotes", promotes);
			o.add("store_info", info);
			JsonArray youhuis = new JsonArray();
			for (JsonElement e : s.filter("youhuis", "store_id", id))
			{
				JsonObject y = copy(e.getAsJsonObject(), "id", "name");
				y.addProperty("icon", s.picture(e.getAsJsonObject(), "icon"));
				y.addProperty("format_end_time", "有效期至" + e.getAsJsonObject().get("end_time").getAsString());
				youhuis.add(y);
			}
			o.add("youhui_list", youhuis);
			JsonArray events = new JsonArray();
			for (JsonElement e : s.filter("events", "store_id", id))
			{
				JsonObject event = e.getAsJsonObject().deepCopy();
				event.addProperty("icon", s.picture(event, "icon"));
				events.add(event);
			}
			o.add("event_list", events);
			JsonArray tuan = deals(s, id, false);
			o.add("tuan_list", tuan);
			o.addProperty("tuan_count", String.valueOf(tuan.size()));
			JsonArray goods = deals(s, id, true);
			o.add("deal_list", goods);
			o.addProperty("deal_count", String.valueOf(goods.size()));
			o.add("dp_list", comments);
			JsonArray others = new JsonArray();
			for (JsonElement e : s.filter("stores", "supplier_id", store.get("supplier_id").getAsString()))
			{
				if (e != store)
				{
					others.add(copy(e.getAsJsonObject(), "id", "name", "address"));
				}
			}
			o.add("other_supplier_location", others);
			JsonObject supplier = s.find("suppliers", "id", store.get("supplier_id").getAsString());
			o.add("supplier_info", copy(supplier, "id", "is_open_card", "is_open_card_pass"));
			JsonObject card = card(s, req, supplier.get("id").getAsString());
			if (card != null)
			{
				o.add("card_info", copy(card, "card_sn"));
			}
			return o;
		});
		s.route("store", "card", req -> {
			req.loggedIn();
			JsonObject supplier = s.find("suppliers", "id", req.get("supplier_id"));
			if (supplier == null || !"1".equals(supplier.get("is_open_card").getAsString()))
			{
				return ShopServer.fail(req, "该商家未开通会员卡");
			}
			if (card(s, req, req.get("supplier_id")) != null)
			{
				return ShopServer.fail(req, "您已领取过会员卡");
			}
			JsonArray cards = s.data.getAsJsonArray("cards");
			JsonObject card = new JsonObject();
			card.add("user_id", req.user.get("id"));
			card.addProperty("supplier_id", req.get("supplier_id"));
			card.addProperty("card_sn", String.format("VC%s%06d", req.get("supplier_id"), cards.size() + 1));
			cards.add(card);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("info", "领取成功");
			return o;
		});
		s.route("store", "tuan", req -> {
			JsonObject o = ShopServer.ok(req);
			o.add("tuan_list", deals(s, req.get("data_id"), false));
			return o;
		});
		s.route("store", "goods", req -> {
			JsonObject o = ShopServer.ok(req);
			JsonArray goods = new JsonArray();
			for (JsonElement e : deals(s, req.get("data_id"), true))
			{
				JsonObject g = e.getAsJsonObject();
				g.add("f_icon", g.remove("f_icon_v1"));
				goods.add(g);
			}
			o.add("deal_list", goods);
			return o;
		});
		s.route("youhui", "index", req -> {
			JsonObject youhui = s.require("youhuis", req.get("data_id"), "优惠券不存在");
			JsonObject o = ShopServer.ok(req);
			o.addProperty("icon", s.picture(youhui, "icon"));
			for (String key : new String[]{"name", "total_num", "point_limit", "score_limit", "user_limit",
					"format_expire", "description"})
			{
				o.add(key, youhui.get(key));
			}
			o.addProperty("format_end_time", "有效期至" + youhui.get("end_time").getAsString());
			o.addProperty("user_count", s.filter("user_youhuis", "youhui_id", youhui.get("id").getAsString()).size());
			JsonObject store = s.find("stores", "id", youhui.get("store_id").getAsString());
			o.add("location", copy(store, "id", "name", "address"));
			o.addProperty("branch_count", s.filter("stores", "supplier_id", store.get("supplier_id").getAsString()).size());
			o.addProperty("deal_count", deals(s, store.get("id").getAsString(), true).size());
			JsonArray comments = DealRoutes.comments(s, "youhui", youhui.get("id").getAsString());
			o.add("dp_list", comments);
			o.addProperty("avg_point", DealRoutes.avgPoint(comments));
			return o;
		});
		s.route("youhui", "receive", req -> {
			req.loggedIn();
			JsonObject youhui = s.require("youhuis", req.get("data_id"), "优惠券不存在");
			JsonArray taken = s.filter("user_youhuis", "youhui_id", youhui.get("id").getAsString());
			if (ShopServer.filter(taken, "user_id", req.user.get("id").getAsString()).size() >= youhui.get("user_limit").getAsInt())
			{
				return ShopServer.fail(req, "每人限领" + youhui.get("user_limit").getAsString() + "张");
			}
			if (taken.size() >= youhui.get("total_num").getAsInt())
			{
				return ShopServer.fail(req, "优惠券已领完");
			}
			JsonObject mine = new JsonObject();
			mine.add("user_id", req.user.get("id"));
			mine.add("youhui_id", youhui.get("id"));
			s.data.getAsJsonArray("user_youhuis").add(mine);
			JsonObject o = ShopServer.ok(req);
			o.addProperty("info", "领取成功");
			return o;
		});
	}

	/** The store's deals as list rows: its goods, or its group purchases. */
	private static JsonArray deals(ShopServer s, String storeId, boolean goods)
	{
		JsonArray out = new JsonArray();
		for (JsonElement e : s.filter("deals", "store_id", storeId))
		{
			JsonObject d = e.getAsJsonObject();
			if (goods == (d.has("is_shop") && "1".equals(d.get("is_shop").getAsString())))
			{
				JsonObject row = copy(d, "id", "name", "origin_price", "current_price", "return_str", "buy_count");
				row.addProperty("f_icon_v1", s.picture(d, "icon"));
				out.add(row);
			}
		}
		return out;
	}

	/** The logged-in user's card of the supplier, or null. */
	private static JsonObject card(ShopServer s, ShopServer.Req req, String supplierId)
	{
		JsonArray mine = req.user == null ? new JsonArray()
				: ShopServer.filter(s.filter("cards", "user_id", req.user.get("id").getAsString()), "supplier_id", supplierId);
		return mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
	}
}
