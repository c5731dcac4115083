// Replacement for the app's backend (the real API server can't be had): the catalogue it serves,
// loaded from stubs/server/catalogue.json (regions, cities, companies, stores, products with price
// types, hotels with rooms, reviews). Reviews grow as users comment; everything else is read-only.
package com.dalnevex.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Catalogue {
	static final class Region {
		String id, name;
		boolean foreign;
	}

	static final class City {
		String id, name, letter;
		Region region;
		boolean hot;
	}

	static final class Company {
		int id;
		String name, address;
	}

	static final class Shop {
		String id, name, abbr, city, area, address, tel;
		int comp;
	}

	/** A price type of a product, or of a hotel room. */
	static final class PriceType {
		String id, name;
		Item item;
		double price, weekend, market, deposit, single, base;
		int stock, least, breakfast, network, mode;

		/** The price of one day (products: Saturday and Sunday take the weekend price; rooms: Friday and Saturday nights). */
		double priceOn(LocalDate day) {
			DayOfWeek w = day.getDayOfWeek();
			boolean weekendDay = item.isRoom() ? w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY
					: w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY;
			return weekendDay && weekend > 0 ? weekend : price;
		}
	}

	/** A product (category 1-4) or a hotel room (category 5). d holds its texts as in the file. */
	static final class Item {
		String id, title;
		int cat, comp;
		City city;
		Hotel hotel;
		boolean onSale;
		JSONObject d;
		final List<PriceType> types = new ArrayList<>();

		boolean isRoom() {
			return hotel != null;
		}

		/** The target key of likes and reviews: "p<id>" for products, "h<hotel id>" for rooms. */
		String target() {
			return isRoom() ? "h" + hotel.id : "p" + id;
		}

		double minPrice() {
			double min = Double.MAX_VALUE;
			for (PriceType t : types)
				min = Math.min(min, t.price);
			return types.isEmpty() ? 0 : min;
		}

		double marketPrice() {
			double min = Double.MAX_VALUE;
			for (PriceType t : types)
				min = Math.min(min, t.market > 0 ? t.market : t.price);
			return types.isEmpty() ? 0 : min;
		}

		String text(String key) {
			return d.optString(key, "");
		}
	}

	static final class Hotel {
		String id, name;
		int comp;
		City city;
		double lat, lng;
		JSONObject d;
		final List<Item> rooms = new ArrayList<>();

		String text(String key) {
			return d.optString(key, "");
		}

		double minPrice() {
			double min = Double.MAX_VALUE;
			for (Item room : rooms)
				min = Math.min(min, room.minPrice());
			return rooms.isEmpty() ? 0 : min;
		}
	}

	static final class Review {
		String userId, user, content, time;
		int score;
	}

	final List<Region> regions = new ArrayList<>();
	final List<City> cities = new ArrayList<>();
	final List<Company> companies = new ArrayList<>();
	final List<Shop> shops = new ArrayList<>();
	final List<Item> products = new ArrayList<>();
	final List<Hotel> hotels = new ArrayList<>();
	/** Products and rooms by id. */
	final Map<String, Item> items = new HashMap<>();
	final Map<String, PriceType> types = new HashMap<>();
	private final Map<String, List<Review>> reviews = new HashMap<>();

	static Catalogue load() {
		Path file = locate();
		try {
			return new Catalogue(new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Cannot read the catalogue " + file + ": " + e, e);
		}
	}

	/** System property dalnevex.catalogue, else stubs/server/catalogue.json above the working or class directory. */
	private static Path locate() {
		String prop = System.getProperty("dalnevex.catalogue");
		if (prop != null)
			return Paths.get(prop);
		List<Path> starts = new ArrayList<>();
		starts.add(Paths.get(System.getProperty("user.dir")).toAbsolutePath());
		try {
			starts.add(Paths.get(Catalogue.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		} catch (Exception | Error e) {
			// no code source: the working directory must do
		}
		for (Path start : starts) {
			for (Path dir = start; dir != null; dir = dir.getParent()) {
				Path p = dir.resolve("stubs/server/catalogue.json");
				if (Files.isRegularFile(p))
					return p;
			}
		}
		throw new IllegalStateException("stubs/server/catalogue.json not found; set -Ddalnevex.catalogue=<file>");
	}

	private Catalogue(JSONObject o) throws JSONException {
		Map<String, Region> regionById = new HashMap<>();
		JSONArray a = o.getJSONArray("regions");
		for (int i = 0; i < a.length(); i++) {
			JSONObject r = a.getJSONObject(i);
			Region region = new Region();
			region.id = r.getString("id");
			region.name = r.getString("name");
			region.foreign = r.getBoolean("foreign");
			regions.add(region);
			regionById.put(region.id, region);
		}
		a = o.getJSONArray("cities");
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			City city = new City();
			city.id = c.getString("id");
			city.name = c.getString("name");
			city.letter = c.getString("letter");
			city.region = regionById.get(c.getString("region"));
			city.hot = c.optBoolean("hot");
			cities.add(city);
		}
		a = o.getJSONArray("companies");
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			Company company = new Company();
			company.id = c.getInt("id");
			company.name = c.getString("name");
			company.address = c.getString("address");
			companies.add(company);
		}
		a = o.getJSONArray("stores");
		for (int i = 0; i < a.length(); i++) {
			JSONObject s = a.getJSONObject(i);
			Shop shop = new Shop();
			shop.id = s.getString("id");
			shop.comp = s.getInt("comp");
			shop.name = s.getString("name");
			shop.abbr = s.getString("abbr");
			shop.city = s.getString("city");
			shop.area = s.getString("area");
			shop.address = s.getString("address");
			shop.tel = s.getString("tel");
			shops.add(shop);
		}
		a = o.getJSONArray("products");
		for (int i = 0; i < a.length(); i++) {
			JSONObject p = a.getJSONObject(i);
			Item item = item(p, p.getInt("cat"), city(p.getString("city")), null);
			item.title = p.getString("title");
			products.add(item);
		}
		a = o.getJSONArray("hotels");
		for (int i = 0; i < a.length(); i++) {
			JSONObject h = a.getJSONObject(i);
			Hotel hotel = new Hotel();
			hotel.id = h.getString("id");
			hotel.name = h.getString("name");
			hotel.comp = h.optInt("comp");
			hotel.city = city(h.getString("city"));
			hotel.lat = h.getDouble("lat");
			hotel.lng = h.getDouble("lng");
			hotel.d = h;
			JSONArray rooms = h.getJSONArray("rooms");
			for (int j = 0; j < rooms.length(); j++) {
				Item room = item(rooms.getJSONObject(j), 5, hotel.city, hotel);
				room.title = room.d.getString("title");
				room.comp = hotel.comp;
				hotel.rooms.add(room);
			}
			hotels.add(hotel);
		}
		a = o.getJSONArray("reviews");
		for (int i = 0; i < a.length(); i++) {
			JSONObject r = a.getJSONObject(i);
			Review review = new Review();
			review.userId = "0";
			review.user = r.getString("user");
			review.score = r.getInt("score");
			review.content = r.getString("content");
			review.time = r.getString("time");
			addReview(r.getString("target"), review);
		}
	}

	/** Reads a product or room and its price types; type ids are the item id followed by the type's number. */
	private Item item(JSONObject d, int cat, City city, Hotel hotel) throws JSONException {
		Item item = new Item();
		item.id = d.getString("id");
		item.cat = cat;
		item.city = city;
		item.hotel = hotel;
		item.comp = d.optInt("comp");
		item.onSale = d.optBoolean("onsale", true);
		item.d = d;
		JSONArray t = d.getJSONArray("types");
		for (int i = 0; i < t.length(); i++) {
			JSONObject j = t.getJSONObject(i);
			PriceType type = new PriceType();
			type.id = item.id + (i + 1);
			type.item = item;
			type.name = j.getString("name");
			type.price = j.getDouble("price");
			type.weekend = j.optDouble("weekend", 0);
			type.market = j.optDouble("market", 0);
			type.deposit = j.optDouble("deposit", 0);
			type.single = j.optDouble("single", 0);
			type.base = j.optDouble("base", type.price);
			type.stock = j.getInt("stock");
			type.least = j.optInt("least", 1);
			type.breakfast = j.optInt("breakfast", 1);
			type.network = j.optInt("network", 1);
			type.mode = j.optInt("mode", 1);
			item.types.add(type);
			types.put(type.id, type);
		}
		items.put(item.id, item);
		return item;
	}

	/** A city by id or by name ("上海" or "上海市"); null when unknown. */
	City city(String key) {
		String k = key.trim();
		for (City c : cities)
			if (c.id.equals(k) || c.name.equals(k) || (c.name + "市").equals(k))
				return c;
		return null;
	}

	Company company(int id) {
		for (Company c : companies)
			if (c.id == id)
				return c;
		return null;
	}

	/** A product of category 1-4 (not a room), or null. */
	Item product(String id) {
		Item item = items.get(id);
		return item == null || item.isRoom() ? null : item;
	}

	Hotel hotel(String id) {
		for (Hotel h : hotels)
			if (h.id.equals(id))
				return h;
		return null;
	}

	/** Reviews of a target ("p<product id>" or "h<hotel id>"), newest first. */
	List<Review> reviews(String target) {
		List<Review> list = reviews.get(target);
		List<Review> out = list == null ? new ArrayList<>() : new ArrayList<>(list);
		out.sort((x, y) -> y.time.compareTo(x.time));
		return out;
	}

	void addReview(String target, Review review) {
		reviews.computeIfAbsent(target, k -> new ArrayList<>()).add(review);
	}

	/** The mean review score with one decimal, "0.0" without reviews. */
	String score(String target) {
		List<Review> list = reviews(target);
		double sum = 0;
		for (Review r : list)
			sum += r.score;
		return String.format(Locale.US, "%.1f", list.isEmpty() ? 0 : sum / list.size());
	}

	/** Cities grouped by region, keeping the file's order; used for destinations. */
	Map<Region, List<City>> byRegion(List<City> of) {
		Map<Region, List<City>> out = new LinkedHashMap<>();
		for (Region r : regions)
			for (City c : of)
				if (c.region == r)
					out.computeIfAbsent(r, k -> new ArrayList<>()).add(c);
		return out;
	}
}
