/*
 * Holds a record with location parts (district, city, zone, coordinates), rating and score,
 * contact fields, descriptive texts, opening and closing times, and lists of photos, day prices
 * and logs. Every getter returns its field directly, with no conversion or defaulting.
 */
package com.dalnevex.model;

import java.util.ArrayList;

public class HotelRefundDetail {
	private String district;
	private String city;
	/**
	 * Rating and score are separate strings; setting one leaves the other as it was.
	 */
	private String rating;
	private String score;
	private String code;
	private String tag;
	private String zone;
	private String mobile;
	private String remark;
	/**
	 * Opening and closing times are plain strings with no format check, so whatever text a setter
	 * receives is returned unchanged.
	 */
	private String closeTime;
	private String intro;
	private String notice;
	private String email;
	private String name;
	private String fax;
	/**
	 * Coordinates are strings. Double.parseDouble throws NumberFormatException on a blank or
	 * malformed value and NullPointerException when the field was never set.
	 */
	private String lat;
	private String lng;
	private String imageUrl;
	private String website;
	/**
	 * extra1 to extra4 are independent strings, each written only by its own setter.
	 */
	private String extra1;
	private String extra3;
	private String extra4;
	/**
	 * Its elements are Traveler objects.
	 */
	private ArrayList<Traveler> photos;
	private String openTime;
	private String extra2;
	/**
	 * These lists are stored as given, not copied, so later changes by the caller show here.
	 */
	private ArrayList<RoomDayPrice> dayPrices;
	private ArrayList<RefundLog> logs;

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getRating() {
		return rating;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getIntro() {
		return intro;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getZone() {
		return zone;
	}

	public String getMobile() {
		return mobile;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getWebsite() {
		return website;
	}

	public String getScore() {
		return score;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public void setPhotos(ArrayList<Traveler> photos) {
		this.photos = photos;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public void setDayPrices(ArrayList<RoomDayPrice> dayPrices) {
		this.dayPrices = dayPrices;
	}

	public void setLogs(ArrayList<RefundLog> logs) {
		this.logs = logs;
	}
}
