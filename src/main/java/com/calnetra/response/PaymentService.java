/*
 * Calls a set of operations on a SOAP 1.1 web service: a transaction, customer info, transaction
 * details, a unique id, a balance, and day, monthly and deposit reports. Each blocking method
 * builds an envelope holding the operation's arguments and posts it to URL, with an optional
 * header list. It then turns the first property of the response body into a result object. The
 * Async methods start an AsyncTask subclass that calls back into the matching blocking method on a
 * worker thread and reports through the shared events field. Errors go to events.onError when a
 * callback is set; otherwise they are thrown to the caller.
 */
package com.calnetra.response;

import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PaymentService {
	
	/**
	 * Only the constructors read this, so changing it affects instances created afterwards, not
	 * existing ones.
	 */
	public static String serverHost = "203.0.113.10:2040";
	public String NAMESPACE = "http://tempuri.org/";
	/**
	 * Built from serverHost at construction. Every call creates its transport from the current
	 * value, so assigning URL later redirects the next request.
	 */
	public String URL;
	/**
	 * Sixty seconds expressed in milliseconds (60 * 1000 = 60000), passed to each HttpTransportSE
	 * as its timeout. It is read per call, so changing it applies to the next request.
	 */
	public int TIMEOUT = 60 * 1000;
	/**
	 * Decides error handling in every blocking method. When non-null, faults and exceptions go to
	 * onError and the method returns null (or "" for getUniqueId); when null, they are thrown. The
	 * tasks also call it for start, complete and update signals.
	 */
	public RequestCallback events;
	   
	/**
	 * Leaves events null, so blocking calls throw on failure and the no-header Async overloads
	 * refuse to run.
	 */
	public PaymentService() {
		URL = "http://" + serverHost +"/apiroutersrv/apirouter.asmx";
	}
	
	public PaymentService(RequestCallback events) {
		URL = "http://" + serverHost +"/apiroutersrv/apirouter.asmx";
		this.events = events;
	}

	
	/**
	 * Sends the amount as a double alongside sixteen string fields. Returns a TransactionResponse
	 * built from the first body property, or null after a reported error or an empty body.
	 */
	public TransactionResponse doSafeTransactionEx(String x509PEMCertificate, String UniqueId, String retailerCode,
			String Password, String vendorShortName, String CustomerSubscriptionId, double amount,
			String OptionalParam1, String OptionalParam2, String OptionalParam3, String OptionalParam4, String OptionalParam5, 
			String OptionalParam6, String OptionalParam7, String OptionalParam8, String OptionalParam9, String OptionalParam10,
			List headers) {
		// The operation name at the end of this action must match the one given to the SoapObject
		// below.
		String SOAP_ACTION = "http://tempuri.org/DoSafeTransactionEx";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Suppresses generated type attributes and switches ksoap2 to its .NET-compatible
		// encoding; every method here sets both flags the same way.
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "DoSafeTransactionEx");
		// ksoap2 cannot write a double without a marshal, so MarshalFloat must be registered on
		// this envelope before the amount property is serialized. Only this method sends a
		// floating-point value, so only it registers one.
		MarshalFloat marshal = new MarshalFloat();
		marshal.register(envelope);

		// Property names are sent exactly as written, so their case matters: this method uses
		// retailerCode, while getTransactionDetails sends RetailerCode.
		request.addProperty("x509PEMCertificate", x509PEMCertificate);
		request.addProperty("UniqueId", UniqueId);
		request.addProperty("retailerCode", retailerCode);
		request.addProperty("Password", Password);
		request.addProperty("vendorShortName", vendorShortName);
		request.addProperty("CustomerSubscriptionId", CustomerSubscriptionId);
		request.addProperty("amount", amount);
		request.addProperty("OptionalParam1", OptionalParam1);
		request.addProperty("OptionalParam2", OptionalParam2);
		request.addProperty("OptionalParam3", OptionalParam3);
		request.addProperty("OptionalParam4", OptionalParam4);
		request.addProperty("OptionalParam5", OptionalParam5);
		request.addProperty("OptionalParam6", OptionalParam6);
		request.addProperty("OptionalParam7", OptionalParam7);
		request.addProperty("OptionalParam8", OptionalParam8);
		request.addProperty("OptionalParam9", OptionalParam9);
		request.addProperty("OptionalParam10", OptionalParam10);

		envelope.setOutputSoapObject(request);
		// A new transport is built for each call, which is why URL and TIMEOUT changes take effect
		// on the next request.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			// A null header list selects the call overload that sends no extra headers.
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
			
			// After call returns, bodyIn holds either a SoapFault or the parsed response
			// SoapObject.
			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				// With a callback, the fault is reported and control falls through to return null.
				// Without one, ex is thrown inside the try, caught below and rethrown wrapped in a
				// RuntimeException whose cause carries the fault string.
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				// Only the first property is read, as the result element. A body with zero
				// properties yields null, and a first property that is not a SoapObject fails the
				// cast and lands in the catch.
				if (result.getPropertyCount() > 0) {
					return new TransactionResponse((SoapObject) result.getProperty(0));
				}
			}

		} catch (Exception e) {
			// Catches transport, parsing and cast failures as well as the fault rethrown above.
			// onError runs on whichever thread called this method, which is the worker thread when
			// a task is the caller.
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			// Runs only when events is set, because otherwise the throw leaves the block first.
			e.printStackTrace();
		}

		return null;

	}
	
	/**
	 * Same envelope, transport and result handling as doSafeTransactionEx, but with five string
	 * arguments and no float marshal.
	 */
	public TransactionResponse customerInfo(String x509PEMCertificate, String retailerCode, String vendorShortName,
			String OptionalParam1, String OptionalParam2, List headers) {
		String SOAP_ACTION = "http://tempuri.org/CustomerInfo";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "CustomerInfo");

		request.addProperty("x509PEMCertificate", x509PEMCertificate);
		request.addProperty("retailerCode", retailerCode);
		request.addProperty("vendorShortName", vendorShortName);
		request.addProperty("OptionalParam1", OptionalParam1);
		request.addProperty("OptionalParam2", OptionalParam2);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);
		// Debug mode makes the transport keep request and response dumps; only this method enables
		// it.
		androidHttpTransport.debug = true;

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
			
			
			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					return new TransactionResponse((SoapObject) result.getProperty(0));
				}
			}

		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Takes no certificate. The second argument is sent under the name UniqueId, whatever the Java
	 * parameter is called.
	 */
	public TransactionResponse getTransactionDetails(String RetailerCode, String UniqueID, List headers) {
		String SOAP_ACTION = "http://tempuri.org/GetTransactionDetails";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "GetTransactionDetails");

		request.addProperty("RetailerCode", RetailerCode);
		request.addProperty("UniqueId", UniqueID);

		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
			
			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					return new TransactionResponse((SoapObject) result.getProperty(0));
				}
			}

		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return null;
	}

	
	
	/**
	 * Sends a GetUniqueId request with no properties. Unlike the other methods, it returns ""
	 * rather than null in three cases: the body is empty, the first property is neither a
	 * SoapPrimitive nor a String, or an error went to events.
	 */
	public String getUniqueId(List headers) {
		String SOAP_ACTION = "http://tempuri.org/GetUniqueId";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "GetUniqueId");
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
			
			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {

					Object obj = result.getProperty(0);
					// This is an exact class match, so a subclass of SoapPrimitive skips this
					// branch, fails the String check and ends with "".
					if (obj != null
							&& obj.getClass().equals(SoapPrimitive.class)) {
						// toString of a SoapPrimitive yields its text value.
						return obj.toString();
					} else if (obj instanceof String) {
						return (String) obj;
					}
				}
			}

		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Sends only the certificate and retailer code and wraps the first body property in a
	 * TransactionResponse.
	 */
	public TransactionResponse getBalance(String x509PEMCertificate, String retailerCode, List headers) {
		String SOAP_ACTION = "http://tempuri.org/GetBalance";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "GetBalance");

		request.addProperty("x509PEMCertificate", x509PEMCertificate);
		request.addProperty("retailerCode", retailerCode);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}
			
			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					return new TransactionResponse((SoapObject) result.getProperty(0));
				}
			}

		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Same flow as getBalance, except the first body property becomes a DayReportSummary.
	 */
	public DayReportSummary dayReport(String x509PEMCertificate, String retailerCode, List headers) {
		String SOAP_ACTION = "http://tempuri.org/DayReport";

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "DayReport");

		request.addProperty("x509PEMCertificate", x509PEMCertificate);
		request.addProperty("retailerCode", retailerCode);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}

			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					return new DayReportSummary((SoapObject) result.getProperty(0));
				}
			}
		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Same flow as getBalance, except the first body property becomes a MonthlyReportSummary.
	 */
	public MonthlyReportSummary monthlyReport(String x509PEMCertificate, String retailerCode, List headers) {
		String SOAP_ACTION = "http://tempuri.org/MonthlyReport";
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "MonthlyReport");

		
		request.addProperty("x509PEMCertificate", x509PEMCertificate);
		request.addProperty("retailerCode", retailerCode);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}

			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					return new MonthlyReportSummary((SoapObject) result.getProperty(0));
				}
			}
		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Same flow as getBalance, except the first body property becomes a DepositSummary.
	 */
	public DepositSummary depositReport(String x509PEMCertificate, String retailerCode, List headers) {
		String SOAP_ACTION = "http://tempuri.org/DepositReport";
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		SoapObject request = new SoapObject("http://tempuri.org/", "DepositReport");

		
		request.addProperty("x509PEMCertificate", x509PEMCertificate);
		request.addProperty("retailerCode", retailerCode);

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, TIMEOUT);

		try {
			
			if (headers != null) {
				androidHttpTransport.call(SOAP_ACTION, envelope, headers);
			} else {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			}

			
			Object response = envelope.bodyIn;
			if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault) response;
				Exception ex = new Exception(fault.faultstring);
				if(events != null)
					events.onError(ex);
				else
					throw ex;
			} else {
				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					return new DepositSummary((SoapObject) result.getProperty(0));
				}
			}
		} catch (Exception e) {
			if(events !=null)
				events.onError(e);
			else
				throw new RuntimeException(e);
			e.printStackTrace();
		}

		return null;
	}
	
	
	/**
	 * The callback check comes first because the task uses events from onPreExecute onward. Null
	 * headers then selects the call without extra headers.
	 */
	public void getUniqueIdAsync() {
		if (events == null) {
			// sneakyThrow lets a checked Exception leave this method even though the method does
			// not declare it.
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			getUniqueIdAsync(null);
		}
	}
	
	public void getTransactionDetailsAsync(String RetailerCode, String UniqueId) {
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			getTransactionDetailsAsync(RetailerCode, UniqueId, null);
		}
	}
	
	public void customerInfoAsync(String x509PEMCertificate, String retailerCode, String vendorShortName,
			String OptionalParam1, String OptionalParam2) {
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			customerInfoAsync(x509PEMCertificate, retailerCode, vendorShortName,
					OptionalParam1, OptionalParam2, null);
		}
	}
	
	/**
	 * Skips the events check, so a missing callback shows up as a NullPointerException from
	 * execute, because AsyncTask runs onPreExecute synchronously inside execute. A new task is
	 * created per call, since an AsyncTask instance can run only once, and execute must be called
	 * on the main thread.
	 */
	public void getUniqueIdAsync(List headers) {
		new GetUniqueIdTask(this, headers).execute();
	}
	
	/**
	 * Arguments are passed to the task in the same order getTransactionDetails takes them; the
	 * task keeps them until its worker thread runs.
	 */
	public void getTransactionDetailsAsync(String RetailerCode, String UniqueId, List headers) {
		new GetTransactionDetailsTask(this, RetailerCode, UniqueId, headers).execute();
	}
	
	public void customerInfoAsync(String x509PEMCertificate, String retailerCode, String vendorShortName,
			String OptionalParam1, String OptionalParam2, List headers) {
		// The task stores all six values and forwards them unchanged to customerInfo on the worker
		// thread.
		new CustomerInfoTask(this, x509PEMCertificate, retailerCode, vendorShortName, OptionalParam1, 
				OptionalParam2, headers).execute();
	}
	
	
	public void doSafeTransactionExAsync(String x509PEMCertificate, String UniqueId, String retailerCode,
			String Password, String vendorShortName, String CustomerSubscriptionId, double amount,
			String OptionalParam1, String OptionalParam2, String OptionalParam3, String OptionalParam4, String OptionalParam5, 
			String OptionalParam6, String OptionalParam7, String OptionalParam8, String OptionalParam9, String OptionalParam10) {
		// Same callback guard as the other no-header overloads; all seventeen arguments are then
		// passed on with null headers.
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			doSafeTransactionExAsync(x509PEMCertificate, UniqueId, retailerCode, Password, vendorShortName, 
					 CustomerSubscriptionId, amount, OptionalParam1, OptionalParam2, OptionalParam3, 
					 OptionalParam4,  OptionalParam5,  OptionalParam6,  OptionalParam7,  OptionalParam8,  
					 OptionalParam9,  OptionalParam10, null);
		}
	}
	
	public void doSafeTransactionExAsync(String x509PEMCertificate, String UniqueId, String retailerCode,
			String Password, String vendorShortName, String CustomerSubscriptionId, double amount,
			String OptionalParam1, String OptionalParam2, String OptionalParam3, String OptionalParam4, String OptionalParam5, 
			String OptionalParam6, String OptionalParam7, String OptionalParam8, String OptionalParam9, String OptionalParam10,
			List headers) {
		// DoSafeTransactionExTask receives every argument in this signature's order, with this
		// service first.
		new DoSafeTransactionExTask(this, x509PEMCertificate, UniqueId, retailerCode, Password, vendorShortName, 
				 CustomerSubscriptionId, amount, OptionalParam1, OptionalParam2, OptionalParam3, 
				 OptionalParam4,  OptionalParam5,  OptionalParam6,  OptionalParam7,  OptionalParam8,  
				 OptionalParam9,  OptionalParam10, headers).execute();
	}
	
	
	// Async Methods
	
	public void getBalanceAsync(String x509PEMCertificate, String retailerCode) {
		// Same guard as the other no-header Async overloads: a thrown Exception without events,
		// otherwise delegation with null headers.
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			getBalanceAsync(x509PEMCertificate, retailerCode, null);
		}
	}

	
	public void dayReportAsync(String x509PEMCertificate, String retailerCode) {
		// Without a callback, the day report could neither be started nor delivered, so the call
		// stops here.
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			dayReportAsync(x509PEMCertificate, retailerCode, null);
		}
	}
	
	
	public void monthlyReportAsync(String x509PEMCertificate, String retailerCode) {
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			monthlyReportAsync(x509PEMCertificate, retailerCode, null);
		}
	}
	
	
	public void depositReportAsync(String x509PEMCertificate, String retailerCode) {
		if (events == null) {
			throw sneakyThrow(new Exception("Async Methods Requires IWsdl2CodeEvents"));
		} else {
			depositReportAsync(x509PEMCertificate, retailerCode, null);
		}
	}
	
	
	public void getBalanceAsync(String x509PEMCertificate, String retailerCode, List headers) {
		// Like the other headers overloads, this checks nothing and starts a new task at once;
		// events must already be set.
		new GetBalanceTask(this, x509PEMCertificate, retailerCode, headers).execute();
	}

	public void dayReportAsync(String x509PEMCertificate, String retailerCode, List headers) {
		new DayReportTask(this, x509PEMCertificate, retailerCode, headers).execute();
	}
	
	
	public void monthlyReportAsync(String x509PEMCertificate, String retailerCode, List headers) {
		new MonthlyReportTask(this, x509PEMCertificate, retailerCode, headers).execute();
	}
	
	
	public void depositReportAsync(String x509PEMCertificate, String retailerCode, List headers) {
		new DepositReportTask(this, x509PEMCertificate, retailerCode, headers).execute();
	}

	// Throws a checked exception without declaring it in the method signature
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original checked exception is thrown
		// unchanged. The RuntimeException return type exists only so callers can write throw
		// sneakyThrow(...); the method never returns normally.
		throw (T) thrown;
	}
	
}
