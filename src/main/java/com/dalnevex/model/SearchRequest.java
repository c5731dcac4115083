package com.dalnevex.model;

public class SearchRequest {
	private String keyword;
	private String cityId;
	private String pageIndex;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
}
