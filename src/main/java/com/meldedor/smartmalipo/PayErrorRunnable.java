/*
 * Hides the pay screen's progress and shows the exception message; PayCallback runs it on the UI
 * thread after a failed payment request.
 */
package com.meldedor.smartmalipo;

class PayErrorRunnable implements Runnable {
	final PayCallback callback;
	private final Exception error;
	
	PayErrorRunnable(PayCallback callback, Exception error) {
		this.callback = callback;
		this.error = error;
	}
	
	@Override
	public void run() {
		callback.activity.hideProgress();
		callback.activity.showErrorMessage(error.getMessage());
	}
}
