/*
 * Holds everything shown for one hotel: names, score and counts as strings, image URLs,
 * coordinates, a liked flag, contact and descriptive texts, and the list of Hotel room products.
 * Every getter returns its field directly, so the image and product lists are shared with whoever
 * set them.
 */
package com.dalnevex.model;

import java.util.ArrayList;
import java.util.List;

public class HotelDetail {
	private String name;
	private String type;
	private String score;
	private String commentCount;
	private String sold;
	private ArrayList<String> images;
	/**
	 * Latitude and longitude are strings here, unlike the doubles in HotelItem, so they must be
	 * parsed before use as numbers. A blank or malformed value makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	private String lng;
	private String lat;
	/**
	 * An int flag that reads 0 until setLiked runs.
	 */
	private int liked;
	private String address;
	private String intro;
	private String time;
	private String phone;
	private String roomCount;
	private String traffic;
	private String facility;
	/**
	 * Each entry is a Hotel whose expanded flag the list UI toggles; the list is null until
	 * setProducts runs.
	 */
	private List<Hotel> products;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getScore() {
		return score;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getSold() {
		return sold;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}

	public int getLiked() {
		return liked;
	}

	public String getAddress() {
		return address;
	}

	public String getIntro() {
		return intro;
	}

	public String getTime() {
		return time;
	}

	public String getPhone() {
		return phone;
	}

	public String getRoomCount() {
		return roomCount;
	}

	public String getTraffic() {
		return traffic;
	}

	public String getFacility() {
		return facility;
	}

	public List<Hotel> getProducts() {
		return products;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	public void setProducts(List<Hotel> products) {
		this.products = products;
	}
}
