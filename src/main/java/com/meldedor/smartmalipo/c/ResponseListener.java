/*
 * Callbacks for an HttpTask, each given the request code the task was created with so that one
 * listener can tell its requests apart.
 */
package com.meldedor.smartmalipo.c;

/** Receives an HttpTask's progress, response body or error, on the main thread. */
public interface ResponseListener {
	public void onRequestError(Exception e, int requestCode);
	public void onResponse(String response, int requestCode);
	public void showProgressMessage(int requestCode);
	public void onProgress(String message, int requestCode);
}
