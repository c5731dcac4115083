/*
 * Holds one product in a result list; getId and getPid return the same id field and getImageUrl
 * reads the image field, so one setId call serves both id getters.
 */
package com.dalnevex.model;

public class ProductItem {
	private String id;
	private String image;
	private String title;
	/**
	 * Price and address stay text exactly as set; no number parsing happens here.
	 */
	private String price;
	private String address;

	public String getId() {
		return id;
	}

	// the same id as getId
	public String getPid() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getAddress() {
		return address;
	}

	// set by setImage
	public String getImageUrl() {
		return image;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
