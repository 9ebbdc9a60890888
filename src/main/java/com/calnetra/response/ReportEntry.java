/*
 * Represents one report row: a transaction count, an amount and a vendor short name, all kept as
 * text. ReportList builds one from each nested SOAP object, and the constructor reads the three
 * children by wire name. ksoap2 reads the row back by index 0 to 2 in the same order that
 * getPropertyInfo gives.
 */
package com.calnetra.response;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReportEntry implements KvmSerializable {

	public ReportEntry() {
		super();
	}
	
	/**
	 * Read from and written as "NoofTransactions"; the field name and wire name differ in case,
	 * and the wire spelling must match exactly for hasProperty to find it.
	 */
	public String noOfTransactions;
	public String transactionsAmount;
	public String vendorShortName;

	@Override
	public Object getProperty(int index) {
		// Index 0 is the count, 1 the amount and 2 the vendor name; any other index returns null.
		Object property = null;
		switch(index){
		case 0:
			property = this.noOfTransactions;
			break;
		case 1:
			property = this.transactionsAmount;
			break;
		case 2:
			property = this.vendorShortName;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		// Matches the three cases handled by getProperty and getPropertyInfo.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An index outside 0 to 2 leaves info unchanged.
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "NoofTransactions";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TransactionsAmount";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VendorShortName";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	/**
	 * Each field is set only when its child exists as a SoapPrimitive or a String; otherwise it
	 * stays null, as do all three when response is null.
	 */
	public ReportEntry(SoapObject response){
		 if (response != null) {
			 if (response.hasProperty("NoofTransactions")) {
	                Object obj = response.getProperty("NoofTransactions");
	                // The count is kept as text and not parsed, so a value such as "12" stays the
	                // string "12".
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.noOfTransactions = obj.toString();
	                } else if (obj instanceof String) {
	                    this.noOfTransactions = (String) obj;
	                }
	            }
			 if (response.hasProperty("TransactionsAmount")) {
	                Object obj = response.getProperty("TransactionsAmount");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.transactionsAmount = obj.toString();
	                } else if (obj instanceof String) {
	                    this.transactionsAmount = (String) obj;
	                }
	            }
			 if (response.hasProperty("VendorShortName")) {
				 Object obj = response.getProperty("VendorShortName");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.vendorShortName = obj.toString();
	                } else if (obj instanceof String) {
	                    this.vendorShortName = (String) obj;
	                }
			 }
		}
	}

}
