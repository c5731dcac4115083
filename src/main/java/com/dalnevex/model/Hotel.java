/*
 * Holds one bookable room product of a hotel, with its price types and protocol maps, plus an
 * expanded flag that the list UI toggles. ExpandClickListener flips that flag through setExpanded,
 * and setFirst writes the same field, so both setters change one shared state.
 */
package com.dalnevex.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Hotel {
	/**
	 * False by default, so a row shows closed unless setFirst(true) or setExpanded(true) has run.
	 */
	private boolean expanded;
	private String images;
	private String title;
	private String price;
	private String recommend;
	/**
	 * An int that reads 0 until set, the same as orderType.
	 */
	private int hasContract;
	private int orderType;
	/**
	 * Each protocol is a map from string keys to string values; the list is stored as given.
	 */
	private ArrayList<HashMap<String, String>> protocols;
	private List<PriceType> priceTypes;

	public boolean isExpanded() {
		return expanded;
	}

	// the room type set by setTitle
	public String getHotelType() {
		return title;
	}

	// the price set by setPrice
	public String getMinPrice() {
		return price;
	}

	// the text set by setRecommend
	public String getIntroduction() {
		return recommend;
	}

	// the image set by setImages
	public String getImageUrl() {
		return images;
	}

	public List<PriceType> getPriceTypes() {
		return priceTypes;
	}

	public ArrayList<HashMap<String, String>> getProtocols() {
		return protocols;
	}

	public int getHasContract() {
		return hasContract;
	}

	public int getOrderType() {
		return orderType;
	}

	// the first room starts expanded
	public void setFirst(boolean expanded) {
		this.expanded = expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setHasContract(int hasContract) {
		this.hasContract = hasContract;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setProtocols(ArrayList<HashMap<String, String>> protocols) {
		this.protocols = protocols;
	}

	public void setPriceTypes(List<PriceType> priceTypes) {
		this.priceTypes = priceTypes;
	}
}
