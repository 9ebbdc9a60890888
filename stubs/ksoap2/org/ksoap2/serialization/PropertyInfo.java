// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.serialization;

import java.util.Vector;

/** The name and type of one property of a KvmSerializable. */
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class VECTOR_CLASS = Vector.class;

	public String name;
	public Object type;
}
