// Replacement for the app's backend (the real API server can't be had): products, cities,
// companies, stores and favourites. Lists are filtered by the request's category, city, keyword and
// company (compid counts only when it names a company) and paged 15 a page. Paths: /product/*,
// /user/like, /user/cancellike, /user/likelist, /area/*, /company/lists, /store/lists, and the
// product text pages under /page/product.
package com.dalnevex.server;

import com.dalnevex.server.AccountApi.User;
import com.dalnevex.server.ApiServer.ApiException;
import com.dalnevex.server.ApiServer.Raw;
import com.dalnevex.server.ApiServer.Request;
import com.dalnevex.server.Catalogue.City;
import com.dalnevex.server.Catalogue.Hotel;
import com.dalnevex.server.Catalogue.Item;
import com.dalnevex.server.Catalogue.PriceType;
import com.dalnevex.server.Catalogue.Region;
import com.dalnevex.server.Catalogue.Review;
import com.dalnevex.server.Catalogue.Shop;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductApi {
	static final int NO_SUCH_PRODUCT = 80003;
	static final int OFF_SALE = 80006;
	/** Days the price calendar covers. */
	static final int CALENDAR_DAYS = 60;

	private final ApiServer server;
	private final Catalogue cat;

	ProductApi(ApiServer server) {
		this.server = server;
		this.cat = server.catalogue;
		server.route("/product/recommend", this::recommend);
		server.route("/product/recommend_city", this::recommendCity);
		server.route("/product/lists", this::lists);
		server.route("/product/detail", this::detail);
		server.route("/product/comments", r -> comments(r, "p" + product(r.param("pid"), false).id));
		server.route("/product/calendar", this::calendar);
		server.route("/product/special", this::special);
		server.route("/user/like", r -> like(r, true));
		server.route("/user/cancellike", r -> like(r, false));
		server.route("/user/likelist", this::likeList);
		server.route("/area/hotcity", this::hotCities);
		server.route("/area/cities", this::cities);
		server.route("/company/lists", this::companies);
		server.route("/store/lists", this::stores);
		server.prefix("/page/product", this::page);
	}

	// ---------------------------------------------------------------- shared with the other areas

	/** Whether an item of company comp passes the request's compid filter (ignored unless it names a company). */
	boolean inCompany(Request r, int comp) {
		int compid = r.intParam("compid", 0);
		return cat.company(compid) == null || comp == 0 || comp == compid;
	}

	/** Times sold: the catalogue's count plus the quantities in live orders. */
	int sold(Item item) {
		return item.d.optInt("sold") + server.orders.booked(item);
	}

	/** Comments of a target, 15 a page, as parseComments reads them. */
	Object comments(Request r, String target) throws JSONException {
		return ApiServer.page(cat.reviews(target), r.page(), (Review v) -> ApiServer.obj("score", v.score,
				"content", v.content, "user_id", v.userId, "user_name", v.user, "time", v.time));
	}

	private Item product(String pid, boolean forSale) throws ApiException {
		Item item = cat.product(pid);
		if (item == null)
			throw new ApiException(NO_SUCH_PRODUCT, "产品不存在");
		if (forSale && !item.onSale)
			throw new ApiException(OFF_SALE, "产品已下架");
		return item;
	}

	private JSONObject row(Request r, Item p) throws JSONException {
		return ApiServer.obj("id", p.id, "title", p.title, "image", r.pic("p" + p.id + "-1"), "price",
				ApiServer.money(p.minPrice()));
	}

	/** Products on sale of the category (0 = all) and the request's company. */
	private List<Item> selling(Request r, int category) {
		List<Item> out = new ArrayList<>();
		for (Item p : cat.products)
			if (p.onSale && (category == 0 || p.cat == category) && inCompany(r, p.comp))
				out.add(p);
		return out;
	}

	// ---------------------------------------------------------------- products

	private Object recommend(Request r) throws JSONException {
		List<Item> list = selling(r, r.intParam("category", 0));
		list.sort((a, b) -> sold(b) - sold(a));
		return ApiServer.page(list.subList(0, Math.min(6, list.size())), 1, p -> row(r, p));
	}

	/** Destinations: category 2 gives cities; 1 gives regions split into native and foreign; others regions. */
	private Object recommendCity(Request r) throws JSONException {
		int category = r.intParam("category", 0);
		List<City> cities = new ArrayList<>();
		for (Item p : selling(r, category))
			if (!cities.contains(p.city))
				cities.add(p.city);
		if (category == 2) {
			List<City> ordered = new ArrayList<>(cat.cities);
			ordered.retainAll(cities);
			return ApiServer.array(ordered, c -> ApiServer.obj("id", c.id, "name", c.name, "children", new JSONArray()));
		}
		JSONArray all = new JSONArray(), natives = new JSONArray(), foreign = new JSONArray();
		for (Map.Entry<Region, List<City>> e : cat.byRegion(cities).entrySet()) {
			JSONObject region = ApiServer.obj("id", e.getKey().id, "name", e.getKey().name, "children",
					ApiServer.array(e.getValue(), c -> ApiServer.obj("id", c.id, "name", c.name)));
			all.put(region);
			(e.getKey().foreign ? foreign : natives).put(region);
		}
		return category == 1 ? ApiServer.obj("native", natives, "foreign", foreign) : all;
	}

	private Object lists(Request r) throws JSONException {
		String keyword = r.param("keyword");
		String cityKey = r.param("cityid");
		City city = cityKey.isEmpty() ? null : cat.city(cityKey);
		List<Item> out = new ArrayList<>();
		for (Item p : selling(r, r.intParam("category", 0))) {
			if (!cityKey.isEmpty() && p.city != city)
				continue;
			if (!keyword.isEmpty() && !(p.title.contains(keyword) || p.city.name.contains(keyword)
					|| p.text("rec").contains(keyword) || p.text("start").contains(keyword)))
				continue;
			out.add(p);
		}
		return ApiServer.page(out, r.page(), p -> row(r, p));
	}

	/** All keys parseProductDetail reads, in its order; images and price_type last. */
	private Object detail(Request r) throws ApiException, JSONException {
		Item p = product(r.param("pid"), true);
		User u = server.accounts.user(r.param("sid"));
		int early = p.d.optInt("early");
		String page = r.base + "/page/product?pid=" + p.id + "&part=";
		JSONObject o = ApiServer.obj("comment_count", String.valueOf(cat.reviews(p.target()).size()),
				"price_desc", p.text("fee"), "is_limit_date", early > 0 ? "0" : "1",
				"direct_price", ApiServer.money(p.minPrice()),
				"limit_date_desc", early > 0 ? "请至少提前" + early + "天预订" : "", "recommend", p.text("rec"),
				"import_tips", p.text("tips"), "early_booking", String.valueOf(early), "destination", p.city.name,
				"category", String.valueOf(p.cat), "line_type", p.text("line"), "title", p.title,
				"comment_score", cat.score(p.target()), "days", p.d.optInt("days", 1),
				"market_price", ApiServer.money(p.marketPrice()), "description", p.text("desc"),
				"starting", p.text("start"), "booking_note", page + "notice", "product_number", "DX" + p.id,
				"details", page + "details",
				// the text of the detail's 使用说明 row
				"guides", p.text("line") + "，" + p.d.optInt("days", 1) + "天，由" + p.text("start") + "出发，前往"
						+ p.city.name + "。",
				// 1 = a favourite, 0 = not (ProductDetail turns these into the screen's states 2 and 1).
				"is_liked", u != null && u.likes.contains(p.target()) ? 1 : 0,
				"has_contract", p.d.optInt("contract"), "order_type", p.d.optInt("pay"));
		if (p.d.has("insure"))
			o.put("insure", p.text("insure"));
		JSONObject coll = p.d.optJSONObject("coll");
		if (coll != null) {
			o.put("collection_time", coll.getString("time"));
			o.put("collection_start", coll.getString("start"));
			o.put("collection_end", coll.getString("end"));
			o.put("collection_note", coll.getString("note"));
		}
		if (p.d.optInt("contract") == 1)
			o.put("protocols", new JSONArray().put(ApiServer.obj("id", "1", "url", page + "protocol")));
		JSONArray images = new JSONArray();
		for (int i = 1; i <= 3; i++)
			images.put(r.pic("p" + p.id + "-" + i));
		o.put("images", images);
		o.put("price_type", ApiServer.array(p.types, t -> ApiServer.obj("typeId", t.id, "name", t.name,
				"direct_price", ApiServer.money(t.price), "count", String.valueOf(t.stock), "least_person", t.least,
				"deposit", ApiServer.money(t.deposit), "single_room_pirce_diff", ApiServer.money(t.single))));
		return o;
	}

	/** Day prices of a product's or a room's price type, from the first bookable day on. */
	private Object calendar(Request r) throws ApiException, JSONException {
		PriceType t = cat.types.get(r.param("typeId"));
		Item item = cat.items.get(r.param("pid"));
		if (t == null || item == null || t.item != item)
			throw new ApiException(NO_SUCH_PRODUCT, "产品不存在");
		if (!item.onSale)
			throw new ApiException(OFF_SALE, "产品已下架");
		JSONArray days = new JSONArray();
		LocalDate first = LocalDate.now().plusDays(item.d.optInt("early"));
		for (int i = 0; i < CALENDAR_DAYS; i++) {
			LocalDate day = first.plusDays(i);
			int booked = server.orders.booked(t, day);
			days.put(ApiServer.obj("date", day.toString(), "direct_price", ApiServer.money(t.priceOn(day)),
					"count", t.stock, "sold", booked, "single_room_pirce_diff", ApiServer.money(t.single),
					"status", booked < t.stock ? 1 : 0));
		}
		return days;
	}

	/** Special offers; each ends at its hour of the day (from midnight), rolling to the next day once past. */
	private Object special(Request r) throws JSONException {
		List<Item> list = new ArrayList<>();
		for (Item p : selling(r, 0))
			if (p.d.has("special"))
				list.add(p);
		long now = System.currentTimeMillis() / 1000;
		return ApiServer.page(list, r.page(), p -> {
			long end = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
					+ p.d.getJSONObject("special").getInt("hours") * 3600L;
			while (end <= now)
				end += 86400;
			return ApiServer.obj("image", r.pic("p" + p.id + "-1"), "id", p.id, "title", p.title,
					"market_price", ApiServer.money(p.marketPrice()), "direct_price", ApiServer.money(p.minPrice()),
					"comment_score", cat.score(p.target()), "sold", String.valueOf(sold(p)), "end_time", end,
					"category", p.cat);
		});
	}

	// ---------------------------------------------------------------- favourites

	private Object like(Request r, boolean add) throws ApiException {
		User u = server.accounts.requireUser(r, "sid", ApiServer.NOT_AUTHENTICATED);
		String target;
		if (!r.param("pid").isEmpty())
			target = "p" + product(r.param("pid"), false).id;
		else if (!r.param("hid").isEmpty())
			target = "h" + server.hotels.hotel(r.param("hid")).id;
		else
			throw new ApiException(ApiServer.BAD_PARAM, "参数错误");
		if (add)
			u.likes.add(target);
		else
			u.likes.remove(target);
		return null;
	}

	/** Category 1-4: liked products of that category (0: all); 5: liked hotels. */
	private Object likeList(Request r) throws ApiException, JSONException {
		User u = server.accounts.requireUser(r, "sid", ApiServer.SESSION_INVALID);
		int category = r.intParam("category", 0);
		if (category == 5) {
			List<Hotel> hotels = new ArrayList<>();
			for (Hotel h : cat.hotels)
				if (u.likes.contains("h" + h.id))
					hotels.add(h);
			return ApiServer.page(hotels, r.page(), h -> ApiServer.obj("id", h.id, "title", h.name, "image",
					r.pic("h" + h.id + "-1"), "comment_score", cat.score("h" + h.id), "price",
					ApiServer.money(h.minPrice()), "address", h.text("address")));
		}
		List<Item> list = new ArrayList<>();
		for (Item p : cat.products)
			if (u.likes.contains(p.target()) && (category == 0 || p.cat == category))
				list.add(p);
		return ApiServer.page(list, r.page(), p -> row(r, p));
	}

	// ---------------------------------------------------------------- cities, companies, stores

	private Object hotCities(Request r) throws JSONException {
		JSONArray out = new JSONArray();
		for (int type = 1; type <= 2; type++) {
			List<City> list = new ArrayList<>();
			for (City c : cat.cities)
				if (c.hot && c.region.foreign == (type == 2))
					list.add(c);
			out.put(ApiServer.obj("type_id", type, "list", ApiServer.array(list, c -> ApiServer.obj("id", c.id, "name", c.name))));
		}
		return out;
	}

	private Object cities(Request r) throws JSONException {
		JSONArray out = new JSONArray();
		for (int type = 1; type <= 2; type++) {
			Map<String, List<City>> byLetter = new TreeMap<>();
			for (City c : cat.cities)
				if (c.region.foreign == (type == 2))
					byLetter.computeIfAbsent(c.letter, k -> new ArrayList<>()).add(c);
			JSONArray letters = new JSONArray();
			for (Map.Entry<String, List<City>> e : byLetter.entrySet())
				letters.put(ApiServer.obj("letter", e.getKey(), "cities",
						ApiServer.array(e.getValue(), c -> ApiServer.obj("id", c.id, "name", c.name))));
			out.put(ApiServer.obj("type_id", type, "list", letters));
		}
		return out;
	}

	private Object companies(Request r) throws JSONException {
		return ApiServer.array(cat.companies, c -> ApiServer.obj("id", c.id, "name", c.name, "address", c.address));
	}

	private Object stores(Request r) throws JSONException {
		String keyword = r.param("keyword");
		List<Shop> list = new ArrayList<>();
		for (Shop s : cat.shops)
			if (inCompany(r, s.comp) && (keyword.isEmpty() || s.name.contains(keyword) || s.address.contains(keyword)
					|| s.area.contains(keyword) || s.city.contains(keyword)))
				list.add(s);
		return ApiServer.page(list, r.page(), s -> ApiServer.obj("id", s.id, "cpName", s.name, "cpAddress",
				s.address, "cpArea", s.area, "cpTel", s.tel, "cpCity", s.city));
	}

	// ---------------------------------------------------------------- text pages

	/** /page/product?pid=&part=details|notice|protocol: the pages the detail's URLs open. */
	private Object page(Request r) throws ApiException {
		Item p = product(r.param("pid"), false);
		String part = r.param("part");
		StringBuilder b = new StringBuilder();
		String title;
		if (part.equals("details")) {
			title = p.title + " 行程详情";
			b.append("<p>").append(ApiServer.esc(p.text("desc"))).append("</p><p>行程天数：")
					.append(p.d.optInt("days", 1)).append("天，出发地：").append(ApiServer.esc(p.text("start")))
					.append("，目的地：").append(ApiServer.esc(p.city.name)).append("</p>");
			JSONObject coll = p.d.optJSONObject("coll");
			if (coll != null)
				b.append("<p>集合：").append(ApiServer.esc(coll.optString("time"))).append(" ")
						.append(ApiServer.esc(coll.optString("start"))).append("</p>");
		} else if (part.equals("notice")) {
			title = p.title + " 预订须知";
			int early = p.d.optInt("early");
			b.append("<p>").append(early > 0 ? "请至少提前" + early + "天预订。" : "可预订当日之后的日期。").append("</p><p>")
					.append(ApiServer.esc(p.text("fee"))).append("</p><p>").append(ApiServer.esc(p.text("tips"))).append("</p>");
		} else if (part.equals("protocol")) {
			title = "旅游合同条款";
			b.append("<p>本合同适用于“").append(ApiServer.esc(p.title))
					.append("”。旅游者应按约定支付团款并遵守行程安排；旅行社应按约定提供服务。</p>");
		} else {
			throw new ApiException(NO_SUCH_PRODUCT, "页面不存在");
		}
		return Raw.html(title, b.toString());
	}
}
