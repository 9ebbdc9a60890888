/*
 * Shows a confirm-request exception's message on the pay screen reached through the callback;
 * PayConfirmCallback posts it to the UI thread.
 */
package com.meldedor.smartmalipo;

class ConfirmErrorRunnable implements Runnable {
	final PayConfirmCallback callback;
	private final Exception error;
	
	ConfirmErrorRunnable(PayConfirmCallback callback, Exception error) {
		this.callback = callback;
		this.error = error;
	}
	
	@Override
	public void run() {
		callback.activity.showErrorMessage(error.getMessage());
	}
}
