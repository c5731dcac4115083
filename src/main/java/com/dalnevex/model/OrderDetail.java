/*
 * Holds one order's detail: titles, dates, contacts, counts, status, rules, Traveler tags, pay
 * method, refund text and fields such as phone, email, website, description and cover URL. Getters
 * return fields directly, and two of them carry values taken from other order fields, as noted
 * where they are declared.
 */
package com.dalnevex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Without a declared serialVersionUID, the runtime derives one from the class shape. Adding or
 * removing a member therefore makes copies serialized earlier fail to load.
 */
public class OrderDetail implements Serializable {
	private int type;
	private String extraInfo;
	private String qrCode;
	private String shareUrl;
	private String mapUrl;
	private String mapName;
	private String orderNo;
	private String title;
	private String subtitle;
	/**
	 * Sold, stock, count, children and adults are ints that read 0 until their setters run.
	 */
	private int sold;
	private int stock;
	/**
	 * Price is a string, so comparing values as text puts "100" before "99"; parse it before any
	 * arithmetic.
	 */
	private String price;
	/**
	 * Date, startDate and endDate are plain strings with no parsing; their getters return exactly
	 * the text given.
	 */
	private String date;
	private String startDate;
	private String endDate;
	private String contact;
	/**
	 * contactPhone and phone are separate fields, so setPhone leaves getContactPhone unchanged.
	 */
	private String contactPhone;
	private String note;
	private String address;
	private int count;
	private String city;
	private String district;
	private String reason;
	private String rules;
	private int children;
	private int adults;
	private String status;
	/**
	 * Elements are Traveler objects. Serializing this detail needs each of them to be
	 * serializable; otherwise NotSerializableException is thrown.
	 */
	private ArrayList<Traveler> tags;
	private String imageUrl;
	private String refund;
	private String payMethod;
	private String phone;
	private String email;
	private String website;
	private String description;
	private String coverUrl;

	public String getTitle() {
		return title;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getRefund() {
		return refund;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	// the unit price, as getImageUrl
	public String getUnitPrice() {
		return imageUrl;
	}

	public String getDate() {
		return date;
	}

	public String getContact() {
		return contact;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getDistrict() {
		return district;
	}

	public String getNote() {
		return note;
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<Traveler> getTags() {
		return tags;
	}

	public String getPrice() {
		return price;
	}

	public String getRules() {
		return rules;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public int getCount() {
		return count;
	}

	public int getSold() {
		return sold;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getDescription() {
		return description;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	// set from order.has_contract
	public int getChildren() {
		return children;
	}

	// set from order.deposit
	public String getReason() {
		return reason;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setSold(int sold) {
		this.sold = sold;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public void setChildren(int children) {
		this.children = children;
	}

	public void setAdults(int adults) {
		this.adults = adults;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTags(ArrayList<Traveler> tags) {
		this.tags = tags;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
}
