// Replacement for the app's backend API server, which can't be had. A small HTTP server on the JDK's
// com.sun.net.httpserver that answers the calls util/ApiRequests makes, in the envelope
// JsonParser.parseResult reads. Core: routing, parameters, token check, envelope, JSON helpers,
// pictures, the APK download and the version check. The areas register their paths in AccountApi,
// ProductApi, OrderApi and HotelApi; the data comes from Catalogue (catalogue.json).
package com.dalnevex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
	/** The shared key of the request token: md5(controller + "/" + action + "/dalnevex"). */
	static final String TOKEN_KEY = "dalnevex";
	/** The list screens assume 15 rows a page. */
	static final int PAGE_SIZE = 15;

	static final int OK = 10000;
	static final int BAD_TOKEN = 10001;
	static final int SESSION_INVALID = 10002;
	static final int NOT_AUTHENTICATED = 10003;
	static final int NEW_VERSION = 10004;
	static final int BAD_PARAM = 40001;
	static final int NO_SUCH_PATH = 40004;

	/** A handler of one path; returns the envelope's data (JSON, a String, null), a Reply or a Raw. */
	interface Route {
		Object handle(Request r) throws ApiException, JSONException;
	}

	/** A failure answered as {code, msg}. */
	static final class ApiException extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		ApiException(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A success answered with a code other than 10000. */
	static final class Reply {
		final int code;
		final String msg;
		final Object data;

		Reply(int code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}
	}

	/** A response that is not an envelope (a page, a picture, the APK). */
	static final class Raw {
		final int status;
		final String type;
		final byte[] body;

		Raw(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Raw html(String title, String body) {
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
					+ "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
			return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One request: its path, the merged query and form parameters, and the base URL it came to. */
	static final class Request {
		final String path;
		final Map<String, String> params;
		final String base;

		Request(String path, Map<String, String> params, String base) {
			this.path = path;
			this.params = params;
			this.base = base;
		}

		boolean has(String name) {
			return params.containsKey(name);
		}

		/** The trimmed value, "" when absent. */
		String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		int intParam(String name, int def) {
			return param(name).matches("-?\\d{1,9}") ? Integer.parseInt(param(name)) : def;
		}

		/** A required integer; a missing or malformed one fails with 40001. */
		int requireInt(String name) throws ApiException {
			try {
				return Integer.parseInt(param(name));
			} catch (NumberFormatException e) {
				throw new ApiException(BAD_PARAM, "参数错误：" + name);
			}
		}

		int page() {
			return Math.max(1, intParam("page", 1));
		}

		/** Absolute URL of a picture this server serves. */
		String pic(String name) {
			return base + "/pic/" + name + ".png";
		}
	}

	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
	private HttpServer http;
	private ExecutorService pool;
	private boolean verbose;

	final Catalogue catalogue;
	final AccountApi accounts;
	final ProductApi products;
	final OrderApi orders;
	final HotelApi hotels;

	private String latestVersion;
	private String versionIntro;
	private byte[] apk;

	public ApiServer() {
		catalogue = Catalogue.load();
		accounts = new AccountApi(this);
		products = new ProductApi(this);
		orders = new OrderApi(this);
		hotels = new HotelApi(this);
		route("/version/check", this::checkVersion);
		prefix("/pic/", this::picture);
		prefix("/download/", this::download);
		String apkPath = System.getProperty("dalnevex.apk");
		setLatestVersion(System.getProperty("dalnevex.latestVersion"),
				System.getProperty("dalnevex.versionIntro", "发现新版本"), readFile(apkPath));
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static ApiServer start(int port) throws IOException {
		ApiServer server = new ApiServer();
		server.listen(port);
		return server;
	}

	private void listen(int port) throws IOException {
		// Listens on loopback only, so only clients on this machine, or forwarded to it, reach the
		// replacement.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::exchange);
		http.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		if (pool != null)
			pool.shutdownNow();
	}

	/** Starts the server on 127.0.0.1:8080 or the port in args[0]; args[1..3] = latest version, intro, APK file. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ApiServer server = start(port);
		server.verbose = true;
		if (args.length > 1)
			server.setLatestVersion(args[1], args.length > 2 ? args[2] : "发现新版本",
					args.length > 3 ? readFile(args[3]) : null);
		System.out.println("Replacement API server listening on " + server.baseUrl());
		// Blocks the main thread for good. The pool threads are daemons, so this join alone keeps
		// the process alive.
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- test hooks and settings

	/** The latest version offered by /version/check, its text, and the APK bytes served at /download/app.apk. */
	public synchronized void setLatestVersion(String version, String intro, byte[] apkBytes) {
		latestVersion = version;
		versionIntro = intro;
		apk = apkBytes;
	}

	/** The last code sent to a phone by /account/sendcode, or null. */
	public synchronized String lastCode(String phone) {
		return accounts.lastCode(phone);
	}

	/** Adds a user as /account/register would (for tests that start logged in). */
	public synchronized void createUser(String phone, String password, String name) {
		accounts.addUser(phone, password, name);
	}

	/** Marks an order paid, as the payment service's notice would: in full, or its deposit only. */
	public synchronized void markPaid(String orderId, boolean full) {
		orders.markPaid(orderId, full);
	}

	/** The id of the order created last, or null. */
	public synchronized String lastOrderId() {
		return orders.lastOrderId();
	}

	/** The list status of an order (2 awaiting payment, 5 paid, 8 closed …), or -1 when unknown. */
	public synchronized int orderStatus(String orderId) {
		return orders.status(orderId);
	}

	// ---------------------------------------------------------------- registration

	/** A path whose calls must carry the token. */
	void route(String path, Route route) {
		routes.put(path.toLowerCase(Locale.US), route);
	}

	/** Resources this server hands out as URLs (pictures, pages); no token. */
	void prefix(String prefix, Route route) {
		prefixRoutes.put(prefix, route);
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		byte[] body;
		String type;
		int status;
		try {
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
				parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
			String host = ex.getRequestHeaders().getFirst("Host");
			Request r = new Request(ex.getRequestURI().getPath(), params, host == null ? baseUrl() : "http://" + host);
			Object result;
			// One lock around dispatch serialises every route and is shared with the synchronized
			// test hooks, so the areas' plain maps need no locks of their own.
			synchronized (this) {
				result = dispatch(r);
			}
			if (result instanceof Raw) {
				Raw raw = (Raw) result;
				status = raw.status;
				type = raw.type;
				body = raw.body;
			} else {
				JSONObject envelope = (JSONObject) result;
				status = envelope.getInt("code") == NO_SUCH_PATH ? 404 : 200;
				type = "application/json; charset=utf-8";
				body = envelope.toString().getBytes(StandardCharsets.UTF_8);
			}
			if (verbose) {
				Map<String, String> shown = new LinkedHashMap<>(params);
				shown.replaceAll((k, v) -> k.contains("pwd") || k.contains("password") ? "***" : v);
				System.out.println(ex.getRequestMethod() + " " + r.path + " " + shown + " -> "
						+ (result instanceof Raw ? String.valueOf(status) : ((JSONObject) result).opt("code")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain; charset=utf-8";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object dispatch(Request r) throws JSONException {
		for (Map.Entry<String, Route> p : prefixRoutes.entrySet()) {
			if (r.path.startsWith(p.getKey())) {
				try {
					return p.getValue().handle(r);
				} catch (ApiException e) {
					return Raw.html("出错了", "<p>" + esc(e.getMessage()) + "</p>");
				}
			}
		}
		Route route = routes.get(r.path.toLowerCase(Locale.US));
		if (route == null)
			return envelope(NO_SUCH_PATH, "接口不存在", null);
		String[] seg = r.path.substring(1).split("/");
		if (seg.length != 2 || !token(seg[0], seg[1]).equals(r.param("token")))
			return envelope(BAD_TOKEN, "token错误", null);
		try {
			Object data = route.handle(r);
			if (data instanceof Raw)
				return data;
			if (data instanceof Reply) {
				Reply reply = (Reply) data;
				return envelope(reply.code, reply.msg, reply.data);
			}
			return envelope(OK, "成功", data);
		} catch (ApiException e) {
			return envelope(e.code, e.getMessage(), null);
		}
	}

	private static JSONObject envelope(int code, String msg, Object data) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("msg", msg);
		if (data != null)
			o.put("data", data);
		return o;
	}

	/** The token CommonUtils.signParams makes: lower-case hex MD5 of "controller/action/dalnevex", both lower-cased. */
	static String token(String controller, String action) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((controller.toLowerCase(Locale.US) + "/"
					+ action.toLowerCase(Locale.US) + "/" + TOKEN_KEY).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	private static byte[] readFile(String path) {
		try {
			return path == null ? null : Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			System.err.println("Cannot read " + path + ": " + e);
			return null;
		}
	}

	// ---------------------------------------------------------------- version, download, pictures

	private Object checkVersion(Request r) {
		String version = r.param("version");
		// With no latest version set (no dalnevex.latestVersion property and no args[1]), every
		// client is told it is current. Example: latest "1.2.10" against "1.2.9" compares 10 with
		// 9 numerically, so the update is offered.
		if (latestVersion != null && compareVersions(latestVersion, version) > 0) {
			JSONObject data = new JSONObject();
			try {
				data.put("intro", versionIntro == null ? "" : versionIntro);
				data.put("url", r.base + "/download/app.apk");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return new Reply(NEW_VERSION, "发现新版本 " + latestVersion, data);
		}
		return new Reply(OK, "已是最新版本", null);
	}

	/** Compares dotted versions part by part, numerically where both parts are numbers. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("[.\\-_]");
		String[] y = b.isEmpty() ? new String[0] : b.split("[.\\-_]");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(p), Long.parseLong(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0)
				return c;
		}
		return 0;
	}

	private Object download(Request r) {
		// Serves only the one APK given by dalnevex.apk or args[3]. Without it this answers 404,
		// so an update offered by checkVersion cannot be fetched.
		if (!r.path.equals("/download/app.apk") || apk == null)
			return new Raw(404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
		return new Raw(200, "application/vnd.android.package-archive", apk);
	}

	/** /pic/<name>.png: a plain solid picture whose colour follows from the name. */
	private Object picture(Request r) {
		// No stored image is read. Any name of letters, digits, '_' or '-' ending in .png gets a
		// generated 320×240 one-colour picture with status 200.
		String name = r.path.substring("/pic/".length());
		if (!name.matches("[A-Za-z0-9_\\-]+\\.png"))
			return new Raw(404, "text/plain; charset=utf-8", "no such picture".getBytes(StandardCharsets.UTF_8));
		int[] palette = { 0x4F8FCB, 0x5DAE6B, 0xE0A040, 0xC8605A, 0x8E6CC0, 0x3FA7A0, 0xD07A9A, 0x7F8C8D };
		return new Raw(200, "image/png", png(320, 240, palette[Math.floorMod(name.hashCode(), palette.length)]));
	}

	/** Encodes a w×h PNG of one RGB colour. */
	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				byte[] row = new byte[1 + w * 3];
				for (int x = 0; x < w; x++) {
					row[1 + x * 3] = (byte) (rgb >> 16);
					row[2 + x * 3] = (byte) (rgb >> 8);
					row[3 + x * 3] = (byte) rgb;
				}
				for (int y = 0; y < h; y++)
					z.write(row);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
			byte[] ihdr = { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 };
			chunk(out, "IHDR", ihdr);
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, data.length);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	// ---------------------------------------------------------------- helpers for the areas

	/** Money as the app shows it: two decimals ("0.00" hides the deposit row of the pay screen). */
	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** The number, or 0 when the text is not one. */
	static int toInt(String s) {
		return s.matches("-?\\d{1,9}") ? Integer.parseInt(s) : 0;
	}

	static String dateTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}

	/** One page of rows as {"total": N, "record": [...]}. */
	static <T> JSONObject page(List<T> rows, int page, RowWriter<T> writer) throws JSONException {
		JSONArray record = new JSONArray();
		int from = (page - 1) * PAGE_SIZE;
		for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++)
			record.put(writer.write(rows.get(i)));
		JSONObject data = new JSONObject();
		data.put("total", rows.size());
		data.put("record", record);
		return data;
	}

	interface RowWriter<T> {
		JSONObject write(T row) throws JSONException;
	}

	/** Builds a JSONObject from key, value pairs. */
	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static <T> JSONArray array(List<T> items, RowWriter<T> writer) throws JSONException {
		JSONArray a = new JSONArray();
		for (T t : items)
			a.put(writer.write(t));
		return a;
	}

	static List<String> csv(String text) {
		List<String> out = new ArrayList<>();
		for (String s : text.split(","))
			if (!s.trim().isEmpty())
				out.add(s.trim());
		return out;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
