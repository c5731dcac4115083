/*
 * Holds a room's price and breakfast text for a single date, each kept as the string its setter
 * was given.
 */
package com.dalnevex.model;

public class RoomDayPrice {
	private String date;
	private String price;
	private String breakfast;

	public void setDate(String date) {
		this.date = date;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
}
