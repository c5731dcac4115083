/*
 * Holds one user comment on a product: author, time and text as strings, and the score as a whole
 * number.
 */
package com.dalnevex.model;

public class ProductComment {
	private String avatar;
	private String content;
	private String userId;
	private String userName;
	private String time;
	/**
	 * Example: setScore(4) reads back as 4.0f from getRating, and a score never set reads 0.0f.
	 */
	private int score;

	// the score set by setScore, as a float for the RatingBar
	public float getRating() {
		return score;
	}

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
