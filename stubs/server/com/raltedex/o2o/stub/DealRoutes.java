package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop server's goods page and comment requests: a deal's detail and its recommended deals
 * (from the seed's deals), and the comments of a deal (unpaged) or of a coupon, event or store
 * (paged), from the seed's comments, whose "type" is deal, youhui, event or store and whose
 * "data_id" is the id of what they comment on.
 */
class DealRoutes
{
	/** Comments per page of the paged lists. */
	static final int PAGE_SIZE = 3;

	static void register(ShopServer s)
	{
		s.route("deal", "index", req -> detail(s, req));
		s.route("deal", "suggest", req -> suggest(s, req));
		s.route("deal", "dp_list", req -> {
			JsonObject o = ShopServer.ok(req);
			o.add("list", toArray(comments(s, "deal", req.get("data_id"))));
			return o;
		});
		for (String type : new String[]{"youhui", "event", "store"})
		{
			s.route(type, "dp_list", req -> pagedComments(s, req, type));
		}
	}

	private static JsonObject detail(ShopServer s, ShopServer.Req req)
	{
		JsonObject deal = s.find("deals", "id", req.get("data_id"));
		if (deal == null)
		{
			return ShopServer.fail(req, "商品不存在");
		}
		JsonObject o = ShopServer.ok(req);
		copy(deal, o, "id", "name");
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
	private static JsonObject suggest(ShopServer s, ShopServer.Req req)
	{
		JsonObject deal = s.find("deals", "id", req.get("data_id"));
		if (deal == null)
		{
			return ShopServer.fail(req, "商品不存在");
		}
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
			r.addProperty("f_current_price", new BigDecimal(d.get("current_price").getAsString())
					.setScale(2, RoundingMode.HALF_UP).toPlainString());
			rows.add(r);
		}
		JsonObject o = ShopServer.ok(req);
		o.add("recommend_data", rows);
		return o;
	}

	/** A deal as a list row shows it. */
	private static JsonObject row(ShopServer s, JsonObject d)
	{
		JsonObject r = new JsonObject();
		copy(d, r, "id", "name", "return_str", "buy_count");
		r.addProperty("icon", icon(s, d));
		r.addProperty("origin_price", price(d, "origin_price"));
		r.addProperty("current_price", price(d, "current_price"));
		return r;
	}

	/** The address of the deal's picture on this server (which has no pictures to give). */
	private static String icon(ShopServer s, JsonObject d)
	{
		return s.getUrl() + d.get("icon").getAsString();
	}

	/** The price without trailing zeros, as the server writes prices: 98.0 gives "98". */
	private static String price(JsonObject d, String key)
	{
		return new BigDecimal(d.get(key).getAsString()).stripTrailingZeros().toPlainString();
	}

	/** One page of the comments, the page count, a title with their number and their average point. */
	private static JsonObject pagedComments(ShopServer s, ShopServer.Req req, String type)
	{
		List<JsonObject> all = comments(s, type, req.get("data_id"));
		int page = req.get("page") == null ? 1 : Integer.parseInt(req.get("page"));
		int from = Math.min((page - 1) * PAGE_SIZE, all.size());
		double sum = 0;
		for (JsonObject c : all)
		{
			sum += c.get("point").getAsDouble();
		}
		JsonObject o = ShopServer.ok(req);
		o.addProperty("page_title", "全部评价(" + all.size() + ")");
		o.add("dp_list", toArray(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
		JsonObject p = new JsonObject();
		p.addProperty("page", page);
		p.addProperty("page_total", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		o.add("page", p);
		JsonObject supplier = new JsonObject();
		supplier.addProperty("avg_point", all.isEmpty() ? 0
				: BigDecimal.valueOf(sum / all.size()).setScale(1, RoundingMode.HALF_UP).doubleValue());
		o.add("supplier_info", supplier);
		return o;
	}

	private static List<JsonObject> comments(ShopServer s, String type, String dataId)
	{
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.filter("comments", "type", type))
		{
			if (e.getAsJsonObject().get("data_id").getAsString().equals(dataId))
			{
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static JsonArray toArray(List<JsonObject> list)
	{
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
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

	private static void copy(JsonObject from, JsonObject to, String... keys)
	{
		for (String k : keys)
		{
			to.add(k, from.get(k));
		}
	}
}
