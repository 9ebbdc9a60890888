// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object that describes its values as indexed, named properties. */
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
