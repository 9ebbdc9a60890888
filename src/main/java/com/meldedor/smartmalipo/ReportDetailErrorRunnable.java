/*
 * Shows an exception's message on the report detail screen when run, so an error can be posted as
 * a Runnable.
 */
package com.meldedor.smartmalipo;

class ReportDetailErrorRunnable implements Runnable {
	final ReportDetailActivity activity;
	private final Exception error;
	
	ReportDetailErrorRunnable(ReportDetailActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		activity.showErrorMessage(error.getMessage());
	}
}
