package com.dalnevex.model;

public class FeedbackRequest {
	private String content;
	private String contact;
	private String type;

	public void setContent(String content) {
		this.content = content;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setType(String type) {
		this.type = type;
	}
}
