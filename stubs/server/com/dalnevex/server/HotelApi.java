// Replacement for the app's backend (the real API server can't be had): hotels. Hotels, rooms,
// prices and coordinates come from the catalogue; rooms sold come from the live orders. Paths:
// /hotel/recommend, /hotel/recommend_city, /hotel/lists, /hotel/detail, /hotel/comments. Hotel
// orders go through OrderApi (a room is the order's product, its price type the order's type).
package com.dalnevex.server;

import com.dalnevex.server.AccountApi.User;
import com.dalnevex.server.ApiServer.ApiException;
import com.dalnevex.server.ApiServer.Request;
import com.dalnevex.server.Catalogue.City;
import com.dalnevex.server.Catalogue.Hotel;
import com.dalnevex.server.Catalogue.Item;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HotelApi {
	private final ApiServer server;
	private final Catalogue cat;

	HotelApi(ApiServer server) {
		this.server = server;
		this.cat = server.catalogue;
		server.route("/hotel/recommend", this::recommend);
		server.route("/hotel/recommend_city", this::recommendCity);
		server.route("/hotel/lists", this::lists);
		server.route("/hotel/detail", this::detail);
		server.route("/hotel/comments", r -> server.products.comments(r, "h" + hotel(r.param("hid")).id));
	}

	Hotel hotel(String id) throws ApiException {
		Hotel h = cat.hotel(id);
		if (h == null)
			throw new ApiException(ProductApi.NO_SUCH_PRODUCT, "酒店不存在");
		return h;
	}

	private int sold(Hotel h) {
		int sold = h.d.optInt("sold");
		for (Item room : h.rooms)
			sold += server.orders.booked(room);
		return sold;
	}

	private List<Hotel> ofCompany(Request r) {
		List<Hotel> out = new ArrayList<>();
		for (Hotel h : cat.hotels)
			if (server.products.inCompany(r, h.comp))
				out.add(h);
		return out;
	}

	private JSONObject row(Request r, Hotel h) throws JSONException {
		return ApiServer.obj("id", h.id, "hotelName", h.name, "image", r.pic("h" + h.id + "-1"), "direct_price",
				ApiServer.money(h.minPrice()), "hotelAddress", h.text("address"), "latitude", String.valueOf(h.lat),
				"longitude", String.valueOf(h.lng), "comment_score", cat.score("h" + h.id));
	}

	private Object recommend(Request r) throws JSONException {
		List<Hotel> list = ofCompany(r);
		list.sort(Comparator.comparing((Hotel h) -> cat.score("h" + h.id)).reversed());
		return ApiServer.page(list.subList(0, Math.min(6, list.size())), 1, h -> row(r, h));
	}

	private Object recommendCity(Request r) throws JSONException {
		List<City> cities = new ArrayList<>();
		for (Hotel h : ofCompany(r))
			if (!cities.contains(h.city))
				cities.add(h.city);
		return ApiServer.array(cities, c -> ApiServer.obj("id", c.id, "name", c.name));
	}

	/**
	 * Filtered by city (id or name), keyword (every word in the name or address: the search form sends the name and
	 * the address together) and company.
	 */
	private Object lists(Request r) throws JSONException {
		String keyword = r.param("keyword");
		String cityKey = r.param("cityid");
		City city = cityKey.isEmpty() ? null : cat.city(cityKey);
		List<Hotel> list = new ArrayList<>();
		for (Hotel h : ofCompany(r))
			if ((cityKey.isEmpty() || h.city == city) && matches(h, keyword))
				list.add(h);
		return ApiServer.page(list, r.page(), h -> row(r, h));
	}

	private static boolean matches(Hotel h, String keyword) {
		for (String word : keyword.trim().split("\\s+"))
			if (!h.name.contains(word) && !h.text("address").contains(word))
				return false;
		return true;
	}

	/** All keys parseHotelDetail reads; products are the rooms, each with its price_types. */
	private Object detail(Request r) throws ApiException, JSONException {
		Hotel h = hotel(r.param("hid"));
		User u = server.accounts.user(r.param("sid"));
		String target = "h" + h.id;
		JSONArray images = new JSONArray();
		for (int i = 1; i <= 3; i++)
			images.put(r.pic("h" + h.id + "-" + i));
		LocalDate today = LocalDate.now();
		JSONArray rooms = ApiServer.array(h.rooms, room -> ApiServer.obj("images", r.pic("r" + room.id), "title",
				room.title, "price", ApiServer.money(room.minPrice()), "recommend", room.text("rec"), "has_contract", room.d.optInt("contract"),
				"order_type", 0, "price_types", ApiServer.array(room.types, t -> ApiServer.obj("id", t.id, "product_id",
						room.id, "orderMode", t.mode, "count", t.stock, "sold", server.orders.booked(t, today),
						"breakfast", t.breakfast, "type", t.name, "direct_price", ApiServer.money(t.price),
						"network", t.network))));
		return ApiServer.obj("hotelName", h.name, "hotelType", h.text("type"), "comment_score", cat.score(target),
				"comment_count", String.valueOf(cat.reviews(target).size()), "sold", String.valueOf(sold(h)),
				"images", images, "longitude", String.valueOf(h.lng), "latitude", String.valueOf(h.lat),
				// 1 = a favourite, 0 = not, as for products (ScenicSpotHotelDetail turns these into its states 2 and 1).
				"is_liked", u != null && u.likes.contains(target) ? 1 : 0, "address", h.text("address"),
				"intro", h.text("intro"), "time", h.text("opened"), "phone", h.text("phone"),
				"room_count", String.valueOf(h.rooms.size()), "traffic", h.text("traffic"),
				"facility", h.text("facility"), "products", rooms);
	}
}
