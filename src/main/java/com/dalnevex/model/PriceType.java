/*
 * Holds one bookable price option of a product, with the room count and sold count as ints and
 * everything else as text; several getters read a field under another name, so a setter and its
 * matching getter do not always share a name.
 */
package com.dalnevex.model;

public class PriceType {
	private String id;
	private String productId;
	/**
	 * Primitive int, so it reads 0 until setOrderMode is called.
	 */
	private int orderMode;
	/**
	 * Count and sold are kept apart and both read 0 until set; nothing in this class derives a
	 * remaining quantity from them.
	 */
	private int count;
	private int sold;
	private String breakfast;
	private String type;
	private String price;
	private String network;

	public String getType() {
		return type;
	}

	// the same type as getType
	public String getPriceTypeName() {
		return type;
	}

	public String getBreakfast() {
		return breakfast;
	}

	// set by setNetwork
	public String getBandwidth() {
		return network;
	}

	public String getPrice() {
		return price;
	}

	// set by setId
	public String getPriceTypeId() {
		return id;
	}

	// set by setProductId
	public String getPid() {
		return productId;
	}

	public int getOrderMode() {
		return orderMode;
	}

	// set by setCount
	public int getHotelCount() {
		return count;
	}

	// set by setSold
	public int getHotelSold() {
		return sold;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSold(int sold) {
		this.sold = sold;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setNetwork(String network) {
		this.network = network;
	}
}
