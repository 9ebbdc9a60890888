/*
 * Holds a daily report reply from a SOAP service: transaction and amount totals as text, a
 * ReportList of per-entry rows, a commission amount, and a numeric response code with its message.
 * The SoapObject constructor fills each field from the child of the same wire name when that child
 * is present. It converts the DayReport child into a ReportList of ReportEntry objects. The
 * KvmSerializable methods expose the same six fields by index 0 to 5 so that ksoap2 can write
 * them. getProperty, getPropertyInfo and getPropertyCount must agree on that order and count.
 */
package com.calnetra.response;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DayReportSummary implements KvmSerializable {
	public DayReportSummary(){}
	
	public String totalTransaction;
	public String totalAmount;
	public ReportList dayReport;
	public String commissionAmount;
	/**
	 * Stays 0 when the reply has no ResponseCode, or when its value is neither a SoapPrimitive nor
	 * a Number.
	 */
	public int responseCode;
	public String responseMessage;
	
	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
		case 0:
			property = this.totalTransaction;
			break;
		case 1:
			property = this.totalAmount;
			break;
		case 2:
			property = this.dayReport;
			break;
		case 3:
			property = this.commissionAmount;
			break;
		case 4:
			property = this.responseCode;
			break;
		case 5:
			property = this.responseMessage;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled by getProperty and getPropertyInfo, or ksoap2
		// would skip fields or ask for an index that returns null.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TotalTransaction";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TotalAmount";
			break;
		case 2:
			// Declared as a vector because ReportList extends Vector.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DayReport";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CommissionAmount";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResponseCode";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResponseMessage";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}
	
	/**
	 * Fields whose child is absent keep their defaults, null or 0 for responseCode, and a null
	 * response leaves every field at its default.
	 */
	public DayReportSummary(SoapObject response){
		 if (response != null) {
			 if (response.hasProperty("TotalTransaction")) {
	                Object obj = response.getProperty("TotalTransaction");
	                // An exact class match takes the primitive's text; a plain String is used as
	                // is; any other value, including null, leaves the field unset.
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.totalTransaction = obj.toString();
	                } else if (obj instanceof String) {
	                    this.totalTransaction = (String) obj;
	                }
	            }
			 if (response.hasProperty("TotalAmount")) {
	                Object obj = response.getProperty("TotalAmount");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.totalAmount = obj.toString();
	                } else if (obj instanceof String) {
	                    this.totalAmount = (String) obj;
	                }
	            }
			 if (response.hasProperty("DayReport")) {
				 	// The cast expects a nested object; a primitive here throws
				 	// ClassCastException, while a null value gives an empty ReportList.
				 	SoapObject soapObject = (SoapObject)response.getProperty("DayReport");
				 	dayReport = new ReportList(soapObject);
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
	                    // Text such as "200" becomes 200; non-numeric text such as "OK" throws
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
