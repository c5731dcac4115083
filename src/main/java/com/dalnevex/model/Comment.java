/*
 * Holds one review tied to an order: order id and number, count, amount, status, title, price
 * type, text and an int score. Several getters return these fields under other names, and two of
 * them return the same status string.
 */
package com.dalnevex.model;

public class Comment {
	private String orderId;
	private String orderNo;
	/**
	 * Count and amount are strings here, so callers parse them before any arithmetic.
	 */
	private String num;
	private String amount;
	private String status;
	private String title;
	private String priceType;
	private String content;
	/**
	 * An int, so an entry whose score was never set reports 0 from getStarRating.
	 */
	private int score;

	public String getTitle() {
		return title;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getStatus() {
		return status;
	}

	// the same status as getStatus
	public String getCommentStatus() {
		return status;
	}

	// the amount set by setAmount
	public String getPrice() {
		return amount;
	}

	// the count set by setNum
	public String getQuantity() {
		return num;
	}

	// the score set by setScore
	public int getStarRating() {
		return score;
	}

	// the text set by setContent
	public String getCommentText() {
		return content;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
