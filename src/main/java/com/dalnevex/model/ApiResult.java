package com.dalnevex.model;

public class ApiResult {
	private int id;
	private String hint;
	private String label;
	private int level;

	public int getId() {
		return id;
	}

	// getCode and b() return the code, as getId
	public int getCode() {
		return id;
	}

	public int b() {
		return id;
	}

	public String getHint() {
		return hint;
	}

	// getData and c() return the data text, as getHint
	public String getData() {
		return hint;
	}

	public String c() {
		return hint;
	}

	public String getLabel() {
		return label;
	}

	// getMessage and a() return the msg, as getLabel
	public String getMessage() {
		return label;
	}

	public String a() {
		return label;
	}

	// getTotal and getTotalCount return data.total, set by setLevel
	public int getTotal() {
		return level;
	}

	public int getTotalCount() {
		return level;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
