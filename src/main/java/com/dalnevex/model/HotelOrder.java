/*
 * Holds one hotel order: room and hotel names, prices and money amounts, counts, dates, contact
 * details, travelers and store details. Many getters return fields under screen-facing names, and
 * some pairs return the same field, such as getUnitPrice and getPrice, getTotalAmount and
 * getTotalPrice, or getPayMode and getDepositType. The class can be written with Java
 * serialization, which carries every field, including the Traveler list.
 */
package com.dalnevex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing any member changes it, and copies serialized before the change then fail to load.
 */
public class HotelOrder implements Serializable {
	private String image;
	private String hotelName;
	private String title;
	private String productNumber;
	private int refundCount;
	private int refundedCount;
	private String frontMoney;
	private String baseMoney;
	private int hasContract;
	private int orderType;
	private int payTypeId;
	/**
	 * Total, count, paid, frontMoney and baseMoney are strings. Parse them before any arithmetic
	 * or comparison, since comparing them as text puts "100" before "99".
	 */
	private String total;
	private String count;
	private String payStatus;
	private String orderNo;
	private String deposit;
	private String payType;
	private String contactMobile;
	private String created;
	private String checkin;
	private String checkout;
	private String paid;
	/**
	 * Reads 0 until setOrderMode runs, and 0 matches none of the modes listed at getPayMode.
	 */
	private int orderMode;
	private String contactName;
	/**
	 * Filled by setCheckinTime and kept apart from checkin, which is the field getCheckinTime
	 * returns.
	 */
	private String checkinTime;
	/**
	 * An int that reads 0 until setDays runs.
	 */
	private int days;
	/**
	 * Stored as given. Serializing this order also needs every Traveler in the list to be
	 * serializable; otherwise writeObject throws NotSerializableException.
	 */
	private ArrayList<Traveler> travelers;
	private String directPrice;
	private String basePrice;
	private String id;
	private String storeNumber;
	private String storeAddress;
	private String storeArea;
	private String storeAbbr;
	private String storePhone;

	// the state text is the pay status
	public String getStatus() {
		return payStatus;
	}

	public String getHotelName() {
		return hotelName;
	}

	// the room type set by setTitle
	public String getPriceType() {
		return title;
	}

	// the unit price set by setDirectPrice
	public String getUnitPrice() {
		return directPrice;
	}

	/**
	 * Returns the same directPrice as getUnitPrice.
	 */
	public String getPrice() {
		return directPrice;
	}

	// the base price set by setBasePrice
	public String getRefPrice() {
		return basePrice;
	}

	// set by setOrderNo
	public String getOrderNumber() {
		return orderNo;
	}

	// set by setCreated
	public String getBookingTime() {
		return created;
	}

	public String getContactName() {
		return contactName;
	}

	// set by setContactMobile
	public String getContactPhone() {
		return contactMobile;
	}

	// the check-in date set by setCheckin, shown beside the check-out date
	public String getCheckinTime() {
		return checkin;
	}

	// the check-out date set by setCheckout
	public String getCheckoutTime() {
		return checkout;
	}

	// the room count set by setCount
	public String getRoomCount() {
		return count;
	}

	// the travelers set by setTravelers
	public ArrayList<Traveler> getFavorableUsers() {
		return travelers;
	}

	// the total set by setTotal
	public String getTotalAmount() {
		return total;
	}

	/**
	 * Returns the same total as getTotalAmount.
	 */
	public String getTotalPrice() {
		return total;
	}

	// set by setPaid
	public String getPaidAmount() {
		return paid;
	}

	public String getFrontMoney() {
		return frontMoney;
	}

	public String getBaseMoney() {
		return baseMoney;
	}

	// the order mode set by setOrderMode (1 full, 2 none, 3 deposit)
	public int getPayMode() {
		return orderMode;
	}

	/**
	 * Returns the same orderMode as getPayMode, so the two always agree.
	 */
	public int getDepositType() {
		return orderMode;
	}

	// the refund count set by setRefundCount (0 = no refund)
	public int getRefundFlag() {
		return refundCount;
	}

	public int getDays() {
		return days;
	}

	// the price id set by setId
	public String getPayMethod() {
		return id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}

	public void setRefundedCount(int refundedCount) {
		this.refundedCount = refundedCount;
	}

	public void setFrontMoney(String frontMoney) {
		this.frontMoney = frontMoney;
	}

	public void setBaseMoney(String baseMoney) {
		this.baseMoney = baseMoney;
	}

	public void setHasContract(int hasContract) {
		this.hasContract = hasContract;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPayTypeId(int payTypeId) {
		this.payTypeId = payTypeId;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setCheckin(String checkin) {
		this.checkin = checkin;
	}

	public void setCheckout(String checkout) {
		this.checkout = checkout;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setTravelers(ArrayList<Traveler> travelers) {
		this.travelers = travelers;
	}

	public void setDirectPrice(String directPrice) {
		this.directPrice = directPrice;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStoreNumber(String storeNumber) {
		this.storeNumber = storeNumber;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setStoreArea(String storeArea) {
		this.storeArea = storeArea;
	}

	public void setStoreAbbr(String storeAbbr) {
		this.storeAbbr = storeAbbr;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}
}
