/*
 * Keeps the children of a SOAP object in a raw Vector, unchanged and in their original order. Each
 * element, whatever its class, is described to ksoap2 under the name "object" with type Object.
 * TransactionResponse builds it from its OptionalParamsList child.
 */
package com.calnetra.response;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class OptionalParamList extends Vector implements KvmSerializable {

	public OptionalParamList() {
		super();
	}

	@Override
	public Object getProperty(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size()-1.
		return get(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Every index gets the same name and generic type, whatever the element actually holds.
		info.name = "object";
		info.type = Object.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public OptionalParamList(SoapObject response){
		if (response != null) {
			int cCount = response.getPropertyCount();
			for (int ii = 0; ii < cCount; ii++) {
				// Every non-null child is kept as is, whatever its type
				if (response.getProperty(ii) != null) {
					// Because null children are skipped, size() can be less than cCount.
					this.add(response.getProperty(ii));
				}
			}
		}
	}

}
