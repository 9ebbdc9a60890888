/*
 * Holds the outcome of a transaction call: response code and message, transaction id, current
 * balance, a raw list of optional parameters, and a state string. The SoapObject constructor
 * overwrites each field from a child of the same wire name when present. It hands
 * OptionalParamsList to OptionalParamList, which keeps its children as they are. The
 * KvmSerializable methods use their own order, with ResponseCode at index 0, and all three methods
 * must stay aligned on it.
 */
package com.calnetra.response;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TransactionResponse implements KvmSerializable {
	public TransactionResponse(){}
	
	/**
	 * Starts as an empty string, so a reply without ResponseMessage still gives a non-null
	 * message.
	 */
	public String responseMessage = "";
	/**
	 * Defaults to "0" when the reply has no CurrentBalance or gives a value of another type.
	 */
	public String currentBalance = "0";
	/**
	 * Remains 0 unless ResponseCode arrives as a SoapPrimitive with integer text or as a Number.
	 */
	public int responseCode;
	public String transactionId;
	public OptionalParamList optionalParamsList;
	public String state;
	
	@Override
	public Object getProperty(int index) {
		// Order is 0 ResponseCode, 1 ResponseMessage, 2 TransactionId, 3 CurrentBalance, 4
		// OptionalParamsList, 5 State, matching getPropertyInfo; other indexes return null.
		Object property = null;
		switch(index){
		case 0:
			property = this.responseCode;
			break;
		case 1:
			property = this.responseMessage;
			break;
		case 2:
			property = this.transactionId;
			break;
		case 3:
			property = this.currentBalance;
			break;
		case 4:
			property = this.optionalParamsList;
			break;
		case 5:
			property = this.state;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		// Equals the cases in both switches.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResponseCode";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResponseMessage";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TransactionId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CurrentBalance";
			break;
		case 4:
			// Vector type because OptionalParamList extends Vector.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "OptionalParamsList";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "State";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}
	
	/**
	 * A null response, or missing children, keeps the declared defaults: "" for the message, "0"
	 * for the balance, 0 for the code, and null elsewhere.
	 */
	public TransactionResponse(SoapObject response){
		 if (response != null) {
			 if (response.hasProperty("ResponseCode")) {
	                Object obj = response.getProperty("ResponseCode");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    // "0" parses to 0; non-integer text throws NumberFormatException out of
	                    // the constructor.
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
			 if (response.hasProperty("TransactionId")) {
					Object obj = response.getProperty("TransactionId");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.transactionId = obj.toString();
	                } else if (obj instanceof String) {
	                    this.transactionId = (String) obj;
	                }
	            }
			 if (response.hasProperty("CurrentBalance")) {
	                Object obj = response.getProperty("CurrentBalance");
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.currentBalance = obj.toString();
	                } else if (obj instanceof String) {
	                    this.currentBalance = (String) obj;
	                }
	            }
			 if (response.hasProperty("OptionalParamsList")) {
					// A primitive child throws ClassCastException; a null value gives an empty
					// OptionalParamList.
					SoapObject soapObject = (SoapObject) response.getProperty("OptionalParamsList");
					optionalParamsList = new OptionalParamList(soapObject);
				}
			 if (response.hasProperty("State")) {
	                Object obj = response.getProperty("State");
	                // A SoapPrimitive yields its text and a String is used as is; other values
	                // leave state null.
	                if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	                    this.state = obj.toString();
	                } else if (obj instanceof String) {
	                    this.state = (String) obj;
	                }
	            }
		 }
	}

}
