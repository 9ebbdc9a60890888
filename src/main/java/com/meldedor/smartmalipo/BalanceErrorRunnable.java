/*
 * Shows an exception's message on the balance screen when run, so an error can be posted as a
 * Runnable.
 */
package com.meldedor.smartmalipo;

class BalanceErrorRunnable implements Runnable {
	final BalanceActivity activity;
	private final Exception error;
	
	BalanceErrorRunnable(BalanceActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		activity.showErrorMessage(error.getMessage());
	}
}
