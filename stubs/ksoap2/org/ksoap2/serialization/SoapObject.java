// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.serialization;

import java.util.ArrayList;

/** A named element in a namespace whose properties keep their order: a request, or a read response element. */
public class SoapObject {
	final String namespace;
	final String name;
	final ArrayList<String> names = new ArrayList<String>();
	final ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name, or null when there is none. */
	public Object getProperty(String name) {
		// A missing name gives null here, whereas ksoap2 throws a RuntimeException.
		int i = names.indexOf(name);
		return i < 0 ? null : values.get(i);
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	public int getPropertyCount() {
		return values.size();
	}
}
