/*
 * Request callback for sending a payment. It shows progress when the request starts, then passes
 * errors and results to the pay screen's UI thread through PayErrorRunnable and PayResultRunnable.
 */
package com.meldedor.smartmalipo;

import com.calnetra.response.RequestCallback;

class PayCallback implements RequestCallback {
	final PayActivity activity;
	
	PayCallback(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showProgress(activity.getString(R.string.msgSendingPayment));
	}

	@Override
	public void onError(Exception error) {
		activity.runOnUiThread(new PayErrorRunnable(this, error));
	}

	@Override
	public void onUpdate(String tag, Object result) {
		activity.runOnUiThread(new PayResultRunnable(this, result));
	}

	@Override
	public void onComplete() {}
}
