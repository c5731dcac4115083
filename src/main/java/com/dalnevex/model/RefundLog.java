/*
 * Holds one entry of a refund's history: its time, status and event text, each stored as given.
 */
package com.dalnevex.model;

public class RefundLog {
	private String time;
	private String status;
	private String event;

	public void setTime(String time) {
		this.time = time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
