/*
 * Holds the detail shown for a refund, set field by field: contact, location, hotel and opening
 * data as text, plus a list of Traveler entries under photos and a list of RefundLog entries. Each
 * getter returns its field unchanged, with no parsing, so lat and lng stay strings and a caller
 * converts them before using them as coordinates. Any field never set reads null.
 */
package com.dalnevex.model;

import java.util.ArrayList;

public class RefundDetail {
	private String address;
	private String phone;
	private String imageUrl;
	private String tag;
	private String remark;
	/**
	 * Text coordinate set apart from lat, so one of the pair may be null while the other holds a
	 * value.
	 */
	private String lng;
	private String zone;
	private String mobile;
	private String email;
	private String website;
	private String intro;
	/**
	 * Star and score are text, not numbers; a caller compares or parses them itself.
	 */
	private String star;
	private String hotelName;
	private String openTime;
	private String closeTime;
	private String lat;
	private String score;
	private String fax;
	private String code;
	private String name;
	/**
	 * Typed as Traveler entries, not as image data; getPhotos returns the same list object
	 * setPhotos stored.
	 */
	private ArrayList<Traveler> photos;
	/**
	 * The RefundLog entries stay in whatever order the caller passed; nothing in this class sorts
	 * them.
	 */
	private ArrayList<RefundLog> logs;

	public String getName() {
		return name;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getFax() {
		return fax;
	}

	public String getWebsite() {
		return website;
	}

	public String getCloseTime() {
		return closeTime;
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

	public ArrayList<Traveler> getPhotos() {
		return photos;
	}

	public String getCode() {
		return code;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getEmail() {
		return email;
	}

	public String getScore() {
		return score;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotos(ArrayList<Traveler> photos) {
		this.photos = photos;
	}

	public void setLogs(ArrayList<RefundLog> logs) {
		this.logs = logs;
	}
}
