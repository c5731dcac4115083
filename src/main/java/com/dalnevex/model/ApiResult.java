/*
 * Holds a parsed server reply as plain fields: an int code, the data payload kept as a string, a
 * message and an int total.
 */
package com.dalnevex.model;

public class ApiResult {
	/**
	 * Ints start at 0, so an ApiResult whose code or total was never set reports 0 for it.
	 */
	private int code;
	private String data;
	private String message;
	private int total;

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	// the "msg" of the reply
	public String getMessage() {
		return message;
	}

	// data.total
	public int getTotal() {
		return total;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
