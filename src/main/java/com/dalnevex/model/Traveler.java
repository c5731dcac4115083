/*
 * Holds one traveler on an order: identity document, name, phone, refund flag and text, and an int
 * selection state. Several getters read fields under other names, and every field is a String or
 * an int, so the whole object can be serialized.
 */
package com.dalnevex.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * members changes it and older serialized copies no longer read back.
 */
public class Traveler implements Serializable {
	private String id;
	private String licenseType;
	private String licenseNumber;
	private String name;
	private String mobile;
	/**
	 * Returned raw by getBackTicketStatus and 0 until set, so callers compare it against 1
	 * themselves.
	 */
	private int isRefund;
	private String refundStatus;
	/**
	 * Both getSelected and getSelectState read this one int, so the two can never disagree.
	 */
	private int selected;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	// set by setLicenseType
	public String getPapersType() {
		return licenseType;
	}

	// set by setLicenseNumber
	public String getPapersNum() {
		return licenseNumber;
	}

	// set by setMobile
	public String getPhone() {
		return mobile;
	}

	// set by setIsRefund (1 = refunded)
	public int getBackTicketStatus() {
		return isRefund;
	}

	// set by setRefundStatus
	public String getBackTicketStateText() {
		return refundStatus;
	}

	public int getSelected() {
		return selected;
	}

	// the same selection as getSelected
	public int getSelectState() {
		return selected;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setIsRefund(int isRefund) {
		this.isRefund = isRefund;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
