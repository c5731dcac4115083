/*
 * Holds one hotel list entry: id, image, name, price, address and score as strings, with
 * coordinates as doubles. getPid and getId return the same id.
 */
package com.dalnevex.model;

public class HotelItem {
	private String id;
	private String image;
	private String name;
	/**
	 * Price and score stay strings, so comparing them as text puts "100" before "99".
	 */
	private String price;
	private String address;
	private String score;
	/**
	 * Doubles default to 0.0, so an entry whose coordinates were never set sits at latitude 0,
	 * longitude 0.
	 */
	private double lat;
	private double lng;

	public String getId() {
		return id;
	}

	// the same id as getId
	public String getPid() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	// the image set by setImage
	public String getImageUrl() {
		return image;
	}

	// set by setLat
	public double getLatitude() {
		return lat;
	}

	// set by setLng
	public double getLongitude() {
		return lng;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
