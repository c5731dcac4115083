/*
 * Wraps HttpURLConnection for the app's calls. postForm sends a form POST and buildGetUrl builds a
 * GET url, both from a params map whose "hostUrl" entry is the path under BASE_URL and whose other
 * entries pass through encodeParams as key=value pairs. fetchText and fetchBytes run plain GETs,
 * and every request reads the whole reply through readBody. Each request method swallows failures
 * and returns null, so callers test for null instead of catching; all of them block, so they
 * belong off the UI thread.
 */
package com.dalnevex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求工具类. Every request goes to BASE_URL + the "hostUrl" entry of its parameters.
 */
public class NetworkUtils {

	/**
	 * The server base, settable through the system property "dalnevex.server".
	 */
	public static String BASE_URL = System.getProperty("dalnevex.server", "http://127.0.0.1:8080");

	/**
	 * Milliseconds: 15 s to connect and 30 s of silence allowed between reads of the body.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * POSTs every entry but "hostUrl" as a UTF-8 form, in the map's order, skipping null values.
	 * Returns the body, or null on any error.
	 */
	public static String postForm(HashMap<String, Object> params) {
		HttpURLConnection connection = null;
		try {
			// The bytes are built first because their length is needed for
			// setFixedLengthStreamingMode.
			byte[] body = encodeParams(params).getBytes("UTF-8");
			// A missing hostUrl is appended as the text "null".
			URL url = new URL(BASE_URL + params.get("hostUrl"));
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends a Content-Length and streams the body without buffering it;
			// writing more or fewer bytes than body.length fails the request.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream os = connection.getOutputStream();
			os.write(body);
			os.close();
			// getInputStream throws for HTTP 4xx and 5xx replies, so those also end in the catch
			// and give null.
			return new String(readBody(connection), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				// Runs on success and failure alike, so the connection is always released.
				connection.disconnect();
			}
		}
	}

	/**
	 * The absolute GET url: BASE_URL + hostUrl + "?" + the other entries, URL-encoded, in order.
	 */
	public static String buildGetUrl(LinkedHashMap<String, Object> params) {
		// Without a hostUrl entry the path becomes the text "null".
		String url = BASE_URL + params.get("hostUrl");
		try {
			String query = encodeParams(params);
			// When every other entry is null or missing, the url carries no "?" at all.
			if (query.length() > 0) {
				url += "?" + query;
			}
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}

	/**
	 * GETs the url and returns the body as UTF-8 text, or null on any error.
	 */
	public static String fetchText(String url) {
		byte[] body = fetchBytes(url);
		try {
			return body == null ? null : new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * GETs the url and returns the body, or null on any error.
	 */
	static byte[] fetchBytes(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("GET");
			return readBody(connection);
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The same request as fetchText.
	 */
	public static String fetchCompactText(String url) {
		return fetchText(url);
	}

	/**
	 * Order follows the map's iteration: a LinkedHashMap keeps insertion order but a HashMap does
	 * not. Example: {hostUrl="/a", q="x y", n=null} gives "q=x+y", because URLEncoder turns a
	 * space into "+".
	 */
	private static String encodeParams(Map<String, Object> params)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if ("hostUrl".equals(entry.getKey()) || entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] readBody(HttpURLConnection connection) throws IOException {
		InputStream is = connection.getInputStream();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			return baos.toByteArray();
		} finally {
			// Closed in finally, so the stream is released even when a read throws partway.
			is.close();
		}
	}
}
