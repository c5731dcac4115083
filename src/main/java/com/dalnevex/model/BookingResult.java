/*
 * Holds the reply to a booking: the order id plus the amount, front money and base money. All four
 * are strings, so callers must parse them before any arithmetic.
 */
package com.dalnevex.model;

public class BookingResult {
	private String id;
	private String amount;
	private String frontMoney;
	private String baseMoney;

	// the order id is set by setId
	public String getOrderId() {
		return id;
	}

	public String getAmount() {
		return amount;
	}

	public String getFrontMoney() {
		return frontMoney;
	}

	public String getBaseMoney() {
		return baseMoney;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFrontMoney(String frontMoney) {
		this.frontMoney = frontMoney;
	}

	public void setBaseMoney(String baseMoney) {
		this.baseMoney = baseMoney;
	}
}
