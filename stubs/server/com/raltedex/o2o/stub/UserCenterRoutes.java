package com.raltedex.o2o.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The shop server stand-in's user centre (uc_center/wap_index): the menus of data.uc_menus for everyone, and for the
 * session's user the name, balance, points, unread messages, unused vouchers (user_ecvs), coupons
 * received on the store pages (user_youhuis) and group-buy coupons (user_coupons), the mobile and
 * distribution state, all counted from the seed data.
 */
class UserCenterRoutes
{
	static void register(final ShopServer s)
	{
		s.route("uc_center", "wap_index", req -> {
			JsonObject o = ShopServer.ok(req);
			JsonObject uc = new JsonObject();
			uc.add("orderManager", menu(s, "menu", "orderManager"));
			uc.add("fx_nav", menu(s, "menu", "fx_nav"));
			uc.add("service", menu(s, "list", "service"));
			uc.add("administration", menu(s, "list", "administration"));
			o.add("mobileuccenter", uc);
			JsonObject user = req.user;
			if (user == null)
			{
				return o;
			}
			String id = user.get("id").getAsString();
			o.addProperty("user_name", user.get("user_name").getAsString());
			o.addProperty("user_money", ShopServer.yuan(ShopServer.number(user, "money")));
			o.addProperty("user_score", user.get("score").getAsInt());
			o.addProperty("user_avatar", s.getUrl() + str(user, "avatar"));
			o.addProperty("user_mobile_empty", str(user, "mobile").isEmpty() ? 1 : 0);
			o.addProperty("user_group", str(user, "group_name"));
			o.addProperty("coupon_name", str(user, "card_name"));
			o.addProperty("is_user_fx", str(user, "is_fx"));
			int unread = count(s, "messages", id, "is_read");
			o.addProperty("not_read_msg", unread == 0 ? "" : String.valueOf(unread));
			o.addProperty("new_ecv", String.valueOf(count(s, "user_ecvs", id, "used")));
			o.addProperty("new_youhui", String.valueOf(count(s, "user_youhuis", id, "used")));
			o.addProperty("new_coupon", String.valueOf(count(s, "user_coupons", id, "used")));
			return o;
		});
	}

	/** The user's field, "" for a seed user without it. */
	private static String str(JsonObject user, String key)
	{
		return user.has(key) ? user.get(key).getAsString() : "";
	}

	/** The entries of data.uc_menus in the section, each with its page's address. */
	private static JsonObject menu(ShopServer s, String key, String section)
	{
		JsonArray items = new JsonArray();
		for (JsonElement e : s.filter("uc_menus", "section", section))
		{
			JsonObject m = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("name", m.get("name").getAsString());
			item.addProperty("icon", s.getUrl() + m.get("icon").getAsString());
			item.addProperty("url", s.getUrl() + "/wap/index.php?ctl=" + m.get("ctl").getAsString()
					+ "&act=" + m.get("act").getAsString());
			items.add(item);
		}
		JsonObject o = new JsonObject();
		o.add(key, items);
		return o;
	}

	/** How many records of the user in the array have the flag still 0 or unset (unread, unused). */
	static int count(ShopServer s, String array, String userId, String flag)
	{
		int n = 0;
		for (JsonElement e : s.filter(array, "user_id", userId))
		{
			JsonObject o = e.getAsJsonObject();
			if (!o.has(flag) || o.get(flag).getAsInt() == 0)
			{
				n++;
			}
		}
		return n;
	}
}
