/*
 * Holds one price option inside ProductDetail's price list; getId and getPrice read typeId and
 * directPrice, while count, deposit, least-person and single-room values are kept through their
 * setters only.
 */
package com.dalnevex.model;

public class ProductPriceType {
	private String typeId;
	private String name;
	private String directPrice;
	/**
	 * Text, unlike PriceType's int count, so a caller needing a number must parse it.
	 */
	private String count;
	/**
	 * Primitive int, so it reads 0 until setLeastPerson is called.
	 */
	private int leastPerson;
	private String deposit;
	private String singleRoomPriceDiff;

	// set by setTypeId
	public String getId() {
		return typeId;
	}

	public String getName() {
		return name;
	}

	// set by setDirectPrice
	public String getPrice() {
		return directPrice;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDirectPrice(String directPrice) {
		this.directPrice = directPrice;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setLeastPerson(int leastPerson) {
		this.leastPerson = leastPerson;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setSingleRoomPriceDiff(String singleRoomPriceDiff) {
		this.singleRoomPriceDiff = singleRoomPriceDiff;
	}
}
