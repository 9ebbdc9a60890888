/*
 * Collects report rows as a Vector that ksoap2 can also serialize. The SoapObject constructor
 * turns each nested object child into a ReportEntry. The daily and monthly summaries share this
 * list type.
 */
package com.calnetra.response;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ReportList extends Vector<ReportEntry> implements KvmSerializable {

	public ReportList() {
		super();
	}

	@Override
	public Object getProperty(int index) {
		// An out-of-range index throws ArrayIndexOutOfBoundsException from Vector.get.
		return get(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// All elements share the name "report" and the ReportEntry type.
		info.name = "report";
		info.type = ReportEntry.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public ReportList(SoapObject response){
		if (response != null) {
			int cCount = response.getPropertyCount();
			for (int ii = 0; ii < cCount; ii++) {
				Object obj = response.getProperty(ii);
				// Only exact SoapObject children become rows, so primitives and nulls are skipped.
				if (obj != null && obj.getClass().equals(SoapObject.class)) {
					this.add(new ReportEntry((SoapObject) obj));
				}
			}
		}
	}

}
