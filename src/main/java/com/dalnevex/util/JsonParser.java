/*
 * Turns JSON response bodies into the app's model objects and lists, with one static method for
 * each response shape. Each method builds a fresh result and returns it empty or default when the
 * input is null. Keys are read in a fixed order inside a try block, so a missing or malformed
 * required key ends parsing at that point, and the result keeps whatever was set before it. List
 * parsers can therefore return only the first records of a payload, and object parsers a partly
 * filled object. Optional keys are guarded by isNull or has checks and are skipped when absent.
 * The methods share no state and can be called in any order.
 */
package com.dalnevex.util;

import com.dalnevex.model.ApiResult;
import com.dalnevex.model.BannerItem;
import com.dalnevex.model.BookingResult;
import com.dalnevex.model.Category;
import com.dalnevex.model.CityItem;
import com.dalnevex.model.Comment;
import com.dalnevex.model.RoomDayPrice;
import com.dalnevex.model.Hotel;
import com.dalnevex.model.HotelDetail;
import com.dalnevex.model.RefundDetail;
import com.dalnevex.model.HotelItem;
import com.dalnevex.model.HotelOrder;
import com.dalnevex.model.HotSaleItem;
import com.dalnevex.model.Introduction;
import com.dalnevex.model.KeyValue;
import com.dalnevex.model.OfflineShop;
import com.dalnevex.model.OrderDetail;
import com.dalnevex.model.OrderListItem;
import com.dalnevex.model.PriceType;
import com.dalnevex.model.ProductComment;
import com.dalnevex.model.ProductDetail;
import com.dalnevex.model.DailyPrice;
import com.dalnevex.model.ProductItem;
import com.dalnevex.model.ProductPriceType;
import com.dalnevex.model.RefundLog;
import com.dalnevex.model.HotelRefundDetail;
import com.dalnevex.model.Substation;
import com.dalnevex.model.Traveler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * Fills the item in the order data, code, message, total. Any failure keeps the fields set before
	 * it, so a partial item can be returned.
	 */
	public static ApiResult parseResult(String jsonString) {
		ApiResult item = new ApiResult();
		// A null string skips parsing entirely and returns an ApiResult with no field set.
		if (jsonString != null) {
			try {
				JSONObject o = new JSONObject(jsonString);

				if (o.has("data"))
					item.setData(o.getString("data"));

				// code is the only key read without a guard. If it is missing, the catch fires
				// before msg and total are read, and only data, if present, stays set.
				item.setCode(StringUtils.toInt(o.getString("code")));

				if (o.has("msg"))
					item.setMessage(o.getString("msg"));

				// "data" is read above as a string, and here as an object. If it is not an object,
				// this throws, the catch swallows it, and total stays unset while data, code and
				// message are kept.
				JSONObject object = o.getJSONObject("data");
				if (object.has("total"))
					item.setTotal(StringUtils.toInt(object.getString("total")));
			} catch (JSONException e) {
			}
		}

		return item;
	}

	/**
	 * Reads the array under record. Each record needs id and title, while image and price are
	 * optional and stay unset when missing or null. The catch sits outside the loop, so the first
	 * bad record ends parsing. For example, three records whose second lacks title give a list
	 * holding only the first item.
	 */
	public static ArrayList parseProducts(String jsonString) {
		ArrayList<ProductItem> list = new ArrayList<ProductItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				// A body with no record array throws here and returns the empty list.
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					ProductItem item = new ProductItem();
					JSONObject object = record.getJSONObject(i);
					item.setId(object.getString("id"));
					if (!object.isNull("image"))
						item.setImage(object.getString("image"));
					item.setTitle(object.getString("title"));
					if (!object.isNull("price"))
						item.setPrice(object.getString("price"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Same flow as parseProducts, but hotel keys are mapped onto ProductItem: hotelName becomes
	 * the title, direct_price the price and hotelAddress the address. All three except hotelName
	 * are optional.
	 */
	public static ArrayList parseHotels(String jsonString) {
		ArrayList<ProductItem> list = new ArrayList<ProductItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					ProductItem item = new ProductItem();
					JSONObject object = record.getJSONObject(i);
					item.setId(object.getString("id"));
					if (!object.isNull("image"))
						item.setImage(object.getString("image"));
					item.setTitle(object.getString("hotelName"));
					if (!object.isNull("direct_price"))
						item.setPrice(object.getString("direct_price"));
					if (!object.isNull("hotelAddress"))
						item.setAddress(object.getString("hotelAddress"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Expects the body to be a top-level JSON array rather than an object. Each element needs id,
	 * and name is optional.
	 */
	public static ArrayList parseCategories(String jsonString) {
		ArrayList<Category> list = new ArrayList<Category>();
		try {
			if (jsonString != null) {
				JSONArray jsonObject = new JSONArray(jsonString);
				for (int i = 0; i < jsonObject.length(); i++) {
					Category category = new Category();
					JSONObject object = jsonObject.getJSONObject(i);
					category.setId(object.getString("id"));
					if (!object.isNull("name"))
						category.setName(object.getString("name"));
					list.add(category);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Like parseCategories, but each category must also carry a children array of id and name
	 * pairs, stored as the KeyValue key and value.
	 */
	public static ArrayList parseCategoriesWithChildren(String jsonString) {
		ArrayList<Category> list = new ArrayList<Category>();
		try {
			if (jsonString != null) {
				JSONArray jsonObject = new JSONArray(jsonString);
				for (int i = 0; i < jsonObject.length(); i++) {
					Category category = new Category();
					JSONObject object = jsonObject.getJSONObject(i);
					category.setId(object.getString("id"));
					if (!object.isNull("name"))
						category.setName(object.getString("name"));

					// children has no null guard, so a category without it ends parsing there, and
					// only the categories before it are kept.
					JSONArray array = object.getJSONArray("children");
					ArrayList<KeyValue> children = new ArrayList<KeyValue>();
					for (int j = 0; j < array.length(); j++) {
						KeyValue keyValue = new KeyValue();
						JSONObject value = array.getJSONObject(j);
						keyValue.setKey(value.getString("id"));
						keyValue.setValue(value.getString("name"));
						children.add(keyValue);
					}
					category.setChildren(children);
					list.add(category);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * type selects the array: 1 reads native and 2 reads foreign. Callers must pass one of these
	 * two values, since no array is chosen for any other.
	 */
	public static ArrayList parseCategoriesByType(String jsonString, int type) {
		ArrayList<Category> list = new ArrayList<Category>();
		try {
			if (jsonString != null) {
				JSONObject object = new JSONObject(jsonString);
				JSONArray jsonObject = null;
				if (type == 1)
					jsonObject = object.getJSONArray("native");
				else if (type == 2)
					jsonObject = object.getJSONArray("foreign");

				// Parses each element the same way parseCategoriesWithChildren does, including the
				// required children array and its required id and name keys.
				for (int i = 0; i < jsonObject.length(); i++) {
					Category category = new Category();
					JSONObject data = jsonObject.getJSONObject(i);
					category.setId(data.getString("id"));
					if (!data.isNull("name"))
						category.setName(data.getString("name"));

					JSONArray array = data.getJSONArray("children");
					ArrayList<KeyValue> children = new ArrayList<KeyValue>();
					for (int j = 0; j < array.length(); j++) {
						KeyValue keyValue = new KeyValue();
						JSONObject value = array.getJSONObject(j);
						keyValue.setKey(value.getString("id"));
						keyValue.setValue(value.getString("name"));
						children.add(keyValue);
					}
					category.setChildren(children);
					list.add(category);
				}
			}
		} catch (JSONException e) {
		}
		// Unlike the other list parsers, the return sits after the catch, with the same effect:
		// the categories read before a failure are kept.
		return list;
	}

	/**
	 * Fills a ProductDetail from one object and catches any Exception. A failure at any required
	 * key leaves the fields set before it and skips the rest. For example, a body missing days
	 * keeps title and comment score but leaves market price, description, images and price types
	 * unset.
	 */
	public static ProductDetail parseProductDetail(String jsonString) {
		ProductDetail pd = new ProductDetail();
		try {
			if (jsonString != null) {
				JSONObject o = new JSONObject(jsonString);
				// comment_count is the first key read and is required, so without it no field is
				// set at all.
				pd.setCommentCount(o.getString("comment_count"));

				if (!o.isNull("price_desc"))
					pd.setPriceDesc(o.getString("price_desc"));
				pd.setIsLimitDate(o.getString("is_limit_date"));
				pd.setDirectPrice(o.getString("direct_price"));
				pd.setLimitDateDesc(o.getString("limit_date_desc"));
				pd.setRecommend(o.getString("recommend"));

				if (!o.isNull("import_tips"))
					pd.setImportTips(o.getString("import_tips"));

				pd.setEarlyBooking(o.getString("early_booking"));
				pd.setDestination(o.getString("destination"));
				pd.setCategory(o.getString("category"));
				pd.setLineType(o.getString("line_type"));
				pd.setTitle(o.getString("title"));
				pd.setCommentScore(o.getString("comment_score"));
				// days is read as an int, while most other fields stay as strings.
				pd.setDays(o.getInt("days"));
				pd.setMarketPrice(o.getString("market_price"));
				pd.setDescription(o.getString("description"));
				pd.setStarting(o.getString("starting"));
				pd.setBookingNote(o.getString("booking_note"));
				pd.setProductNumber(o.getString("product_number"));
				if (!o.isNull("details"))
					pd.setDetails(o.getString("details"));
				if (!o.isNull("guides"))
					pd.setGuides(o.getString("guides"));

				// is_liked, has_contract and order_type are optional ints and keep their defaults
				// when absent.
				if (!o.isNull("is_liked"))
					pd.setLiked(o.getInt("is_liked"));

				if (!o.isNull("has_contract"))
					pd.setHasContract(o.getInt("has_contract"));

				if (!o.isNull("order_type"))
					pd.setOrderType(o.getInt("order_type"));

				if (!o.isNull("insure"))
					pd.setInsure(o.getString("insure"));

				// The start, end and note fields are read only inside this block. Without
				// collection_time they stay unset even if the body carries them.
				if (!o.isNull("collection_time")) {
					pd.setCollectionTime(o.getString("collection_time"));
					if (!o.isNull("collection_start"))
						pd.setCollectionStart(o.getString("collection_start"));
					if (!o.isNull("collection_end"))
						pd.setCollectionEnd(o.getString("collection_end"));
					if (!o.isNull("collection_note"))
						pd.setCollectionNote(o.getString("collection_note"));
				}

				// protocols is taken as text and parsed again as a JSON array. Each entry becomes
				// a map under the keys id and url, and both keys are required in every entry.
				if (!o.isNull("protocols")) {
					JSONArray array = new JSONArray(o.getString("protocols"));
					ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject object = array.getJSONObject(i);
						map.put("id", object.getString("id"));
						map.put("url", object.getString("url"));
						list.add(map);
					}
					pd.setProtocols(list);
				}

				// images and price_type are required and come after all the optional keys. A body
				// without images still has every scalar field set, but no image list and no price
				// types.
				JSONArray imageArray = new JSONArray(o.getString("images"));
				ArrayList<String> images = new ArrayList<String>();
				for (int i = 0; i < imageArray.length(); i++)
					images.add(imageArray.getString(i));
				pd.setImages(images);

				// Each price type needs typeId, name, direct_price, count and least_person.
				// deposit and single_room_pirce_diff are optional, and the latter key is matched
				// exactly as spelled.
				JSONArray priceArray = new JSONArray(
						o.getString("price_type"));
				List<ProductPriceType> priceTypes = new ArrayList<ProductPriceType>();
				for (int i = 0; i < priceArray.length(); i++) {
					ProductPriceType priceType = new ProductPriceType();
					JSONObject object = priceArray.getJSONObject(i);
					priceType.setTypeId(object.getString("typeId"));
					priceType.setName(object.getString("name"));
					priceType
							.setDirectPrice(object.getString("direct_price"));
					priceType.setCount(object.getString("count"));
					priceType.setLeastPerson(object.getInt("least_person"));
					if (!object.isNull("deposit"))
						priceType.setDeposit(object.getString("deposit"));
					if (!object.isNull("single_room_pirce_diff"))
						priceType.setSingleRoomPriceDiff(object
								.getString("single_room_pirce_diff"));
					priceTypes.add(priceType);
				}
				// The list is handed over only after the whole array parses. One bad entry leaves
				// price types unset rather than partly filled.
				pd.setPriceTypes(priceTypes);
			}
		} catch (Exception e) {
		}
		return pd;
	}

	/**
	 * Reads review records from record. avatar is optional, score is an int, and content, user_id,
	 * user_name and time are required. Any Exception is caught, so the list holds the records read
	 * before a failure.
	 */
	public static ArrayList parseComments(String jsonString) {
		ArrayList<ProductComment> list = new ArrayList<ProductComment>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					ProductComment item = new ProductComment();
					JSONObject object = record.getJSONObject(i);
					if (!object.isNull("avatar"))
						item.setAvatar(object.getString("avatar"));
					item.setScore(object.getInt("score"));
					item.setContent(object.getString("content"));
					item.setUserId(object.getString("user_id"));
					item.setUserName(object.getString("user_name"));
					item.setTime(object.getString("time"));
					list.add(item);
				}
			}
			return list;
		} catch (Exception e) {
			return list;
		}
	}

	/**
	 * Builds HotelItems for map display. It reads the same keys as parseHotels, plus coordinates
	 * that are converted to doubles rather than kept as text.
	 */
	public static ArrayList parseHotelsWithLocation(String jsonString) {
		ArrayList<HotelItem> list = new ArrayList<HotelItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					HotelItem item = new HotelItem();
					JSONObject object = record.getJSONObject(i);
					item.setId(object.getString("id"));
					if (!object.isNull("image"))
						item.setImage(object.getString("image"));
					item.setName(object.getString("hotelName"));
					if (!object.isNull("direct_price"))
						item.setPrice(object.getString("direct_price"));
					if (!object.isNull("hotelAddress"))
						item.setAddress(object.getString("hotelAddress"));
					// The map popups show the score ("4.5分").
					if (!object.isNull("comment_score"))
						item.setScore(object.getString("comment_score"));
					// An empty coordinate is left unset. One that is not a number ends the list
					// there, as a malformed record does (the NumberFormatException is caught below).
					if (!object.isNull("latitude")
							&& !StringUtils.isEmpty(object
									.getString("latitude")))
						item.setLat(Double.parseDouble(object
								.getString("latitude")));
					if (!object.isNull("longitude")
							&& !StringUtils.isEmpty(object
									.getString("longitude")))
						item.setLng(Double.parseDouble(object
								.getString("longitude")));
					// An item is added only after both coordinate steps succeed, so a record with
					// a non-numeric coordinate is not in the list.
					list.add(item);
				}
			}
			return list;
		} catch (JSONException | NumberFormatException e) {
			return list;
		}
	}

	/**
	 * Search results use different keys from parseHotelsWithLocation: title for the name, and
	 * price and address without prefixes. No coordinates are read here.
	 */
	public static ArrayList parseHotelSearchList(String jsonString) {
		ArrayList<HotelItem> list = new ArrayList<HotelItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					HotelItem item = new HotelItem();
					JSONObject object = record.getJSONObject(i);
					item.setId(object.getString("id"));
					if (!object.isNull("image"))
						item.setImage(object.getString("image"));
					item.setName(object.getString("title"));
					if (!object.isNull("comment_score"))
						item.setScore(object.getString("comment_score"));
					if (!object.isNull("price"))
						item.setPrice(object.getString("price"));
					if (!object.isNull("address"))
						item.setAddress(object.getString("address"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Fills a HotelDetail and then a list of room products, each with its own price types. Any
	 * Exception is caught, so a failure keeps what was set and skips the rest. The product list is
	 * set only after every product parses.
	 */
	public static HotelDetail parseHotelDetail(String jsonString) {
		HotelDetail hd = new HotelDetail();
		try {
			if (jsonString != null) {
				JSONObject o = new JSONObject(jsonString);
				hd.setName(o.getString("hotelName"));
				hd.setType(o.getString("hotelType"));
				hd.setScore(o.getString("comment_score"));
				hd.setCommentCount(o.getString("comment_count"));
				hd.setSold(o.getString("sold"));
				// images is required and read before the optional coordinates, so a body without
				// it leaves coordinates, address, intro and products unset.
				JSONArray imageArray = new JSONArray(o.getString("images"));
				ArrayList<String> images = new ArrayList<String>();
				for (int i = 0; i < imageArray.length(); i++)
					images.add(imageArray.getString(i));
				hd.setImages(images);
				// Coordinates stay strings here, unlike parseHotelsWithLocation, which turns them
				// into doubles.
				if (!o.isNull("longitude"))
					hd.setLng(o.getString("longitude"));
				if (!o.isNull("latitude"))
					hd.setLat(o.getString("latitude"));
				if (!o.isNull("is_liked"))
					hd.setLiked(o.getInt("is_liked"));
				hd.setAddress(o.getString("address"));
				hd.setIntro(o.getString("intro"));
				hd.setTime(o.getString("time"));
				hd.setPhone(o.getString("phone"));
				hd.setRoomCount(o.getString("room_count"));
				hd.setTraffic(o.getString("traffic"));
				hd.setFacility(o.getString("facility"));

				// products is taken as text and parsed again as an array, as images is above and
				// price_types is below.
				JSONArray productArray = new JSONArray(o.getString("products"));
				List<Hotel> products = new ArrayList<Hotel>();
				for (int i = 0; i < productArray.length(); i++) {
					Hotel product = new Hotel();
					// Only the product at index 0 is flagged first. Every later product is flagged
					// false explicitly.
					if (i == 0) {
						product.setFirst(true);
					} else {
						product.setFirst(false);
					}
					JSONObject object = productArray.getJSONObject(i);
					if (!object.isNull("images"))
						product.setImages(object.getString("images"));
					if (!object.isNull("title"))
						product.setTitle(object.getString("title"));
					if (!object.isNull("price"))
						product.setPrice(object.getString("price"));
					if (!object.isNull("recommend"))
						product.setRecommend(object.getString("recommend"));
					if (!object.isNull("has_contract"))
						product.setHasContract(object.getInt("has_contract"));
					if (!object.isNull("order_type"))
						product.setOrderType(object.getInt("order_type"));

					// Each protocol entry needs both id and url. One incomplete entry ends parsing
					// of the whole detail, not just of this product.
					if (!object.isNull("protocols")) {
						JSONArray array = new JSONArray(
								object.getString("protocols"));
						ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
						for (int j = 0; j < array.length(); j++) {
							HashMap<String, String> map = new HashMap<String, String>();
							JSONObject protocol = array.getJSONObject(j);
							map.put("id", protocol.getString("id"));
							map.put("url", protocol.getString("url"));
							list.add(map);
						}
						product.setProtocols(list);
					}

					// price_types is required for each product, while every other product key
					// above is optional.
					JSONArray priceArray = new JSONArray(
							object.getString("price_types"));
					List<PriceType> priceTypes = new ArrayList<PriceType>();
					for (int j = 0; j < priceArray.length(); j++) {
						PriceType priceType = new PriceType();
						JSONObject priceObj = priceArray.getJSONObject(j);
						priceType.setId(priceObj.getString("id"));
						priceType.setProductId(priceObj.getString("product_id"));
						// orderMode is optional. id, product_id, count, sold, breakfast, type,
						// direct_price and network are required.
						if (!priceObj.isNull("orderMode"))
							priceType.setOrderMode(priceObj.getInt("orderMode"));
						priceType.setCount(priceObj.getInt("count"));
						priceType.setSold(priceObj.getInt("sold"));
						// breakfast is a count that is turned into a label. 1 means no breakfast
						// (不含早餐), and any other value n becomes 含n份, meaning n portions are
						// included. For example, 2 gives 含2份, and 0 gives 含0份.
						int breakfast = priceObj.getInt("breakfast");
						if (breakfast == 1)
							priceType.setBreakfast("不含早餐");
						else
							priceType.setBreakfast("含" + breakfast + "份");
						priceType.setType(priceObj.getString("type"));
						priceType.setPrice(priceObj.getString("direct_price"));
						// Network codes 1, 2 and 3 become 无 (none), 免费 (free) and 收费 (paid). Any
						// other code leaves the network label unset.
						int network = priceObj.getInt("network");
						if (network == 1)
							priceType.setNetwork("无");
						else if (network == 2)
							priceType.setNetwork("免费");
						else if (network == 3)
							priceType.setNetwork("收费");

						priceTypes.add(priceType);
					}
					product.setPriceTypes(priceTypes);
					products.add(product);
				}
				hd.setProducts(products);
			}
		} catch (Exception e) {
		}
		return hd;
	}

	/**
	 * Reads order records into Comment objects. orderId, orderNo, num, amount and status are
	 * required, and a nested product object must supply title. priceType is optional. Any
	 * Exception ends the loop, and the records read before it are kept.
	 */
	public static ArrayList parseOrderSummaries(String jsonString) {
		ArrayList<Comment> list = new ArrayList<Comment>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					Comment summary = new Comment();
					JSONObject object = record.getJSONObject(i);
					summary.setOrderId(object.getString("orderId"));
					summary.setOrderNo(object.getString("orderNo"));
					summary.setNum(object.getString("num"));
					summary.setAmount(object.getString("amount"));
					summary.setStatus(object.getString("status"));
					JSONObject product = object.getJSONObject("product");
					summary.setTitle(product.getString("title"));
					if (!product.isNull("priceType"))
						summary.setPriceType(product.getString("priceType"));
					list.add(summary);
				}
			}
			return list;
		} catch (Exception e) {
			return list;
		}
	}

	/**
	 * Reads order records into OrderListItem. The created time is stored as the remark and outdate
	 * as the address, so readers of this list find those values in those fields.
	 */
	public static ArrayList parseOrderList(String jsonString) {
		ArrayList<OrderListItem> list = new ArrayList<OrderListItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					OrderListItem item = new OrderListItem();
					JSONObject object = record.getJSONObject(i);
					item.setOrderId(object.getString("orderId"));
					item.setOrderNum(object.getString("orderNo"));
					item.setPrice(object.getString("amount"));
					item.setRemark(object.getString("created"));
					item.setAddress(object.getString("outdate"));
					item.setStatus(object.getString("status"));
					item.setPay(object.getString("pay"));
					// mobile is optional, but the nested product object and its title are required
					// for every record.
					if (!object.isNull("mobile"))
						item.setPhone(object.getString("mobile"));

					JSONObject product = object.getJSONObject("product");
					item.setTitle(product.getString("title"));
					if (!product.isNull("image"))
						item.setImgUrl(product.getString("image"));
					if (!product.isNull("priceType"))
						item.setPriceType(product.getString("priceType"));

					list.add(item);
				}
			}
			return list;
		} catch (Exception e) {
			return list;
		}
	}

	/**
	 * Fills an OrderDetail from the product, order and price sections, plus the optional use,
	 * store and collection sections. Many values go into setters whose names differ from the keys,
	 * for example image into the order number and status into the end date. Readers of OrderDetail
	 * depend on these exact pairings.
	 */
	public static OrderDetail parseOrderDetail(String jsonString, int type) {
		OrderDetail detail = new OrderDetail();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject product = jsonObject.getJSONObject("product");
				// product is required, and its category is read as an int.
				detail.setType(product.getInt("category"));

				if (!product.isNull("insure"))
					detail.setExtraInfo(product.getString("insure"));

				// These four collection values from product are set first. A collection section
				// read further down overwrites the same four fields.
				if (!product.isNull("collection_time"))
					detail.setQrCode(product.getString("collection_time"));
				if (!product.isNull("collection_start"))
					detail.setShareUrl(product.getString("collection_start"));
				if (!product.isNull("collection_end"))
					detail.setMapUrl(product.getString("collection_end"));
				if (!product.isNull("collection_note"))
					detail.setMapName(product.getString("collection_note"));
				detail.setOrderNo(product.getString("image"));
				// type 5 reads the title from hotel_name, and any other value reads it from title.
				// Only the key for the chosen branch has to exist.
				if (type == 5)
					detail.setTitle(product.getString("hotel_name"));
				else
					detail.setTitle(product.getString("title"));
				detail.setSubtitle(product.getString("number"));

				// The order section is required. All its keys except out_date are required, and
				// refund_count, have_refunded_count, pay_type_id, has_contract and order_type must
				// be ints.
				JSONObject order = jsonObject.getJSONObject("order");
				detail.setSold(order.getInt("refund_count"));
				detail.setStock(order.getInt("have_refunded_count"));
				detail.setPrice(order.getString("total"));
				detail.setDate(order.getString("count"));
				detail.setStartDate(order.getString("contact_email"));
				detail.setEndDate(order.getString("status"));
				detail.setContact(order.getString("number"));
				detail.setContactPhone(order.getString("created"));
				detail.setNote(order.getString("contact_mobile"));
				detail.setAddress(order.getString("pay_type"));
				detail.setCount(order.getInt("pay_type_id"));
				detail.setCity(order.getString("description"));
				detail.setDistrict(order.getString("contact_name"));

				detail.setReason(order.getString("deposit"));
				detail.setRules(order.getString("paid"));
				detail.setChildren(order.getInt("has_contract"));
				detail.setAdults(order.getInt("order_type"));
				if (!order.isNull("out_date"))
					detail.setStatus(order.getString("out_date"));

				// use is optional, but each traveler needs all seven keys. One incomplete traveler
				// leaves the traveler list unset and also skips price, store and collection.
				if (!jsonObject.isNull("use")) {
					JSONArray use = jsonObject.getJSONArray("use");
					ArrayList<Traveler> users = new ArrayList<Traveler>();
					for (int i = 0; i < use.length(); i++) {
						Traveler user = new Traveler();
						JSONObject userObj = use.getJSONObject(i);
						user.setId(userObj.getString("id"));
						user.setLicenseType(userObj.getString("license_type"));
						user.setLicenseNumber(userObj
								.getString("license_number"));
						user.setName(userObj.getString("name"));
						user.setMobile(userObj.getString("mobile"));
						user.setIsRefund(userObj.getInt("is_refund"));
						user.setRefundStatus(userObj.getString("refund_status"));
						users.add(user);
					}
					detail.setTags(users);
				}

				// price is required, with direct_price, name and id. A body without it keeps the
				// order and traveler data but loses store and collection.
				JSONObject price = jsonObject.getJSONObject("price");
				detail.setImageUrl(price.getString("direct_price"));
				detail.setRefund(price.getString("name"));
				detail.setPayMethod(price.getString("id"));

				if (!jsonObject.isNull("store")) {
					JSONObject store = jsonObject.getJSONObject("store");
					detail.setPhone(store.getString("number"));
					detail.setEmail(store.getString("address"));
					detail.setWebsite(store.getString("area"));
					detail.setDescription(store.getString("abbr"));
					detail.setCoverUrl(store.getString("phone"));
				}

				// When present, collection replaces the four values taken from product above, and
				// here all four keys are required.
				if (!jsonObject.isNull("collection")) {
					JSONObject collection = jsonObject
							.getJSONObject("collection");
					detail.setQrCode(collection.getString("collection_time"));
					detail.setShareUrl(collection.getString("collection_start"));
					detail.setMapUrl(collection.getString("collection_end"));
					detail.setMapName(collection.getString("collection_note"));
				}
			}
		} catch (Exception e) {
		}
		return detail;
	}

	/**
	 * Fills a HotelOrder from product, order, the optional use section, price and the optional
	 * store section. The order keys are read in one run of required reads. A missing key such as
	 * checkin_time leaves days, travelers, prices and store unset.
	 */
	public static HotelOrder parseOrderInfo(String jsonString) {
		HotelOrder order = new HotelOrder();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject product = jsonObject.getJSONObject("product");
				order.setImage(product.getString("image"));
				order.setHotelName(product.getString("hotel_name"));
				order.setTitle(product.getString("title"));
				order.setProductNumber(product.getString("number"));

				// Despite its name, this variable holds the order section, not a price type.
				JSONObject priceType = jsonObject.getJSONObject("order");
				order.setRefundCount(priceType.getInt("refund_count"));
				order.setRefundedCount(priceType.getInt("have_refunded_count"));
				order.setFrontMoney(priceType.getString("front_money"));
				order.setBaseMoney(priceType.getString("base_money"));
				order.setHasContract(priceType.getInt("has_contract"));
				order.setOrderType(priceType.getInt("order_type"));
				order.setPayTypeId(priceType.getInt("pay_type_id"));
				order.setTotal(priceType.getString("total"));
				order.setCount(priceType.getString("count"));
				order.setPayStatus(priceType.getString("pay_status"));
				order.setOrderNo(priceType.getString("number"));
				order.setDeposit(priceType.getString("deposit"));
				order.setPayType(priceType.getString("pay_type"));
				order.setContactMobile(priceType.getString("contact_mobile"));
				order.setCreated(priceType.getString("created"));
				order.setCheckin(priceType.getString("checkin"));
				order.setCheckout(priceType.getString("checkout"));
				order.setPaid(priceType.getString("paid"));
				order.setOrderMode(priceType.getInt("orderMode"));
				order.setContactName(priceType.getString("contact_name"));
				order.setCheckinTime(priceType.getString("checkin_time"));
				order.setDays(priceType.getInt("days"));

				// Travelers are read the same way as in parseOrderDetail, with all seven keys
				// required for each entry.
				if (!jsonObject.isNull("use")) {
					JSONArray use = jsonObject.getJSONArray("use");
					ArrayList<Traveler> users = new ArrayList<Traveler>();
					for (int i = 0; i < use.length(); i++) {
						Traveler user = new Traveler();
						JSONObject userObj = use.getJSONObject(i);
						user.setId(userObj.getString("id"));
						user.setLicenseType(userObj.getString("license_type"));
						user.setLicenseNumber(userObj
								.getString("license_number"));
						user.setName(userObj.getString("name"));
						user.setMobile(userObj.getString("mobile"));
						user.setRefundStatus(userObj.getString("refund_status"));
						user.setIsRefund(userObj.getInt("is_refund"));
						users.add(user);
					}
					order.setTravelers(users);
				}

				JSONObject price = jsonObject.getJSONObject("price");
				order.setDirectPrice(price.getString("direct_price"));
				order.setBasePrice(price.getString("base_price"));
				order.setId(price.getString("id"));

				if (!jsonObject.isNull("store")) {
					JSONObject store = jsonObject.getJSONObject("store");
					order.setStoreNumber(store.getString("number"));
					order.setStoreAddress(store.getString("address"));
					order.setStoreArea(store.getString("area"));
					order.setStoreAbbr(store.getString("abbr"));
					order.setStorePhone(store.getString("phone"));
				}
			}
		} catch (Exception e) {
		}
		return order;
	}

	/**
	 * Like parseOrderList, but created, outdate and mobile are not read. category is optional and
	 * stored as the quantity.
	 */
	public static ArrayList parseOrderItems(String jsonString) {
		ArrayList<OrderListItem> list = new ArrayList<OrderListItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					OrderListItem item = new OrderListItem();
					JSONObject object = record.getJSONObject(i);
					item.setOrderId(object.getString("orderId"));
					item.setOrderNum(object.getString("orderNo"));
					item.setPrice(object.getString("amount"));
					item.setStatus(object.getString("status"));
					item.setPay(object.getString("pay"));
					if (!object.isNull("category"))
						item.setQuantity(object.getInt("category"));

					JSONObject product = object.getJSONObject("product");
					item.setTitle(product.getString("title"));
					if (!product.isNull("image"))
						item.setImgUrl(product.getString("image"));
					if (!product.isNull("priceType"))
						item.setPriceType(product.getString("priceType"));

					list.add(item);
				}
			}
			return list;
		} catch (Exception e) {
			return list;
		}
	}

	/**
	 * Fills a HotelRefundDetail for a hotel refund. product, order and price are required, use is
	 * optional, and logs is required and read last. A body without logs therefore keeps every
	 * other field but has no log list. Many values go into setters whose names differ from their
	 * keys.
	 */
	public static HotelRefundDetail parseRefundOrder(String jsonString) {
		HotelRefundDetail info = new HotelRefundDetail();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject product = jsonObject.getJSONObject("product");
				info.setDistrict(product.getString("image"));
				info.setCity(product.getString("hotel_name"));
				info.setRating(product.getString("title"));

				JSONObject order = jsonObject.getJSONObject("order");
				info.setScore(order.getString("request_refund"));
				info.setCode(order.getString("already_refund"));
				info.setTag(order.getString("apply_reason"));
				info.setZone(order.getString("contact_name"));
				info.setMobile(order.getString("contact_mobile"));
				info.setRemark(order.getString("contact_email"));
				info.setCloseTime(order.getString("count"));
				info.setIntro(order.getString("resource_number"));
				info.setNotice(order.getString("number"));
				info.setEmail(order.getString("status"));
				info.setName(order.getString("pay_status"));
				info.setFax(order.getString("pay_type"));
				info.setLat(order.getString("resource_time"));
				info.setLng(order.getString("created"));
				info.setImageUrl(order.getString("checkin"));
				info.setWebsite(order.getString("checkout"));
				info.setExtra1(order.getString("persons"));
				info.setExtra3(order.getString("apply_rooms"));
				info.setExtra4(order.getString("apply_total"));
				// Travelers here need only id, license_type, license_number, name and mobile. The
				// refund flags are not read.
				if (!jsonObject.isNull("use")) {
					JSONArray use = jsonObject.getJSONArray("use");
					ArrayList<Traveler> users = new ArrayList<Traveler>();
					for (int i = 0; i < use.length(); i++) {
						Traveler user = new Traveler();
						JSONObject userObj = use.getJSONObject(i);
						user.setId(userObj.getString("id"));
						user.setLicenseType(userObj.getString("license_type"));
						user.setLicenseNumber(userObj
								.getString("license_number"));
						user.setName(userObj.getString("name"));
						user.setMobile(userObj.getString("mobile"));
						users.add(user);
					}
					info.setPhotos(users);
				}

				JSONObject price = jsonObject.getJSONObject("price");
				info.setOpenTime(price.getString("direct_price"));
				info.setExtra2(price.getString("name"));

				// days_price is read directly as an array rather than reparsed from text. Each day
				// needs date, price and breakfast.
				JSONArray daysPrice = price.getJSONArray("days_price");
				ArrayList<RoomDayPrice> prices = new ArrayList<RoomDayPrice>();
				for (int i = 0; i < daysPrice.length(); i++) {
					RoomDayPrice dayPrice = new RoomDayPrice();
					JSONObject dayPriceObj = daysPrice.getJSONObject(i);
					dayPrice.setDate(dayPriceObj.getString("date"));
					dayPrice.setPrice(dayPriceObj.getString("price"));
					dayPrice.setBreakfast(dayPriceObj.getString("breakfast"));
					prices.add(dayPrice);
				}
				info.setDayPrices(prices);

				// Each log entry needs time, status and event. The list is set only after all
				// entries parse.
				JSONArray logArray = jsonObject.getJSONArray("logs");
				ArrayList<RefundLog> logs = new ArrayList<RefundLog>();
				for (int i = 0; i < logArray.length(); i++) {
					RefundLog log = new RefundLog();
					JSONObject logObj = logArray.getJSONObject(i);
					log.setTime(logObj.getString("time"));
					log.setStatus(logObj.getString("status"));
					log.setEvent(logObj.getString("event"));
					logs.add(log);
				}
				info.setLogs(logs);
			}
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * Follows parseRefundOrder, but request_refund and already_refund are optional, price is
	 * optional, and there are no day prices. out_date is required and is the last order key read.
	 */
	public static RefundDetail parseRefundDetail(String jsonString) {
		RefundDetail info = new RefundDetail();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject product = jsonObject.getJSONObject("product");
				info.setAddress(product.getString("image"));
				info.setHotelName(product.getString("title"));

				JSONObject order = jsonObject.getJSONObject("order");
				if (!order.isNull("request_refund"))
					info.setCode(order.getString("request_refund"));
				if (!order.isNull("already_refund"))
					info.setTag(order.getString("already_refund"));
				info.setRemark(order.getString("apply_reason"));
				info.setLng(order.getString("contact_name"));
				info.setZone(order.getString("contact_mobile"));
				info.setMobile(order.getString("contact_email"));
				info.setEmail(order.getString("count"));
				info.setWebsite(order.getString("resource_number"));
				info.setIntro(order.getString("number"));
				info.setStar(order.getString("status"));
				info.setName(order.getString("pay_status"));
				info.setOpenTime(order.getString("pay_type"));
				info.setCloseTime(order.getString("resource_time"));
				info.setLat(order.getString("created"));
				info.setScore(order.getString("out_date"));

				// Both the price section and its two keys are optional here, so a body without
				// price still reaches use and logs.
				if (!jsonObject.isNull("price")) {
					JSONObject price = jsonObject.getJSONObject("price");
					if (!price.isNull("direct_price"))
						info.setFax(price.getString("direct_price"));
					if (!price.isNull("name"))
						info.setImageUrl(price.getString("name"));
				}

				if (!jsonObject.isNull("use")) {
					JSONArray use = jsonObject.getJSONArray("use");
					ArrayList<Traveler> users = new ArrayList<Traveler>();
					for (int i = 0; i < use.length(); i++) {
						Traveler user = new Traveler();
						JSONObject userObj = use.getJSONObject(i);
						user.setId(userObj.getString("id"));
						user.setLicenseType(userObj.getString("license_type"));
						user.setLicenseNumber(userObj
								.getString("license_number"));
						user.setName(userObj.getString("name"));
						user.setMobile(userObj.getString("mobile"));
						users.add(user);
					}
					info.setPhotos(users);
				}

				JSONArray logArray = jsonObject.getJSONArray("logs");
				ArrayList<RefundLog> logs = new ArrayList<RefundLog>();
				for (int i = 0; i < logArray.length(); i++) {
					RefundLog log = new RefundLog();
					JSONObject logObj = logArray.getJSONObject(i);
					log.setTime(logObj.getString("time"));
					log.setStatus(logObj.getString("status"));
					log.setEvent(logObj.getString("event"));
					logs.add(log);
				}
				info.setLogs(logs);
			}
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * Copies user profile keys into a BannerItem, skipping values that StringUtils.isEmpty
	 * rejects. Every key is required, so a missing one ends the run. For example, without
	 * adminMail, userId through adminTel are set and address through sid are not.
	 */
	public static BannerItem parseUserInfo(String jsonString) {
		BannerItem item = new BannerItem();
		if (jsonString != null) {
			try {
				JSONObject o = new JSONObject(jsonString);

				if (!StringUtils.isEmpty(o.getString("userId")))
					item.setBannerId(o.getString("userId"));
				if (!StringUtils.isEmpty(o.getString("adminUser")))
					item.setTitle(o.getString("adminUser"));
				if (!StringUtils.isEmpty(o.getString("adminPid")))
					item.setLinkUrl(o.getString("adminPid"));
				if (!StringUtils.isEmpty(o.getString("userName")))
					item.setImageUrl(o.getString("userName"));
				if (!StringUtils.isEmpty(o.getString("adminTel")))
					item.setSortOrder(o.getString("adminTel"));
				if (!StringUtils.isEmpty(o.getString("adminMail")))
					item.setCreateTime(o.getString("adminMail"));
				if (!StringUtils.isEmpty(o.getString("address")))
					item.setRemark(o.getString("address"));
				if (!StringUtils.isEmpty(o.getString("zipCode")))
					item.setSubtitle(o.getString("zipCode"));
				if (!StringUtils.isEmpty(o.getString("nickName")))
					item.setCategory(o.getString("nickName"));
				if (!StringUtils.isEmpty(o.getString("city")))
					item.setTag(o.getString("city"));
				if (!StringUtils.isEmpty(o.getString("sid")))
					item.setContent(o.getString("sid"));
			} catch (Exception e) {
			}
		}
		return item;
	}

	/**
	 * Reads content and then score as an int. A body without content leaves both unset.
	 */
	public static Comment parseReview(String jsonString) {
		Comment review = new Comment();
		if (jsonString != null) {
			try {
				JSONObject o = new JSONObject(jsonString);
				review.setContent(o.getString("content"));
				review.setScore(o.getInt("score"));
			} catch (JSONException e) {
			}
		}
		return review;
	}

	/**
	 * Reads branch records from record, with id and the five cp keys all required. A record
	 * lacking any of them ends the list there.
	 */
	public static ArrayList parseBranches(String jsonString) {
		ArrayList<OfflineShop> list = new ArrayList<OfflineShop>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					OfflineShop item = new OfflineShop();
					JSONObject object = record.getJSONObject(i);
					item.setId(object.getString("id"));
					item.setName(object.getString("cpName"));
					item.setAddress(object.getString("cpAddress"));
					item.setArea(object.getString("cpArea"));
					item.setTel(object.getString("cpTel"));
					item.setCity(object.getString("cpCity"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Expects a top-level array. It flags as selected each entry whose int id equals selected. For
	 * example, selected 3 with ids 1, 3 and 5 flags only the second entry. Duplicate matching ids
	 * are all flagged, and name and address are required.
	 */
	public static ArrayList parseCitiesWithSelection(String jsonString,
			int selected) {
		ArrayList<Substation> list = new ArrayList<Substation>();
		try {
			if (jsonString != null) {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					Substation item = new Substation();
					JSONObject value = jsonArray.getJSONObject(i);
					item.setId(value.getInt("id"));
					if (selected == value.getInt("id"))
						item.setSelected(true);
					else
						item.setSelected(false);
					item.setName(value.getString("name"));
					item.setAddress(value.getString("address"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Returns the url value, or an empty string when the input is null, fails to parse or lacks
	 * url.
	 */
	public static String parseUrl(String jsonString) {
		String url = "";
		if (jsonString != null) {
			try {
				JSONObject o = new JSONObject(jsonString);
				url = o.getString("url");
			} catch (JSONException e) {
			}
		}
		return url;
	}

	/**
	 * id is required and read first, so without it the optional amount, front_money and base_money
	 * are never read.
	 */
	public static BookingResult parsePayInfo(String jsonString) {
		BookingResult br = new BookingResult();
		if (jsonString != null) {
			try {
				JSONObject o = new JSONObject(jsonString);

				br.setId(o.getString("id"));

				if (!o.isNull("amount"))
					br.setAmount(o.getString("amount"));

				if (!o.isNull("front_money"))
					br.setFrontMoney(o.getString("front_money"));

				if (!o.isNull("base_money"))
					br.setBaseMoney(o.getString("base_money"));
			} catch (JSONException e) {
			}
		}

		return br;
	}

	/**
	 * Works like parseUrl for order_id, but prints the stack trace when parsing fails.
	 */
	public static String parseOrderId(String jsonString) {
		String orderId = "";
		if (jsonString != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				orderId = jsonObject.getString("order_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderId;
	}

	/**
	 * Expects a top-level array where every key is required, including single_room_pirce_diff,
	 * which parseProductDetail treats as optional. count, sold and status are ints.
	 */
	public static ArrayList parseDailyPrices(String jsonString) {
		ArrayList<DailyPrice> list = new ArrayList<DailyPrice>();
		try {
			if (jsonString != null) {
				JSONArray array = new JSONArray(jsonString);
				for (int i = 0; i < array.length(); i++) {
					DailyPrice item = new DailyPrice();
					JSONObject value = array.getJSONObject(i);
					item.setDate(value.getString("date"));
					item.setDirectPrice(value.getString("direct_price"));
					item.setCount(value.getInt("count"));
					item.setSold(value.getInt("sold"));
					item.setSingleRoomPriceDiff(value.getString("single_room_pirce_diff"));
					item.setStatus(value.getInt("status"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}

	/**
	 * Returns a map with at most two entries: inland for type_id 1 and foreign for type_id 2.
	 * Groups with other type_ids are parsed and then dropped, and a later group with the same
	 * type_id replaces the earlier one.
	 */
	public static HashMap parseCityGroups(String jsonString) {
		HashMap groups = new HashMap();
		try {
			if (jsonString != null) {
				JSONArray outArray = new JSONArray(jsonString);
				for (int i = 0; i < outArray.length(); i++) {
					ArrayList<CityItem> cities = new ArrayList<CityItem>();
					JSONObject typeObj = outArray.getJSONObject(i);
					int type = typeObj.getInt("type_id");

					JSONArray sceneries = typeObj.getJSONArray("list");
					for (int n = 0; n < sceneries.length(); n++) {
						JSONObject scenerie = sceneries.getJSONObject(n);
						CityItem item = new CityItem();
						item.setCode(scenerie.getString("id"));
						item.setName(scenerie.getString("name"));
						// Every city here gets the fixed label 热门城市 (popular cities) in place of
						// an index letter.
						item.setPinyin("热门城市");
						cities.add(item);
					}

					if (type == 1)
						groups.put("inland", cities);
					else if (type == 2)
						groups.put("foreign", cities);
				}
			}
			return groups;
		} catch (JSONException e) {
			return groups;
		}
	}

	/**
	 * Groups cities the same way as parseCityGroups. Here each type's list holds letter groups,
	 * and each group has a cities array. All letter groups of one type are flattened into a single
	 * list in payload order, and each city takes its group's letter.
	 */
	public static HashMap parseCityGroupsWithLetters(String jsonString) {
		HashMap groups = new HashMap();
		try {
			if (jsonString != null) {
				JSONArray outArray = new JSONArray(jsonString);
				for (int i = 0; i < outArray.length(); i++) {
					ArrayList<CityItem> cities = new ArrayList<CityItem>();
					JSONObject typeObj = outArray.getJSONObject(i);
					int type = typeObj.getInt("type_id");

					JSONArray spellArray = typeObj.getJSONArray("list");
					for (int j = 0; j < spellArray.length(); j++) {
						JSONObject spell = spellArray.getJSONObject(j);
						String letter = spell.getString("letter");
						JSONArray sceneries = spell.getJSONArray("cities");
						for (int n = 0; n < sceneries.length(); n++) {
							JSONObject scenerie = sceneries
									.getJSONObject(n);
							CityItem item = new CityItem();
							item.setCode(scenerie.getString("id"));
							item.setName(scenerie.getString("name"));
							item.setPinyin(letter);
							cities.add(item);
						}
					}

					if (type == 1)
						groups.put("inland", cities);
					else if (type == 2)
						groups.put("foreign", cities);
				}
			}
			return groups;
		} catch (JSONException e) {
			return groups;
		}
	}

	/**
	 * intro and url are each set only when non-empty. A missing intro throws before url is read,
	 * so both stay unset.
	 */
	public static Introduction parseIntroduction(String jsonString) {
		Introduction intro = new Introduction();
		if (jsonString != null) {
			try {
				JSONObject o = new JSONObject(jsonString);

				if (!StringUtils.isEmpty(o.getString("intro")))
					intro.setIntro(o.getString("intro"));

				if (!StringUtils.isEmpty(o.getString("url")))
					intro.setUrl(o.getString("url"));
			} catch (Exception e) {
			}
		}
		return intro;
	}

	/**
	 * Reads deal records from record. image is optional, and every other key is required.
	 */
	public static ArrayList parseDeals(String jsonString) {
		ArrayList<HotSaleItem> list = new ArrayList<HotSaleItem>();
		try {
			if (jsonString != null) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray record = jsonObject.getJSONArray("record");
				for (int i = 0; i < record.length(); i++) {
					HotSaleItem item = new HotSaleItem();
					JSONObject object = record.getJSONObject(i);
					if (!object.isNull("image"))
						item.setImage(object.getString("image"));
					item.setId(object.getString("id"));
					item.setTitle(object.getString("title"));
					item.setMarketPrice(object.getString("market_price"));
					item.setDirectPrice(object.getString("direct_price"));
					item.setCommentScore(object.getString("comment_score"));
					item.setSold(object.getString("sold"));
					// end_time is read as a long and category as an int, while the prices, score
					// and sold count stay as text.
					item.setEndTime(object.getLong("end_time"));
					item.setCategory(object.getInt("category"));
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return list;
		}
	}
}
