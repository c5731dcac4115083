/*
 * Holds a city's code, name and pinyin as strings, with getters for the name and pinyin only.
 */
package com.dalnevex.model;

public class CityItem {
	private String code;
	private String name;
	private String pinyin;

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
