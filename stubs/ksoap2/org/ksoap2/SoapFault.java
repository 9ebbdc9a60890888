// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2;

import java.io.IOException;

/** A SOAP 1.1 Fault read from a response body. */
public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String getMessage() {
		return faultstring;
	}
}
