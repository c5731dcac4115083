/*
 * Holds the full detail of one product as filled in by its setters: text fields, an image list,
 * protocol maps and a list of ProductPriceType options. Most getters return a field under a
 * different name, as the comments beside them show, and each returns its field unchanged, so
 * anything never set reads null, or 0 for the ints. getCollectionState is the one getter that
 * computes, turning the int liked flag into a two-state value, while getProductDescUrl and
 * getStrategyUrl return null whatever was set.
 */
package com.dalnevex.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetail {
	/**
	 * Count and score arrive as text; a caller needing the count as a number can use
	 * StringUtils.toInt, which gives 0 for text such as "" or "12a" instead of throwing.
	 */
	private String commentCount;
	private String priceDesc;
	private String isLimitDate;
	private String directPrice;
	private String limitDateDesc;
	private String recommend;
	private String importTips;
	private String earlyBooking;
	private String destination;
	private String category;
	private String lineType;
	private String title;
	private String commentScore;
	/**
	 * Primitive int, so it reads 0 until setDays is called.
	 */
	private int days;
	private String marketPrice;
	private String description;
	private String starting;
	private String bookingNote;
	private String productNumber;
	private String details;
	private String guides;
	/**
	 * Raw flag that only getCollectionState reads inside this class; 0, the default when setLiked
	 * is never called, counts as not liked.
	 */
	private int liked;
	private int hasContract;
	private int orderType;
	private String insure;
	private String collectionTime;
	private String collectionStart;
	private String collectionEnd;
	private String collectionNote;
	/**
	 * Each map is one protocol entry keyed by string; setProtocols stores the list reference it is
	 * given, without copying.
	 */
	private ArrayList<HashMap<String, String>> protocols;
	/**
	 * getImages returns this same list object, so a change made through it changes the detail too;
	 * null until setImages is called.
	 */
	private ArrayList<String> images;
	/**
	 * The options shown for the product; getPriceTypes returns the stored list itself, or null
	 * when it was never set.
	 */
	private List<ProductPriceType> priceTypes;

	public String getTitle() {
		return title;
	}

	public String getCommentScore() {
		return commentScore;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public List<ProductPriceType> getPriceTypes() {
		return priceTypes;
	}

	// is_liked 1 is a favourite (state 2); anything else is not (state 1)
	public int getCollectionState() {
		// Example: setLiked(1) gives 2, while setLiked(0), setLiked(5) or no call at all gives 1.
		return liked == 1 ? 2 : 1;
	}

	// set by setStarting
	public String getSubtitle() {
		return starting;
	}

	// set by setEarlyBooking
	public String getAdvanceDays() {
		return earlyBooking;
	}

	// set by setIsLimitDate
	public String getAdvanceBookingFlag() {
		return isLimitDate;
	}

	// set by setLimitDateDesc
	public String getAdvanceBookingText() {
		return limitDateDesc;
	}

	// set by setRecommend
	public String getNoticeText() {
		return recommend;
	}

	// set by setDescription
	public String getSummary() {
		return description;
	}

	// set by setDetails
	public String getItineraryUrl() {
		return details;
	}

	// no key of the detail reply carries this url or the strategy url
	public String getProductDescUrl() {
		return null;
	}

	// set by setGuides
	public String getUsageContent() {
		return guides;
	}

	// set by setPriceDesc
	public String getFeeContent() {
		return priceDesc;
	}

	// set by setImportTips
	public String getImportantNotice() {
		return importTips;
	}

	// set by setBookingNote
	public String getBookingNoticeUrl() {
		return bookingNote;
	}

	public String getStrategyUrl() {
		return null;
	}

	// the collection time, start, end and note
	public String getFirstInfo() {
		return collectionTime;
	}

	public String getSecondInfo() {
		// Like its three neighbours, returns null until the matching collection setter is called.
		return collectionStart;
	}

	public String getThirdInfo() {
		return collectionEnd;
	}

	public String getFourthInfo() {
		return collectionNote;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	public void setIsLimitDate(String isLimitDate) {
		this.isLimitDate = isLimitDate;
	}

	public void setDirectPrice(String directPrice) {
		this.directPrice = directPrice;
	}

	public void setLimitDateDesc(String limitDateDesc) {
		this.limitDateDesc = limitDateDesc;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setImportTips(String importTips) {
		this.importTips = importTips;
	}

	public void setEarlyBooking(String earlyBooking) {
		this.earlyBooking = earlyBooking;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStarting(String starting) {
		this.starting = starting;
	}

	public void setBookingNote(String bookingNote) {
		this.bookingNote = bookingNote;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setGuides(String guides) {
		this.guides = guides;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public void setHasContract(int hasContract) {
		this.hasContract = hasContract;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setInsure(String insure) {
		this.insure = insure;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	public void setCollectionStart(String collectionStart) {
		this.collectionStart = collectionStart;
	}

	public void setCollectionEnd(String collectionEnd) {
		this.collectionEnd = collectionEnd;
	}

	public void setCollectionNote(String collectionNote) {
		this.collectionNote = collectionNote;
	}

	/**
	 * Stores the caller's list as is, so later changes the caller makes to it show up here.
	 */
	public void setProtocols(ArrayList<HashMap<String, String>> protocols) {
		this.protocols = protocols;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setPriceTypes(List<ProductPriceType> priceTypes) {
		this.priceTypes = priceTypes;
	}
}
