// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/** POSTs a SOAP 1.1 envelope over HttpURLConnection and reads the answer into envelope.bodyIn. */
public class HttpTransportSE {
	final String url;
	final int timeout;
	/** When set, the request and response documents are printed to System.out. */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		call(soapAction, envelope, null);
	}

	/** The header list is not read: no caller builds one. */
	public void call(String soapAction, SoapSerializationEnvelope envelope, List headers) throws IOException {
		byte[] request = envelope.write();
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			// ksoap2 keeps these documents in its requestDump and responseDump fields instead of
			// printing them.
			if (debug)
				System.out.println(new String(request, StandardCharsets.UTF_8));
			OutputStream out = con.getOutputStream();
			out.write(request);
			out.close();
			// A SOAP Fault arrives with HTTP 500; any other error status throws from getInputStream.
			InputStream in = con.getResponseCode() == 500 ? con.getErrorStream() : con.getInputStream();
			byte[] response = in.readAllBytes();
			in.close();
			if (debug)
				System.out.println(new String(response, StandardCharsets.UTF_8));
			envelope.parse(response);
		} finally {
			con.disconnect();
		}
	}
}
