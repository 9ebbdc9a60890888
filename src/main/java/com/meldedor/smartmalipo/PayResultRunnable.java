/*
 * Passes the string form of a payment response to the pay screen's submitRecharge; PayCallback
 * runs it on the UI thread.
 */
package com.meldedor.smartmalipo;

class PayResultRunnable implements Runnable {
	final PayCallback callback;
	private final Object result;
	
	PayResultRunnable(PayCallback callback, Object result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		callback.activity.submitRecharge(result.toString());
	}
}
