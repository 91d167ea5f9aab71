package com.raltedex.o2o.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's shop server, which can't be had here. It listens on 127.0.0.1 only and
 * computes every answer from the seed data file (stubs/seed.json) and from what earlier requests
 * changed. The app posts ctl, act, sess_id and the request's own fields to /mapi/index.php; each
 * ctl/act pair is a route registered by one of the *Routes classes. /wap/index.php serves a plain
 * page naming the ctl, act and parameters it was asked for.
 *
 * Start: java ... com.raltedex.o2o.stub.ShopServer PORT, or ShopServer.start(0) from a test.
 */
public class ShopServer
{
	public static class Req
	{
		public final Map<String, String> params;
		/** The seed user of the session, or null while logged out. */
		public final JsonObject user;

		Req(Map<String, String> params, JsonObject user)
		{
			this.params = params;
			this.user = user;
		}

		public String get(String key)
		{
			return params.get(key);
		}

		/** The session's user; refused while logged out. */
		public JsonObject loggedIn() throws Refused
		{
			if (user == null)
			{
				throw new Refused("请先登录");
			}
			return user;
		}
	}

	/** Thrown by a route to answer with status 0 and the message as info. */
	public static class Refused extends Exception
	{
		public Refused(String info)
		{
			super(info);
		}
	}

	public interface Route
	{
		JsonObject answer(Req req) throws Exception;
	}

	/** Draws a PNG image from the query parameters. */
	public interface Image
	{
		byte[] draw(Map<String, String> params) throws Exception;
	}

	/** The seed data, changed by the requests that change something. */
	public final JsonObject data;
	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, Image> images = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private HttpServer http;

	public ShopServer(JsonObject data)
	{
		this.data = data;
		UserRoutes.register(this);
		DealRoutes.register(this);
		PayRoutes.register(this);
		DiscountRoutes.register(this);
		StoreRoutes.register(this);
		UserCenterRoutes.register(this);
		OrderRoutes.register(this);
	}

	public static ShopServer start(int port) throws IOException
	{
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("o2o.seed", "stubs/seed.json"))),
				StandardCharsets.UTF_8);
		ShopServer server = new ShopServer(JsonParser.parseString(seed).getAsJsonObject());
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.http.createContext("/", server::handle);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		ShopServer server = start(Integer.parseInt(args[0]));
		System.out.println("shop server stand-in at " + server.getUrl());
	}

	public String getUrl()
	{
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	public void route(String ctl, String act, Route route)
	{
		routes.put(ctl + "/" + act, route);
	}

	public void image(String path, Image image)
	{
		images.put(path, image);
	}

	public String newSession(JsonObject user)
	{
		String id = UUID.randomUUID().toString();
		sessions.put(id, user.get("id").getAsString());
		return id;
	}

	/** The address on this server of the picture that o's field key names, or null for none. */
	public String picture(JsonObject o, String key)
	{
		return o.has(key) ? getUrl() + o.get(key).getAsString() : null;
	}

	/** The first element of data's array whose field key equals value, or null. */
	public JsonObject find(String array, String key, String value)
	{
		JsonArray found = filter(array, key, value);
		return found.size() == 0 ? null : found.get(0).getAsJsonObject();
	}

	/** The element of data's array with that id; refused with the message when there is none. */
	public JsonObject require(String array, String id, String missing) throws Refused
	{
		JsonObject o = find(array, "id", id);
		if (o == null)
		{
			throw new Refused(missing);
		}
		return o;
	}

	public JsonArray filter(String array, String key, String value)
	{
		return filter(data.getAsJsonArray(array), key, value);
	}

	public static JsonArray filter(JsonArray array, String key, String value)
	{
		JsonArray out = new JsonArray();
		for (JsonElement e : array)
		{
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value))
			{
				out.add(o);
			}
		}
		return out;
	}

	/** A new object with those of the keys the object has. */
	public static JsonObject copy(JsonObject from, String... keys)
	{
		JsonObject to = new JsonObject();
		for (String key : keys)
		{
			if (from.has(key))
			{
				to.add(key, from.get(key));
			}
		}
		return to;
	}

	/** The field as a number, 0 where the object has none. */
	public static BigDecimal number(JsonObject o, String key)
	{
		return o.has(key) ? o.get(key).getAsBigDecimal() : BigDecimal.ZERO;
	}

	/** An amount without trailing zeros: 98.0 gives "98". */
	public static String plain(BigDecimal amount)
	{
		return amount.stripTrailingZeros().toPlainString();
	}

	/** An amount with 2 decimals. */
	public static String yuan(BigDecimal amount)
	{
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static JsonObject ok(Req req)
	{
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("info", "");
		o.addProperty("user_login_status", req.user == null ? 0 : 1);
		return o;
	}

	public static JsonObject fail(Req req, String info)
	{
		JsonObject o = ok(req);
		o.addProperty("status", 0);
		o.addProperty("info", info);
		return o;
	}

	private void handle(HttpExchange ex) throws IOException
	{
		Map<String, String> params = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), params);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		String body;
		byte[] image = null;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try
		{
			String path = ex.getRequestURI().getPath();
			if (images.containsKey(path))
			{
				image = images.get(path).draw(params);
				type = "image/png";
				body = "";
			} else if (path.startsWith("/images/") || path.startsWith("/upload/"))
			{
				image = picture(path);
				type = "image/png";
				body = "";
			} else if (path.startsWith("/wap"))
			{
				type = "text/html; charset=utf-8";
				body = "<html><body>" + params + "</body></html>";
			} else
			{
				String sessUser = sessions.get(String.valueOf(params.get("sess_id")));
				Req req = new Req(params, sessUser == null ? null : find("users", "id", sessUser));
				Route route = routes.get(params.get("ctl") + "/" + params.get("act"));
				if (route == null)
				{
					code = 404;
					body = fail(req, "no such request").toString();
				} else
				{
					try
					{
						body = new Gson().toJson(route.answer(req));
					} catch (Refused e)
					{
						body = fail(req, e.getMessage()).toString();
					}
				}
			}
		} catch (Exception e)
		{
			code = 500;
			body = "{\"status\":0,\"info\":\"" + e + "\"}";
		}
		byte[] bytes = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(bytes);
		}
	}

	/** The seed's pictures: a plain square, in a colour of its own for each address. */
	private static byte[] picture(String path) throws IOException
	{
		BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = square.getGraphics();
		g.setColor(new Color(path.hashCode() & 0x7F7F7F));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(square, "png", out);
		return out.toByteArray();
	}

	private static void parse(String query, Map<String, String> into)
	{
		if (query == null || query.isEmpty())
		{
			return;
		}
		for (String pair : query.split("&"))
		{
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
