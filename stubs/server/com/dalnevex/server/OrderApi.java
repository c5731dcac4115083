// Replacement for the app's backend (the real API server can't be had): orders, refunds and order
// comments, kept in memory. An order is created awaiting payment (status 2), may be signed, paid
// (only through the payment service's notice, i.e. the markPaid test hook), cancelled (status 8) or
// partly refunded; the list status is computed from that state and the travel dates. Guest orders
// (created without a user session) are found by id. Paths: /order/create, getMobilePayData, sign,
// contract; /user/normallist, orderdetail, cancel, refund, refundorderdetail; /guest/orderlist;
// /comment/lists, add, detail; the pay page under /page/pay.
package com.dalnevex.server;

import com.dalnevex.server.AccountApi.User;
import com.dalnevex.server.ApiServer.ApiException;
import com.dalnevex.server.ApiServer.Raw;
import com.dalnevex.server.ApiServer.Request;
import com.dalnevex.server.Catalogue.Item;
import com.dalnevex.server.Catalogue.PriceType;
import com.dalnevex.server.Catalogue.Review;
import com.dalnevex.server.Catalogue.Shop;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every route is registered in the constructor, and all state lives in the two insertion-ordered
 * maps below, so it lasts only as long as this object. Orders and refunds draw their ids from one
 * counter, so an id names at most one of them, and the guest list and refund detail can tell which
 * it is by looking it up.
 */
final class OrderApi {
	/**
	 * Error codes carried by the ApiException thrown from the handlers below.
	 */
	static final int NO_SUCH_ORDER = 50001;
	static final int BAD_ORDER = 50002;
	static final int SOLD_OUT = 50003;
	static final int NOT_CANCELLABLE = 50004;
	static final int NOT_REFUNDABLE = 50005;
	static final int NOT_PAYABLE = 50006;
	static final int NOT_COMMENTABLE = 50007;
	static final int NO_COMMENT = 50008;
	static final int BAD_EMAIL = 50009;

	/** Order list states 0-8 as GeneralOrderAdapter names them. */
	static final String[] STATUS = { "新订单", "处理中", "待付款", "供应商操作", "待发出团通知书", "待出游", "待评价", "已完成", "交易关闭" };
	/**
	 * Indexed by an order's payTypeId, which is the product's "pay" value (0 when absent, and
	 * always 0 for rooms); detail and refundDetail index with it directly.
	 */
	static final String[] PAY_TYPE = { "在线支付", "银行转账", "门店支付" };
	/** Refund state 9 as CancelOrderAdapter names it; refunds stay there until the back office acts. */
	static final int REFUND_REQUESTED = 9;

	/**
	 * pay is 0 unpaid, 2 deposit paid and 1 fully paid, and only markPaid changes it. front is the
	 * sum due online first, base the rest, and paid what markPaid recorded.
	 */
	static final class Order {
		String id, no, name, mobile, desc, email = "";
		User owner;
		Item item;
		PriceType type;
		int num, nights, compid, mode, payTypeId, pay, score;
		LocalDate date;
		long created;
		double total, front, base, paid;
		boolean signed, cancelled;
		String comment;
		int[] options = new int[4];
		final List<Refund> refunds = new ArrayList<>();

		/**
		 * Every refund counts from the moment it is filed, because a refund's status never leaves
		 * REFUND_REQUESTED in this class.
		 */
		int refunded() {
			int n = 0;
			for (Refund f : refunds)
				n += f.num;
			return n;
		}

		/** The day after the trip or the check-out day. */
		LocalDate end() {
			// For a room booked on day D for 3 nights this gives D+3, the check-out day; a product
			// with "days" 4 ends on D+4, and one without "days" ends on D+1.
			return date.plusDays(item.isRoom() ? nights : item.d.optInt("days", 1));
		}

		String title() {
			return item.isRoom() ? item.hotel.name : item.title;
		}
	}

	/**
	 * travelers holds ids "<order id>-<n>" only for refunds by traveler; refunds by count leave it
	 * empty.
	 */
	static final class Refund {
		String id, no, reason;
		Order order;
		int num, status = REFUND_REQUESTED;
		double amount;
		long created;
		final List<String> travelers = new ArrayList<>();
	}

	private final ApiServer server;
	/**
	 * Creation order is kept; the lists reverse it to show the newest first.
	 */
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Refund> refunds = new LinkedHashMap<>();
	/**
	 * Shared by orders and refunds, so a refund's id never equals an order's.
	 */
	private int nextId = 100001;
	/**
	 * The id of the most recent order created; read together with markPaid, since payment happens
	 * nowhere else.
	 */
	private String lastOrderId;

	/**
	 * orderdetail reads the session from sid, while getMobilePayData and sign read it from uid.
	 */
	OrderApi(ApiServer server) {
		this.server = server;
		server.route("/order/create", this::create);
		server.route("/order/getMobilePayData", this::payData);
		server.route("/order/sign", this::sign);
		server.route("/order/contract", this::contract);
		server.route("/user/normallist", this::userList);
		server.route("/guest/orderlist", this::guestList);
		server.route("/user/orderdetail", r -> detail(r, access(r, "sid")));
		server.route("/user/cancel", this::cancel);
		server.route("/user/refund", this::refund);
		server.route("/user/refundorderdetail", this::refundDetail);
		server.route("/comment/lists", this::commentList);
		server.route("/comment/add", this::addComment);
		server.route("/comment/detail", this::commentDetail);
		server.prefix("/page/pay", this::payPage);
	}

	// ---------------------------------------------------------------- state queries and hooks

	/** 8 closed; 2 awaiting (full) payment; paid: 7 commented, 6 trip over, 5 before the trip. */
	int status(Order o) {
		// The order of checks decides the status: a cancelled order is 8 whatever was paid, and a
		// deposit-only order (pay 2) still counts as awaiting payment. A paid order ending
		// tomorrow is 5; one ending today is 6, because isBefore is false on the same day.
		if (o.cancelled)
			return 8;
		if (o.pay != 1)
			return 2;
		if (o.comment != null)
			return 7;
		return LocalDate.now().isBefore(o.end()) ? 5 : 6;
	}

	/**
	 * -1 for an unknown id.
	 */
	int status(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? -1 : status(o);
	}

	String lastOrderId() {
		return lastOrderId;
	}

	/**
	 * A deposit is taken only when full is false and front lies strictly between 0 and total. With
	 * total 1000 and front 300 this records 300 and pay 2; a room of mode 1 has front equal to
	 * total, so the same call records the full 1000 and pay 1.
	 */
	void markPaid(String orderId, boolean full) {
		Order o = orders.get(orderId);
		if (o == null)
			throw new IllegalArgumentException("no order " + orderId);
		boolean deposit = !full && o.front > 0 && o.front < o.total;
		o.paid = deposit ? o.front : o.total;
		o.pay = deposit ? 2 : 1;
	}

	/** Units of a price type taken on a day (rooms: nights stayed; products: the departure day). */
	int booked(PriceType t, LocalDate day) {
		int n = 0;
		for (Order o : orders.values())
			if (!o.cancelled && o.type == t && !day.isBefore(o.date)
					&& day.isBefore(o.date.plusDays(o.item.isRoom() ? o.nights : 1)))
				n += o.num - o.refunded();
		return n;
	}

	/** Units of an item in live orders. */
	int booked(Item item) {
		int n = 0;
		for (Order o : orders.values())
			if (!o.cancelled && o.item == item)
				n += o.num - o.refunded();
		return n;
	}

	/** Gives the user the guest orders among the ids; the user's own count as related. */
	int relate(User u, List<String> ids) {
		int n = 0;
		for (String id : ids) {
			Order o = orders.get(id);
			if (o != null && (o.owner == null || o.owner == u)) {
				o.owner = u;
				n++;
			}
		}
		return n;
	}

	/** The order of the request's oid, if the session may see it: a user's order needs its owner's session. */
	private Order access(Request r, String sidKey) throws ApiException {
		Order o = orders.get(r.param("oid"));
		if (o == null)
			throw new ApiException(NO_SUCH_ORDER, "订单不存在");
		checkSession(r.param(sidKey), o);
		return o;
	}

	/**
	 * An empty sid, a known user or a guest session counts as known. An order without an owner is
	 * open to any known session, while an owned order needs its owner's session, so an empty or
	 * guest sid can reach only guest orders.
	 */
	private void checkSession(String sid, Order o) throws ApiException {
		User u = server.accounts.user(sid);
		boolean known = sid.isEmpty() || u != null || server.accounts.isGuest(sid);
		if (!known || (o.owner != null && o.owner != u))
			throw new ApiException(ApiServer.NOT_AUTHENTICATED, "用户未认证");
	}

	// ---------------------------------------------------------------- create, pay, sign, contract

	private Object create(Request r) throws ApiException, JSONException {
		// The session may be empty, which gives a guest order with no owner. A session that is
		// given must be a user or a guest, or the call fails.
		String sid = r.param("sid");
		User owner = server.accounts.user(sid);
		if (!sid.isEmpty() && owner == null && !server.accounts.isGuest(sid))
			throw new ApiException(ApiServer.NOT_AUTHENTICATED, "用户未认证");
		Item item = server.catalogue.items.get(r.param("pid"));
		PriceType t = server.catalogue.types.get(r.param("typeid"));
		if (item == null || t == null || t.item != item)
			throw new ApiException(ProductApi.NO_SUCH_PRODUCT, "产品不存在");
		if (!item.onSale)
			throw new ApiException(ProductApi.OFF_SALE, "产品已下架");
		int num = r.requireInt("num");
		// A type with least 0 or 1 still requires at least one unit.
		if (num < Math.max(1, t.least))
			throw new ApiException(BAD_ORDER, "预订数量至少为" + Math.max(1, t.least));
		LocalDate date;
		try {
			date = LocalDate.parse(r.param("date"));
		} catch (DateTimeParseException e) {
			throw new ApiException(BAD_ORDER, "日期格式错误");
		}
		// With "early" 2 on the item, the earliest date accepted is the day after tomorrow;
		// without it, today.
		if (date.isBefore(LocalDate.now().plusDays(item.d.optInt("early"))))
			throw new ApiException(BAD_ORDER, "该日期不可预订");
		// Products always take one unit of stock per day and a single day; a room order must give
		// days of 1 or more.
		int nights = item.isRoom() ? r.intParam("days", 0) : 1;
		if (nights < 1)
			throw new ApiException(BAD_ORDER, "入住天数错误");
		// The mobile must be 11 digits starting with 1.
		if (r.param("name").isEmpty() || !r.param("mobile").matches("1\\d{10}"))
			throw new ApiException(BAD_ORDER, "请填写联系人和正确的手机号");
		Order o = new Order();
		// Stock is checked night by night before the order is stored, so booked does not yet count
		// this order. Example: a room at 300, weekend 400, num 2, checking in on a Thursday for 2
		// nights gives 300×2 + 400×2 = 1400.
		for (int k = 0; k < nights; k++) {
			LocalDate day = date.plusDays(k);
			if (booked(t, day) + num > t.stock)
				throw new ApiException(SOLD_OUT, day + " 库存不足");
			o.total += t.priceOn(day) * num;
			o.base += t.base * num;
		}
		// The number is "DX", the date without its dashes and then the id.
		o.id = String.valueOf(nextId++);
		o.no = "DX" + date.toString().replace("-", "") + o.id;
		o.owner = owner;
		o.item = item;
		o.type = t;
		o.num = num;
		o.nights = nights;
		o.date = date;
		o.name = r.param("name");
		o.mobile = r.param("mobile");
		o.desc = r.param("desc");
		o.compid = r.intParam("compid", 0);
		o.created = System.currentTimeMillis();
		if (item.isRoom()) {
			// 1 full price online, 2 pay at the hotel, 3 the difference to the base price online as deposit.
			o.mode = t.mode;
			// front uses the summed base before the next line overwrites it, so the order of these
			// two lines matters. With total 1400 and base 1000: mode 1 gives front 1400 and base
			// 0, mode 2 gives front 0 and base 1400, and mode 3 gives front 400 and base 1000.
			o.front = o.mode == 1 ? o.total : o.mode == 3 ? o.total - o.base : 0;
			o.base = o.mode == 2 ? o.total : o.mode == 3 ? o.base : 0;
		} else {
			// Products keep mode 0. A deposit of 100 with num 3 and total 900 gives front 300 and
			// base 600; with no deposit, front is 0 and base is the whole total.
			o.payTypeId = item.d.optInt("pay");
			o.front = Math.min(t.deposit * num, o.total);
			o.base = o.total - o.front;
		}
		orders.put(o.id, o);
		lastOrderId = o.id;
		return ApiServer.obj("id", o.id, "amount", ApiServer.money(o.total), "front_money", ApiServer.money(o.front),
				"base_money", ApiServer.money(o.base));
	}

	/** The request string handed to the payment SDK: the pay page of the amount due (isFull 1 all, 2 the deposit). */
	private Object payData(Request r) throws ApiException, JSONException {
		// Status 2 also covers a deposit-paid order (pay 2), so its balance can still be paid.
		Order o = access(r, "uid");
		if (status(o) != 2)
			throw new ApiException(NOT_PAYABLE, "订单当前不能支付");
		double amount;
		// A deposit can be asked only while nothing is paid and there is a deposit. Any other
		// request asks for the balance: total 1000 after a deposit of 300 asks 700.
		if (r.intParam("isFull", 1) == 2) {
			if (o.front <= 0 || o.pay != 0)
				throw new ApiException(NOT_PAYABLE, "该订单不能支付定金");
			amount = o.front;
		} else {
			amount = o.total - o.paid;
		}
		// The amount travels in the query string and the pay page shows it as sent; visiting the
		// page changes nothing on the order.
		return ApiServer.obj("url", r.base + "/page/pay?oid=" + o.id + "&amount=" + ApiServer.money(amount));
	}

	/**
	 * No session is checked here; the page only displays the order number, title and amount.
	 */
	private Object payPage(Request r) throws ApiException {
		Order o = orders.get(r.param("oid"));
		if (o == null)
			throw new ApiException(NO_SUCH_ORDER, "订单不存在");
		return Raw.html("订单支付", "<p>订单号：" + o.no + "</p><p>" + ApiServer.esc(o.title()) + "</p><p>支付金额：￥"
				+ ApiServer.esc(r.param("amount")) + "</p>");
	}

	/** Signing the contract: the session comes as uid. */
	private Object sign(Request r) throws ApiException {
		Order o = access(r, "uid");
		if (o.cancelled)
			throw new ApiException(BAD_ORDER, "订单已关闭");
		if (!r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			throw new ApiException(BAD_EMAIL, "请填写正确的邮箱地址");
		for (int i = 0; i < 4; i++)
			o.options[i] = r.intParam("option" + (i + 1), 0);
		o.email = r.param("email");
		o.signed = true;
		return null;
	}

	/** The contract page the app opens in a WebView before signing. */
	private Object contract(Request r) throws ApiException {
		Order o = orders.get(r.param("oid"));
		if (o == null)
			throw new ApiException(NO_SUCH_ORDER, "订单不存在");
		StringBuilder b = new StringBuilder();
		b.append("<p>合同编号：HT").append(o.no).append("</p>");
		b.append("<p>甲方（旅游者）：").append(ApiServer.esc(o.name)).append("，电话 ").append(ApiServer.esc(o.mobile))
				.append("，邮箱 ").append(ApiServer.esc(r.param("email"))).append("</p>");
		b.append("<p>乙方：").append(ApiServer.esc(company(o).name)).append("</p>");
		b.append("<p>产品：").append(ApiServer.esc(o.title())).append("（").append(ApiServer.esc(o.type.name))
				.append("），出发/入住日期 ").append(o.date).append("，数量 ").append(o.num).append("</p>");
		b.append("<p>费用合计：￥").append(ApiServer.money(o.total)).append("，其中定金 ￥").append(ApiServer.money(o.front))
				.append("</p>");
		b.append("<p>甲方选择的约定事项：").append(r.intParam("option1", 0)).append(" / ").append(r.intParam("option2", 0))
				.append(" / ").append(r.intParam("option3", 0)).append(" / ").append(r.intParam("option4", 0)).append("</p>");
		b.append("<p>双方应按本合同及行程约定履行义务；甲方可在出发前申请退订，按已产生费用结算。</p>");
		b.append(o.signed ? "<p>状态：已签署</p>" : "<p>状态：待签署</p>");
		return Raw.html("旅游合同", b.toString());
	}

	/**
	 * Falls back from the order's compid to the item's company and then to the first company, so
	 * the catalogue needs at least one company.
	 */
	private Catalogue.Company company(Order o) {
		Catalogue.Company c = server.catalogue.company(o.compid);
		if (c == null)
			c = server.catalogue.company(o.item.comp);
		return c != null ? c : server.catalogue.companies.get(0);
	}

	// ---------------------------------------------------------------- lists and detail

	private JSONObject orderRow(Request r, Order o) throws JSONException {
		// The status is the computed list state 0-8, sent as a string.
		return ApiServer.obj("orderId", o.id, "orderNo", o.no, "amount", ApiServer.money(o.total), "created",
				ApiServer.dateTime(o.created), "outdate", o.date.toString(), "status", String.valueOf(status(o)),
				"pay", String.valueOf(o.pay), "mobile", o.mobile, "category", o.item.cat, "product", product(r, o));
	}

	/**
	 * A refund row reuses the order row's keys, with the refund's own id, number, amount, date and
	 * status 9.
	 */
	private JSONObject refundRow(Request r, Refund f) throws JSONException {
		Order o = f.order;
		return ApiServer.obj("orderId", f.id, "orderNo", f.no, "amount", ApiServer.money(f.amount), "created",
				ApiServer.dateTime(f.created), "outdate", o.date.toString(), "status", String.valueOf(f.status), "pay",
				String.valueOf(o.pay), "mobile", o.mobile, "category", o.item.cat, "product", product(r, o));
	}

	private JSONObject product(Request r, Order o) throws JSONException {
		return ApiServer.obj("title", o.title(), "image", image(r, o), "priceType",
				o.item.isRoom() ? o.item.title + " " + o.type.name : o.type.name);
	}

	/**
	 * Picture keys: "r<room id>" for rooms, "p<product id>-1" for products.
	 */
	private static String image(Request r, Order o) {
		return r.pic(o.item.isRoom() ? "r" + o.item.id : "p" + o.item.id + "-1");
	}

	/** A user's orders (isrefund 0) or refunds (isrefund 1), newest first; category 0 and status -1 mean all. */
	private Object userList(Request r) throws ApiException, JSONException {
		// isrefund selects which list is built and which session error code a missing user gets.
		boolean refundList = r.intParam("isrefund", 0) == 1;
		// The order list screen re-logs in on 10002, the refund list screen on 10003.
		User u = server.accounts.requireUser(r, "sid", refundList ? ApiServer.NOT_AUTHENTICATED : ApiServer.SESSION_INVALID);
		int category = r.intParam("category", 0);
		int status = r.intParam("status", -1);
		List<Order> mine = new ArrayList<>();
		// Only the user's orders of the asked category are kept, and the refund list is limited to
		// refunds of those orders, so the category filter applies to both lists.
		for (Order o : orders.values())
			if (o.owner == u && (category <= 0 || o.item.cat == category))
				mine.add(o);
		Collections.reverse(mine);
		if (refundList) {
			List<Refund> list = new ArrayList<>();
			// For refunds, status filters on the refund's own status (9), not on the order's list
			// state.
			for (Refund f : refunds.values())
				if (mine.contains(f.order) && (status < 0 || f.status == status))
					list.add(f);
			Collections.reverse(list);
			return ApiServer.page(list, r.page(), f -> refundRow(r, f));
		}
		// Filters after the reverse, so the list is still newest first.
		mine.removeIf(o -> status >= 0 && status(o) != status);
		return ApiServer.page(mine, r.page(), o -> orderRow(r, o));
	}

	/** Guest orders and guest refunds by their ids, in the order asked. */
	private Object guestList(Request r) throws JSONException {
		JSONArray record = new JSONArray();
		// Each id is looked up as an order first and then as a refund; ids that are unknown or
		// owned by a user are left out.
		for (String id : ApiServer.csv(r.param("oid"))) {
			Order o = orders.get(id);
			Refund f = refunds.get(id);
			if (o != null && o.owner == null)
				record.put(orderRow(r, o));
			else if (f != null && f.order.owner == null)
				record.put(refundRow(r, f));
		}
		return ApiServer.obj("total", record.length(), "record", record);
	}

	/** Travelers of an order: one per unit booked, the contact first; all, or only those of one refund. */
	private JSONArray travelers(Order o, Refund only) throws JSONException {
		List<String> refunded = refundedTravelers(o);
		JSONArray use = new JSONArray();
		for (int i = 0; i < o.num; i++) {
			String id = o.id + "-" + (i + 1);
			boolean done = refunded.contains(id);
			if (only != null && !only.travelers.contains(id))
				continue;
			use.put(ApiServer.obj("id", id, "license_type", "身份证", "license_number", "", "name",
					i == 0 ? o.name : "同行人" + (i + 1), "mobile", o.mobile, "refund_status", done ? "已申请退票" : "未退票",
					"is_refund", done ? 1 : 0));
		}
		return use;
	}

	private static List<String> refundedTravelers(Order o) {
		List<String> ids = new ArrayList<>();
		for (Refund f : o.refunds)
			ids.addAll(f.travelers);
		return ids;
	}

	/** The union of what parseOrderDetail (general orders) and parseOrderInfo (hotel orders) read. */
	private Object detail(Request r, Order o) throws JSONException {
		Item item = o.item;
		JSONObject product = ApiServer.obj("category", item.cat, "image", image(r, o), "number", "DX" + item.id,
				"title", item.title, "hotel_name", o.title());
		if (item.d.has("insure"))
			product.put("insure", item.text("insure"));
		JSONObject coll = item.d.optJSONObject("coll");
		// The list state always falls in 0-8, so it indexes STATUS directly.
		String state = STATUS[status(o)];
		JSONObject order = ApiServer.obj("refund_count", o.num - o.refunded(), "have_refunded_count", o.refunded(),
				"front_money", ApiServer.money(o.front), "base_money", ApiServer.money(o.base),
				"has_contract", item.d.optInt("contract"), "order_type", o.payTypeId, "pay_type_id", o.payTypeId,
				"total", ApiServer.money(o.total), "count", String.valueOf(o.num), "status", state, "pay_status", state,
				"number", o.no, "deposit", ApiServer.money(o.front), "pay_type", PAY_TYPE[o.payTypeId],
				"contact_mobile", o.mobile, "contact_email", o.email, "contact_name", o.name,
				"created", ApiServer.dateTime(o.created), "checkin", o.date.toString(),
				"checkout", o.date.plusDays(o.nights).toString(), "checkin_time", o.date.toString(),
				"paid", ApiServer.money(o.paid), "orderMode", o.mode, "days", o.nights, "description", o.desc,
				"out_date", o.date.toString());
		JSONObject data = ApiServer.obj("product", product, "order", order, "use", travelers(o, null),
				"price", ApiServer.obj("direct_price", ApiServer.money(o.type.price), "base_price",
						ApiServer.money(o.type.base), "name", o.type.name, "id", o.type.id));
		// Store payment adds the first shop of the order's company, or the first shop of all when
		// that company has none.
		if (o.payTypeId == 2) {
			Shop shop = server.catalogue.shops.get(0);
			for (Shop s : server.catalogue.shops)
				if (s.comp == company(o).id) {
					shop = s;
					break;
				}
			data.put("store", ApiServer.obj("number", shop.id, "address", shop.address, "area", shop.area, "abbr",
					shop.abbr, "phone", shop.tel));
		}
		// When "coll" is present, all four of its keys are required; a missing one raises
		// JSONException.
		if (coll != null)
			data.put("collection", ApiServer.obj("collection_time", coll.getString("time"), "collection_start",
					coll.getString("start"), "collection_end", coll.getString("end"), "collection_note",
					coll.getString("note")));
		return data;
	}

	// ---------------------------------------------------------------- cancel and refund

	private Object cancel(Request r) throws ApiException {
		// Only an order with nothing paid can be cancelled; once a deposit is paid it cannot.
		Order o = access(r, "sid");
		if (o.cancelled || o.pay != 0)
			throw new ApiException(NOT_CANCELLABLE, "订单已支付或已关闭，不能取消");
		o.cancelled = true;
		return null;
	}

	/** type 1: a count; 2: the travelers in useids; 3: hotel rooms. The refund gets its own id. */
	private Object refund(Request r) throws ApiException, JSONException {
		// Any payment, full or deposit, makes an order refundable. priceid must equal the order's
		// type id.
		Order o = access(r, "sid");
		if (o.cancelled || o.pay == 0)
			throw new ApiException(NOT_REFUNDABLE, "订单未支付，不能退款");
		if (!o.type.id.equals(r.param("priceid")))
			throw new ApiException(ApiServer.BAD_PARAM, "价格类型不符");
		if (r.param("reason").isEmpty())
			throw new ApiException(ApiServer.BAD_PARAM, "请填写申退理由");
		Refund f = new Refund();
		if (r.intParam("type", 1) == 2) {
			List<String> refunded = refundedTravelers(o);
			for (String id : ApiServer.csv(r.param("useids"))) {
				// For order 100005 with num 3, "100005-2" gives 2, while "100006-1" gives 0 and is
				// rejected; traveler ids already refunded or listed twice are rejected too.
				int n = id.startsWith(o.id + "-") ? ApiServer.toInt(id.substring(o.id.length() + 1)) : 0;
				if (n < 1 || n > o.num || refunded.contains(id) || f.travelers.contains(id))
					throw new ApiException(NOT_REFUNDABLE, "使用人不可退");
				f.travelers.add(id);
			}
			f.num = f.travelers.size();
		} else {
			// Type 3 is handled like type 1, by the num parameter.
			f.num = r.intParam("num", 0);
		}
		// The count must be at least 1 and no more than the units still unrefunded: with num 4 and
		// 1 refunded, at most 3.
		if (f.num < 1 || f.num > o.num - o.refunded())
			throw new ApiException(NOT_REFUNDABLE, "退票数量错误");
		f.id = String.valueOf(nextId++);
		f.no = "TK" + f.id;
		f.order = o;
		f.reason = r.param("reason");
		// Each refunded unit gets an equal share of what was paid: 1000 paid on 4 units refunds
		// 250 for 1 unit, and a 300 deposit refunds 75.
		f.amount = o.paid * f.num / o.num;
		f.created = System.currentTimeMillis();
		o.refunds.add(f);
		refunds.put(f.id, f);
		return ApiServer.obj("order_id", f.id);
	}

	/** The union of parseRefundOrder (hotels) and parseRefundDetail; oid is a refund id or an order's (its latest refund). */
	private Object refundDetail(Request r) throws ApiException, JSONException {
		// oid is tried first as a refund id; failing that, as an order id, which gives that
		// order's latest refund.
		Refund f = refunds.get(r.param("oid"));
		Order byOrder = orders.get(r.param("oid"));
		if (f == null && byOrder != null && !byOrder.refunds.isEmpty())
			f = byOrder.refunds.get(byOrder.refunds.size() - 1);
		if (f == null)
			throw new ApiException(NO_SUCH_ORDER, "退款单不存在");
		Order o = f.order;
		checkSession(r.param("sid"), o);
		// The requested state is shown by name; any other status would be shown as its number.
		String state = f.status == REFUND_REQUESTED ? "退票申请" : String.valueOf(f.status);
		JSONObject order = ApiServer.obj("request_refund", ApiServer.money(f.amount), "already_refund", "0.00",
				"apply_reason", f.reason, "contact_name", o.name, "contact_mobile", o.mobile, "contact_email", o.email,
				"count", String.valueOf(f.num), "resource_number", o.no, "number", f.no, "status", String.valueOf(f.status),
				"pay_status", state, "pay_type", PAY_TYPE[o.payTypeId], "resource_time", o.date.toString(),
				"created", ApiServer.dateTime(f.created), "checkin", o.date.toString(),
				"checkout", o.date.plusDays(o.nights).toString(), "persons", String.valueOf(o.num),
				"apply_rooms", String.valueOf(f.num), "apply_total", ApiServer.money(f.amount), "out_date", o.date.toString());
		JSONArray days = new JSONArray();
		// One row per night at that night's price; a product order has nights 1 and so a single
		// row. A breakfast value of 1 reads as none, any other value as that many portions.
		for (int k = 0; k < o.nights; k++) {
			LocalDate day = o.date.plusDays(k);
			days.put(ApiServer.obj("date", day.toString(), "price", ApiServer.money(o.type.priceOn(day)), "breakfast",
					o.type.breakfast == 1 ? "不含早餐" : "含" + o.type.breakfast + "份"));
		}
		JSONObject data = ApiServer.obj("product", ApiServer.obj("image", image(r, o), "hotel_name", o.title(), "title",
				o.item.title), "order", order,
				"price", ApiServer.obj("direct_price", ApiServer.money(o.type.price), "name", o.type.name, "days_price", days),
				"logs", new JSONArray().put(ApiServer.obj("time", ApiServer.dateTime(f.created), "status",
						String.valueOf(f.status), "event", "提交退票申请：" + f.reason)));
		// Travelers appear only for refunds made by traveler.
		if (!f.travelers.isEmpty())
			data.put("use", travelers(o, f));
		return data;
	}

	// ---------------------------------------------------------------- comments

	/** A user's paid orders, "1" awaiting a comment, "2" commented. */
	private Object commentList(Request r) throws ApiException, JSONException {
		// Deposit-paid orders count as paid here, so they can be commented on as well.
		User u = server.accounts.requireUser(r, "sid", ApiServer.SESSION_INVALID);
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values())
			if (o.owner == u && o.pay != 0 && !o.cancelled)
				list.add(o);
		Collections.reverse(list);
		return ApiServer.page(list, r.page(), o -> ApiServer.obj("orderId", o.id, "orderNo", o.no, "num",
				String.valueOf(o.num), "amount", ApiServer.money(o.total), "status", o.comment == null ? "1" : "2",
				"product", ApiServer.obj("title", o.title(), "priceType", o.type.name)));
	}

	/**
	 * Each order takes one comment, with a score from 1 to 5. The review goes to the item's
	 * target, so a comment on any room counts toward its hotel's reviews and score.
	 */
	private Object addComment(Request r) throws ApiException {
		Order o = access(r, "sid");
		if (o.cancelled || o.pay == 0)
			throw new ApiException(NOT_COMMENTABLE, "订单未完成，不能评价");
		if (o.comment != null)
			throw new ApiException(NOT_COMMENTABLE, "该订单已评价");
		int score = r.intParam("score", 0);
		if (score < 1 || score > 5 || r.param("content").isEmpty())
			throw new ApiException(ApiServer.BAD_PARAM, "请填写评分和评价内容");
		o.comment = r.param("content");
		o.score = score;
		Review review = new Review();
		review.userId = o.owner == null ? "0" : o.owner.id;
		// Only the first character of the user's or contact's name is shown, followed by "**".
		review.user = (o.owner == null ? o.name : o.owner.name).substring(0, 1) + "**";
		review.score = score;
		review.content = o.comment;
		// Reviews are sorted by comparing these time strings, newest first.
		review.time = ApiServer.dateTime(System.currentTimeMillis());
		server.catalogue.addReview(o.item.target(), review);
		return null;
	}

	/**
	 * Open to the same sessions as the order itself, and only after a comment has been added.
	 */
	private Object commentDetail(Request r) throws ApiException, JSONException {
		Order o = access(r, "sid");
		if (o.comment == null)
			throw new ApiException(NO_COMMENT, "该订单暂无评价");
		return ApiServer.obj("content", o.comment, "score", o.score);
	}
}
