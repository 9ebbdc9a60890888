// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.serialization;

/** A response element that holds only text; toString() gives the text. */
public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
