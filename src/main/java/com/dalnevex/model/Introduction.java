/*
 * Pairs an intro text with a URL, which are read back as getIntroduction and getDownloadUrl.
 */
package com.dalnevex.model;

public class Introduction {
	private String intro;
	private String url;

	// set by setIntro
	public String getIntroduction() {
		return intro;
	}

	// set by setUrl
	public String getDownloadUrl() {
		return url;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
