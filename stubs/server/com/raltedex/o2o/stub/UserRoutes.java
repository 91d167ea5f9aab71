package com.raltedex.o2o.stub;

import com.google.gson.JsonObject;

/**
 * Login, the app's start data and the unread-message count of the more-menu, computed from the seed
 * users, the site config and the messages.
 */
class UserRoutes
{
	static void register(ShopServer s)
	{
		s.route("user", "login", req -> {
			JsonObject user = s.find("users", "user_name", String.valueOf(req.get("user_key")));
			if (user == null)
			{
				return ShopServer.fail(req, "用户不存在");
			}
			if (!user.get("password").getAsString().equals(req.get("user_pwd")))
			{
				return ShopServer.fail(req, "密码错误");
			}
			JsonObject o = ShopServer.ok(req);
			o.addProperty("user_login_status", 1);
			o.addProperty("user_id", user.get("id").getAsString());
			o.addProperty("user_name", user.get("user_name").getAsString());
			o.addProperty("user_mobile", user.get("mobile").getAsString());
			o.addProperty("sess_id", s.newSession(user));
			// the pages live on this server: the seed holds their paths
			for (String key : new String[]{"wallet_url", "asset_url", "mine_url"})
			{
				o.addProperty(key, s.getUrl() + user.get(key).getAsString());
			}
			return o;
		});
		s.route("init", "index", req -> {
			JsonObject o = ShopServer.ok(req);
			o.addProperty("is_fx", s.data.getAsJsonObject("config").get("is_fx").getAsInt());
			return o;
		});
		s.route("msg", "count", req -> {
			JsonObject o = ShopServer.ok(req);
			o.addProperty("not_read_msg", req.user == null ? 0 : UserCenterRoutes.count(s, "messages", req.user.get("id").getAsString(), "is_read"));
			return o;
		});
	}
}
