/*
 * Holds one hot-sale listing: id, title, image, market and direct price, comment score, sold
 * count, an end time and an int category. Most getters return these under other names, so
 * getCurrentPrice gives the direct price and getOldPrice gives the market price.
 */
package com.dalnevex.model;

public class HotSaleItem {
	private String image;
	private String id;
	private String title;
	private String marketPrice;
	private String directPrice;
	private String commentScore;
	private String sold;
	/**
	 * A long, unlike the string fields around it; it reads 0 until setEndTime runs.
	 */
	private long endTime;
	/**
	 * An int, unlike the string id; it reads 0 until setCategory runs.
	 */
	private int category;

	public String getId() {
		return id;
	}

	public int getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	// set by setDirectPrice
	public String getCurrentPrice() {
		return directPrice;
	}

	// set by setMarketPrice
	public String getOldPrice() {
		return marketPrice;
	}

	// set by setSold
	public String getSell() {
		return sold;
	}

	// set by setCommentScore
	public String getScore() {
		return commentScore;
	}

	public long getEndTime() {
		return endTime;
	}

	// set by setImage
	public String getImageUrl() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setDirectPrice(String directPrice) {
		this.directPrice = directPrice;
	}

	public void setCommentScore(String commentScore) {
		this.commentScore = commentScore;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setCategory(int category) {
		this.category = category;
	}
}
