/*
 * Shows an exception's message on the customer search screen when run, so an error can be posted
 * as a Runnable.
 */
package com.meldedor.smartmalipo;

class SearchCustomerErrorRunnable implements Runnable {
	final SearchCustomerActivity activity;
	private final Exception error;
	
	SearchCustomerErrorRunnable(SearchCustomerActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		activity.showErrorMessage(error.getMessage());
	}
}
