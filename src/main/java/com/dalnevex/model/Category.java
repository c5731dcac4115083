package com.dalnevex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups a list of KeyValue children under an id and a name.
 */
public class Category {
	private String id;
	private String name;
	private ArrayList<KeyValue> children;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<KeyValue> getChildren() {
		return children;
	}

	// the same children as getChildren
	public List<KeyValue> getItems() {
		return children;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The list is stored as given, not copied, so later changes by the caller show through both
	 * getChildren and getItems. Both return null until this setter is called.
	 */
	public void setChildren(ArrayList<KeyValue> children) {
		this.children = children;
	}
}
