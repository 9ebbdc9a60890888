/*
 * Callbacks a request reports to: start, error, completion, and updates carrying a message and
 * data.
 */
package com.calnetra.response;

public interface RequestCallback {
	public void onRequestStart();			
	public void onError(Exception e);
	public void onComplete();
	public void onUpdate(String msg, Object data);
}
