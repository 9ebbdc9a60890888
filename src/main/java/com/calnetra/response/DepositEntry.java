/*
 * Represents one deposit with its amount and date kept as text. DepositList builds it from each
 * nested SOAP object it finds, reading the two children by name. ksoap2 reads it back through
 * index 0 for the amount and index 1 for the date.
 */
package com.calnetra.response;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DepositEntry implements KvmSerializable {

	public DepositEntry() {
		super();
	}
	
	public String depositAmount;
	public String depositDate;

	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
		case 0:
			property = this.depositAmount;
			break;
		case 1:
			property = this.depositDate;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepositAmount";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepositDate";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	/**
	 * A missing child, or a value that is neither a SoapPrimitive nor a String, leaves that field
	 * null; a null response leaves both fields null.
	 */
	public DepositEntry(SoapObject response){
		 if (response != null) {
			 if (response.hasProperty("DepositAmount")) {
	                Object obj = response.getProperty("DepositAmount");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.depositAmount = obj.toString();
	                } else if (obj instanceof String) {
	                    this.depositAmount = (String) obj;
	                }
	            }
			 if (response.hasProperty("DepositDate")) {
				 Object obj = response.getProperty("DepositDate");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.depositDate = obj.toString();
	                } else if (obj instanceof String) {
	                    this.depositDate = (String) obj;
	                }
			 }
		}
	}

}
