/*
 * Holds a deposit summary reply: a total amount as text, a DepositList of individual deposits, a
 * commission amount, and a response code with its message. The SoapObject constructor reads each
 * wire-named child when present and builds the nested list through DepositList, which in turn
 * builds a DepositEntry for each item. The KvmSerializable methods expose the five fields by index
 * 0 to 4 in one shared order for ksoap2.
 */
package com.calnetra.response;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DepositSummary implements KvmSerializable {

	public DepositSummary() {
		 
	}
	
	public String totalDepositAmount;
	public DepositList deposits;
	public String commissionAmount;
	/**
	 * Stays 0 unless the reply carries a ResponseCode as a SoapPrimitive with integer text, or as
	 * a Number.
	 */
	public int responseCode;
	public String responseMessage;

	@Override
	public Object getProperty(int index) {
		// Index order is 0 TotalDepositAmount, 1 Deposits, 2 CommissionAmount, 3 ResponseCode, 4
		// ResponseMessage, matching getPropertyInfo; other indexes return null.
		Object property = null;
		switch(index){
		case 0:
			property = this.totalDepositAmount;
			break;
		case 1:
			property = this.deposits;
			break;
		case 2:
			property = this.commissionAmount;
			break;
		case 3:
			property = this.responseCode;
			break;
		case 4:
			property = this.responseMessage;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in the two switches.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TotalDepositAmount";
			break;
		case 1:
			// Vector type because DepositList extends Vector.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Deposits";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CommissionAmount";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResponseCode";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResponseMessage";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}
	
	/**
	 * Each field is set only when its child exists and has a usable type; a null response leaves
	 * every field null, with responseCode at 0.
	 */
	public DepositSummary(SoapObject response){
		 if (response != null) {
			 if (response.hasProperty("TotalDepositAmount")) {
	                Object obj = response.getProperty("TotalDepositAmount");
	                // A SoapPrimitive contributes its text and a String is taken directly;
	                // anything else leaves the field null.
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.totalDepositAmount = obj.toString();
	                } else if (obj instanceof String) {
	                    this.totalDepositAmount = (String) obj;
	                }
	            }
			 if (response.hasProperty("Deposits")) {
				 	// Expects a nested object: a primitive child throws ClassCastException, and a
				 	// null value yields an empty DepositList.
				 	SoapObject soapObject = (SoapObject)response.getProperty("Deposits");
				 	deposits = new DepositList(soapObject);
			 }
			 if (response.hasProperty("CommissionAmount")) {
				 	Object obj = response.getProperty("CommissionAmount");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.commissionAmount = obj.toString();
	                } else if (obj instanceof String) {
	                    this.commissionAmount = (String) obj;
	                }
			 }
			 if (response.hasProperty("ResponseCode")) {
	                Object obj = response.getProperty("ResponseCode");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    // Integer text such as "0" parses to 0; non-numeric text throws
	                    // NumberFormatException out of the constructor.
	                    this.responseCode = Integer.parseInt(obj.toString());
	                } else if (obj instanceof Number) {
	                    this.responseCode = ((Number) obj).intValue();
	                }
	            }
			 if (response.hasProperty("ResponseMessage")) {
	                Object obj = response.getProperty("ResponseMessage");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.responseMessage = obj.toString();
	                } else if (obj instanceof String) {
	                    this.responseMessage = (String) obj;
	                }
	            }
		 }
	}

}
