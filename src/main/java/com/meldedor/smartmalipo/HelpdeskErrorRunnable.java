/*
 * Shows an exception's message as a helpdesk toast when run; a null message falls back to the base
 * activity's default text.
 */
package com.meldedor.smartmalipo;

class HelpdeskErrorRunnable implements Runnable {
	
	final HelpdeskActivity activity;
	private final Exception error;
	
	HelpdeskErrorRunnable(HelpdeskActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}

		@Override
		public void run() {
			activity.showErrorMessage(error.getMessage());
		}
		
}
