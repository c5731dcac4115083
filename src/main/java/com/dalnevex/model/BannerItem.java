/*
 * Carries one banner entry as strings and can be saved with Java serialization under a fixed
 * serialVersionUID. Setters fill eleven fields, while getters expose the content, title, image
 * URL, sort order and, under getEmail, the create time.
 */
package com.dalnevex.model;

import java.io.Serializable;

public class BannerItem implements Serializable {
	/**
	 * Kept at 1 so that serialized copies still load after fields are added or removed; a field
	 * missing from an older copy comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String bannerId;
	private String title;
	private String linkUrl;
	private String imageUrl;
	/**
	 * Stored as text, so comparing two values as strings puts "10" before "9".
	 */
	private String sortOrder;
	private String createTime;
	private String remark;
	private String subtitle;
	private String category;
	private String tag;
	private String content;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	// the email is set by setCreateTime
	public String getEmail() {
		return createTime;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
