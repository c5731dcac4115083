/*
 * Holds one selectable substation: an int id, a name, an address, and a selected flag that
 * isChecked reads back.
 */
package com.dalnevex.model;

public class Substation {
	private int id;
	/**
	 * False until setSelected(true) is called, so a new substation starts unchecked.
	 */
	private boolean selected;
	private String name;
	private String address;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	// the selection set by setSelected
	public boolean isChecked() {
		return selected;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
