/*
 * Holds one dated price entry: date, direct price, single-room price difference, count, sold and
 * status. Only the date, the direct price and the sold figure have getters.
 */
package com.dalnevex.model;

public class DailyPrice {
	private String date;
	private String directPrice;
	private int count;
	/**
	 * An int that reads 0 until setSold runs.
	 */
	private int sold;
	private String singleRoomPriceDiff;
	private int status;

	public String getDate() {
		return date;
	}

	public String getDirectPrice() {
		return directPrice;
	}

	public int getSold() {
		return sold;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDirectPrice(String directPrice) {
		this.directPrice = directPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSold(int sold) {
		this.sold = sold;
	}

	public void setSingleRoomPriceDiff(String singleRoomPriceDiff) {
		this.singleRoomPriceDiff = singleRoomPriceDiff;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
