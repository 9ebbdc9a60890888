/*
 * Sends one XML POST request per task and delivers the outcome on the main thread. Call
 * setListener before execute: onPreExecute shows progress through the listener, and onPostExecute
 * calls it too. onPostExecute calls onRequestError when doInBackground recorded an exception and
 * onResponse otherwise. The constructor's context and method arguments are not kept.
 */
package com.meldedor.smartmalipo.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs params "xml" as an XML body to the url in the background and hands the response body, or
 * the failure, to the listener with the request code.
 */
public class HttpTask extends AsyncTask<Void, Void, String> {
	private final String url;
	private final Bundle params;
	private final int requestCode;
	private ResponseListener listener;
	private Exception error;

	public HttpTask(Context context, String url, Bundle params, int requestCode, RequestMethod method) {
		this.url = url;
		this.params = params;
		this.requestCode = requestCode;
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns true only when an active network reports itself connected; with no active network,
	 * getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	protected void onPreExecute() {
		listener.showProgressMessage(requestCode);
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.getString("xml").getBytes("UTF-8"));
			out.close();

			// For an HTTP error status, getInputStream throws, and the catch turns that into an
			// error instead of a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream; each
			// write uses n, so a short final read adds only the bytes actually read.
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// The exception is kept in a field because doInBackground can only return the body;
			// onPostExecute checks this field first.
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		if (error != null) {
			listener.onRequestError(error, requestCode);
		} else {
			listener.onResponse(body, requestCode);
		}
	}
}
