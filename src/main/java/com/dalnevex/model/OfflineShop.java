/*
 * Holds one store: id, name, city, area, address, phone and number. It can be saved with Java
 * serialization, and several setters write fields under other names.
 */
package com.dalnevex.model;

import java.io.Serializable;

public class OfflineShop implements Serializable {
	private String id;
	private String name;
	private String city;
	private String area;
	private String address;
	private String phone;
	private String number;

	public String getName() {
		return name;
	}

	// the same name as getName
	public String getShopName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * setTel and setCoverUrl both write phone, so whichever runs last wins. setPhone writes number
	 * instead, which getPhone does not return.
	 */
	public void setTel(String phone) {
		this.phone = phone;
	}

	// the order's store block: abbr, area, address, phone and number
	public void setDescription(String name) {
		this.name = name;
	}

	public void setWebsite(String area) {
		this.area = area;
	}

	public void setEmail(String address) {
		this.address = address;
	}

	public void setCoverUrl(String phone) {
		this.phone = phone;
	}

	public void setPhone(String number) {
		this.number = number;
	}
}
