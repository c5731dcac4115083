/*
 * Plain data holder for one order shown in a list; every value is text except the quantity, and
 * each getter returns exactly what its setter stored, with no parsing, trimming or checking in
 * between.
 */
package com.dalnevex.model;

public class OrderListItem {
	private String orderId;
	private String orderNum;
	/**
	 * Kept as the text it was given, so a caller that needs a number or a currency format converts
	 * it itself.
	 */
	private String price;
	private String remark;
	private String address;
	/**
	 * Status and pay stay as raw strings; nothing here maps them to states, so comparisons happen
	 * in the caller.
	 */
	private String status;
	private String pay;
	private String phone;
	private String title;
	private String imgUrl;
	private String priceType;
	/**
	 * A primitive int, so an item whose quantity was never set reads 0 rather than null.
	 */
	private int quantity;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public String getAddress() {
		return address;
	}

	public String getStatus() {
		return status;
	}

	public String getPay() {
		return pay;
	}

	public String getPhone() {
		return phone;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPriceType() {
		return priceType;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
