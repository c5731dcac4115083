/*
 * Sets up tests through the app's own requests, so stored state matches what a real session would
 * leave. A logged-in user is made by posting the login form built here and saving the parsed user
 * in AppPrefs. Orders come from ApiRequests.createOrder with fixed contact data. detail builds the
 * intent an order-list row would send to the detail screen.
 */
package com.dalnevex.orders;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.dalnevex.activity.GeneralOrderDetailActivity;
import com.dalnevex.model.ApiResult;
import com.dalnevex.model.BookingResult;
import com.dalnevex.server.ApiServer;
import com.dalnevex.util.ApiRequests;
import com.dalnevex.util.AppPrefs;
import com.dalnevex.util.CommonUtils;
import com.dalnevex.util.JsonParser;
import com.dalnevex.util.NetworkUtils;

import java.time.LocalDate;
import java.util.LinkedHashMap;

import org.robolectric.RuntimeEnvironment;

/** Test set-up through the app's own requests: a logged-in user, orders made as the booking screen makes them. */
final class OrderFixtures {
	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private OrderFixtures() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a user on the server and stores the login answer as LoginActivity does. */
	static void login(ApiServer server) {
		server.createUser("13900000001", "abc123", "张三");
		// The login form: the endpoint goes under hostUrl, the credentials match the account just
		// created, and the token comes from CommonUtils.signParams for account and login.
		LinkedHashMap<String, Object> map = new LinkedHashMap<>();
		map.put("hostUrl", "/account/login");
		map.put("username", "13900000001");
		map.put("password", "abc123");
		map.put("token", CommonUtils.signParams("account", "login"));
		ApiResult r = JsonParser.parseResult(NetworkUtils.postForm(map));
		AppPrefs.saveUser(app(), JsonParser.parseUserInfo(r.getData()));
	}

	/** Creates an order of a product's first price type for a date far enough ahead; returns its id. */
	static String order(String pid, int num) {
		// Thirty days ahead keeps the travel date in the future on any run.
		String date = LocalDate.now().plusDays(30).toString();
		// The price type id is the pid with 1 appended (1001 becomes 10011), the same rule
		// BookingTest's extras follow.
		ApiResult r = ApiRequests.createOrder(app(), pid, pid + "1", num, date, "李四", "13800000002", "", 0, 1, 0);
		// A failed create stops the test here, with the server's message, instead of failing later
		// on a missing id.
		assertEquals(r.getMessage(), 10000, r.getCode());
		BookingResult b = JsonParser.parsePayInfo(r.getData());
		return b.getOrderId();
	}

	/** The extras GeneralOrderListItemClickListener passes for a list row. */
	static Intent detail(int orderType, String orderId, String pay, String status) {
		Intent i = new Intent(app(), GeneralOrderDetailActivity.class);
		i.putExtra("orderType", orderType);
		i.putExtra("orderId", orderId);
		i.putExtra("pay", pay);
		i.putExtra("status", status);
		// The title is fixed; the tests read the product name from the loaded detail instead.
		i.putExtra("title", "测试产品");
		return i;
	}
}
