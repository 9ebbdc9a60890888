/*
 * Holds an id, a display name and a code; only the name and the code can be read.
 */
package com.meldedor.smartmalipo.objects;

public class ListItem {
	int id;
	String name;
	int code;
	
	public ListItem(int id, String name, int code) {
		this.id = id;
		this.name = name;
		this.code = code;
	}
	public String getName() {
		return this.name;
	}
	public int getCode() {
		return this.code;
	}
	
}
