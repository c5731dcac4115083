// Replacement for the app's backend (the real API server can't be had): accounts. Users, sessions,
// guest sids and SMS codes live in memory; codes are printed on the console as an SMS gateway would
// send them. Paths: /account/sendcode, register, login, logout, newpassword; /user/changepassword,
// changemobile, relatelocalorder; /guest/guestsid.
package com.dalnevex.server;

import com.dalnevex.server.ApiServer.ApiException;
import com.dalnevex.server.ApiServer.Request;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountApi {
	static final int LOGIN_NO_SUCH_PHONE = 20002;
	static final int LOGIN_WRONG_PASSWORD = 20004;
	static final int PHONE_FORMAT = 30003;
	static final int PASSWORD_FORMAT = 30005;
	static final int CHANGE_PHONE_TAKEN = 30006;
	static final int CHANGE_CODE_WRONG = 30007;
	static final int PHONE_TAKEN = 30008;
	static final int CODE_WRONG = 30009;
	static final int NO_SUCH_PHONE = 30010;
	/** ChangePhoneActivity checks this six-digit code for a wrong password. */
	static final int CHANGE_PASSWORD_WRONG = 300012;
	static final int OLD_PASSWORD_WRONG = 30013;

	static final class User {
		String id, phone, password, name;
		String email = "", address = "", zip = "", city = "";
		/** Liked products ("p<id>") and hotels ("h<id>"). */
		final Set<String> likes = new LinkedHashSet<>();
	}

	private final ApiServer server;
	/**
	 * Accounts, sessions, guest sids and codes exist only in these maps. A restart of the server
	 * forgets every account and ends every login.
	 */
	private final Map<String, User> byPhone = new HashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final Set<String> guestSids = new HashSet<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> lastSent = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1;

	AccountApi(ApiServer server) {
		this.server = server;
		server.route("/account/sendcode", this::sendCode);
		server.route("/account/register", this::register);
		server.route("/account/login", this::login);
		server.route("/account/logout", this::logout);
		server.route("/account/newpassword", this::newPassword);
		server.route("/user/changepassword", this::changePassword);
		server.route("/user/changemobile", this::changeMobile);
		server.route("/user/relatelocalorder", this::relateLocalOrder);
		server.route("/guest/guestsid", this::guestSid);
	}

	// ---------------------------------------------------------------- for the other areas and tests

	/** The user of a session id, or null for "", a guest sid or an unknown one. */
	User user(String sid) {
		return sessions.get(sid);
	}

	/** The user of the request's sid (or uid) parameter; fails with the given code when there is none. */
	User requireUser(Request r, String key, int failCode) throws ApiException {
		User u = sessions.get(r.param(key));
		if (u == null)
			throw new ApiException(failCode, "用户未登录或登录已失效");
		return u;
	}

	/** Whether the sid is one /guest/guestsid handed out. */
	boolean isGuest(String sid) {
		return guestSids.contains(sid);
	}

	String lastCode(String phone) {
		return lastSent.get(phone);
	}

	/**
	 * Creates an account with none of register's checks: no code, no phone format, no password
	 * rule and no duplicate test. A second call for the same phone replaces the first user in
	 * byPhone.
	 */
	User addUser(String phone, String password, String name) {
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.phone = phone;
		u.password = password;
		u.name = name;
		byPhone.put(phone, u);
		return u;
	}

	// ---------------------------------------------------------------- routes

	private Object sendCode(Request r) throws ApiException {
		String phone = checkPhone(r.param("mobile"));
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		lastSent.put(phone, code);
		// No text message goes out: the code reaches only the console and lastSent, which tests
		// read through ApiServer.lastCode.
		System.out.println("[SMS to " + phone + "] 您的验证码是 " + code);
		return null;
	}

	private Object register(Request r) throws ApiException {
		String name = r.param("username");
		if (name.isEmpty())
			throw new ApiException(ApiServer.BAD_PARAM, "请填写用户名");
		String phone = checkPhone(r.param("mobile"));
		String password = checkPassword(r.param("password"), r.param("repassword"));
		if (byPhone.containsKey(phone))
			throw new ApiException(PHONE_TAKEN, "手机号已存在");
		useCode(phone, r.param("authcode"), CODE_WRONG);
		addUser(phone, password, name);
		return null;
	}

	private Object login(Request r) throws ApiException, JSONException {
		User u = byPhone.get(r.param("username"));
		if (u == null)
			throw new ApiException(LOGIN_NO_SUCH_PHONE, "手机号未注册");
		if (!u.password.equals(r.params.get("password")))
			throw new ApiException(LOGIN_WRONG_PASSWORD, "密码错误");
		String sid = newSid("");
		sessions.put(sid, u);
		// parseUserInfo reads all eleven keys as strings, sid last.
		return ApiServer.obj("userId", u.id, "adminUser", u.phone, "adminPid", "0", "userName", u.name,
				"adminTel", u.phone, "adminMail", u.email, "address", u.address, "zipCode", u.zip,
				"nickName", u.name, "city", u.city, "sid", sid);
	}

	private Object logout(Request r) {
		sessions.remove(r.param("sid"));
		return null;
	}

	private Object newPassword(Request r) throws ApiException {
		String phone = checkPhone(r.param("mobile"));
		User u = byPhone.get(phone);
		if (u == null)
			throw new ApiException(NO_SUCH_PHONE, "手机号未注册");
		String password = checkPassword(r.param("newpwd"), r.param("repwd"));
		useCode(phone, r.param("authcode"), CODE_WRONG);
		u.password = password;
		endSessions(u);
		return null;
	}

	private Object changePassword(Request r) throws ApiException {
		User u = requireUser(r, "sid", ApiServer.NOT_AUTHENTICATED);
		if (!u.password.equals(r.params.get("oldpwd")))
			throw new ApiException(OLD_PASSWORD_WRONG, "旧密码错误");
		u.password = checkPassword(r.param("newpwd"), r.param("repwd"));
		endSessions(u);
		return null;
	}

	private Object changeMobile(Request r) throws ApiException {
		User u = requireUser(r, "sid", ApiServer.NOT_AUTHENTICATED);
		String phone = checkPhone(r.param("mobile"));
		if (!u.password.equals(r.params.get("password")))
			throw new ApiException(CHANGE_PASSWORD_WRONG, "密码错误");
		if (byPhone.containsKey(phone))
			throw new ApiException(CHANGE_PHONE_TAKEN, "手机号已存在");
		useCode(phone, r.param("authcode"), CHANGE_CODE_WRONG);
		byPhone.remove(u.phone);
		u.phone = phone;
		byPhone.put(phone, u);
		return null;
	}

	private Object relateLocalOrder(Request r) throws ApiException, JSONException {
		User u = requireUser(r, "sid", ApiServer.NOT_AUTHENTICATED);
		if (ApiServer.csv(r.param("oid")).isEmpty())
			throw new ApiException(ApiServer.BAD_PARAM, "没有要关联的订单");
		return ApiServer.obj("related", server.orders.relate(u, ApiServer.csv(r.param("oid"))));
	}

	private Object guestSid(Request r) throws JSONException {
		String sid = newSid("g");
		guestSids.add(sid);
		return ApiServer.obj("sid", sid);
	}

	// ---------------------------------------------------------------- checks

	private static String checkPhone(String phone) throws ApiException {
		if (!phone.matches("1\\d{10}"))
			throw new ApiException(PHONE_FORMAT, "手机号格式错误");
		return phone;
	}

	private static String checkPassword(String password, String repeat) throws ApiException {
		if (password.length() < 6 || password.length() > 16 || !password.equals(repeat))
			throw new ApiException(PASSWORD_FORMAT, "密码格式错误");
		return password;
	}

	/** The code must be the last one sent to this phone; it is used up on success. */
	private void useCode(String phone, String code, int failCode) throws ApiException {
		if (code.isEmpty() || !code.equals(codes.get(phone)))
			throw new ApiException(failCode, "验证码错误");
		codes.remove(phone);
	}

	private void endSessions(User u) {
		for (Iterator<User> it = sessions.values().iterator(); it.hasNext();)
			if (it.next() == u)
				it.remove();
	}

	private String newSid(String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		for (int i = 0; i < 16; i++)
			sb.append(String.format("%02x", random.nextInt(256)));
		return sb.toString();
	}
}
