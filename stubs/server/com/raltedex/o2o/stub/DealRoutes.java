package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static com.raltedex.o2o.stub.ShopServer.number;

/**
 * The shop server's goods page and comment requests: a deal's detail and its recommended deals
 * (from the seed's deals), and the comments of a deal (unpaged) or of a coupon, event or store
 * (paged), from the seed's comments, whose "type" is deal, youhui, event or store and whose
 * "data_id" is the id of what they comment on.
 */
class DealRoutes
{
	static final int PAGE_SIZE = 3;

	static void register(ShopServer s)
	{
		s.route("deal", "index", req -> detail(s, req));
		s.route("deal", "suggest", req -> suggest(s, req));
		s.route("deal", "dp_list", req -> {
			JsonObject o = ShopServer.ok(req);
			o.add("list", comments(s, "deal", req.get("data_id")));
			return o;
		});
		for (String type : new String[]{"youhui", "event", "store"})
		{
			s.route(type, "dp_list", req -> pagedComments(s, req, type));
		}
	}

	private static JsonObject detail(ShopServer s, ShopServer.Req req) throws ShopServer.Refused
	{
		JsonObject deal = s.require("deals", req.get("data_id"), "商品不存在");
		JsonObject o = ShopServer.ok(req);
		o.add("name", deal.get("name"));
		o.addProperty("icon", icon(s, deal));
		o.addProperty("current_price", price(deal, "current_price"));
		o.add("deal_tags", wrap(deal.getAsJsonArray("tags"), "v"));
		o.add("promotes_list", wrap(deal.getAsJsonArray("promotes"), "content"));
		JsonArray goods = new JsonArray();
		for (JsonElement id : deal.getAsJsonArray("relate_ids"))
		{
			JsonObject d = s.find("deals", "id", id.getAsString());
			JsonObject g = new JsonObject();
			g.add("id", d.get("id"));
			g.addProperty("f_icon_middle", icon(s, d));
			g.addProperty("current_price", price(d, "current_price"));
			goods.add(g);
		}
		JsonObject relate = new JsonObject();
		relate.add("goodsList", goods);
		o.add("relate_data", relate);
		JsonArray others = new JsonArray();
		for (JsonElement e : s.filter("deals", "store_id", deal.get("store_id").getAsString()))
		{
			if (e != deal)
			{
				others.add(row(s, e.getAsJsonObject()));
			}
		}
		o.add("other_location_deal", others);
		return o;
	}

	/** The other deals of the same category, best sellers first. */
	private static JsonObject suggest(ShopServer s, ShopServer.Req req) throws ShopServer.Refused
	{
		JsonObject deal = s.require("deals", req.get("data_id"), "商品不存在");
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : s.filter("deals", "cate_id", deal.get("cate_id").getAsString()))
		{
			if (e != deal)
			{
				list.add(e.getAsJsonObject());
			}
		}
		list.sort((a, b) -> b.get("buy_count").getAsInt() - a.get("buy_count").getAsInt());
		JsonArray rows = new JsonArray();
		for (JsonObject d : list)
		{
			JsonObject r = row(s, d);
			r.addProperty("f_current_price", ShopServer.yuan(number(d, "current_price")));
			rows.add(r);
		}
		JsonObject o = ShopServer.ok(req);
		o.add("recommend_data", rows);
		return o;
	}

	private static JsonObject row(ShopServer s, JsonObject d)
	{
		JsonObject r = ShopServer.copy(d, "id", "name", "return_str", "buy_count");
		r.addProperty("icon", icon(s, d));
		r.addProperty("origin_price", price(d, "origin_price"));
		r.addProperty("current_price", price(d, "current_price"));
		return r;
	}

	private static String icon(ShopServer s, JsonObject d)
	{
		return s.picture(d, "icon");
	}

	private static String price(JsonObject d, String key)
	{
		return ShopServer.plain(number(d, key));
	}

	/** One page of the comments, the page count, a title with their number and their average point. */
	private static JsonObject pagedComments(ShopServer s, ShopServer.Req req, String type)
	{
		JsonArray all = comments(s, type, req.get("data_id"));
		int page = req.get("page") == null ? 1 : Integer.parseInt(req.get("page"));
		int from = Math.min((page - 1) * PAGE_SIZE, all.size());
		JsonArray list = new JsonArray();
		all.asList().subList(from, Math.min(from + PAGE_SIZE, all.size())).forEach(list::add);
		JsonObject o = ShopServer.ok(req);
		o.addProperty("page_title", "全部评价(" + all.size() + ")");
		o.add("dp_list", list);
		JsonObject p = new JsonObject();
		p.addProperty("page", page);
		p.addProperty("page_total", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		o.add("page", p);
		JsonObject supplier = new JsonObject();
		supplier.addProperty("avg_point", avgPoint(all));
		o.add("supplier_info", supplier);
		return o;
	}

	static JsonArray comments(ShopServer s, String type, String dataId)
	{
		return ShopServer.filter(s.filter("comments", "type", type), "data_id", dataId);
	}

	/** The mean point of the comments to one decimal, 0 with none. */
	static double avgPoint(JsonArray comments)
	{
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : comments)
		{
			sum = sum.add(number(e.getAsJsonObject(), "point"));
		}
		return comments.size() == 0 ? 0
				: sum.divide(BigDecimal.valueOf(comments.size()), 1, RoundingMode.HALF_UP).doubleValue();
	}

	/** Each string of values as an object {key: value}. */
	private static JsonArray wrap(JsonArray values, String key)
	{
		JsonArray a = new JsonArray();
		for (JsonElement v : values)
		{
			JsonObject o = new JsonObject();
			o.add(key, v);
			a.add(o);
		}
		return a;
	}
}
