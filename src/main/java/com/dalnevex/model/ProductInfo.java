package com.dalnevex.model;

public class ProductInfo {
	private String name;
	private String unit;
	private int price;
	private int discount;
	private String note;
	private int quantity;

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public int getDiscount() {
		return discount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
