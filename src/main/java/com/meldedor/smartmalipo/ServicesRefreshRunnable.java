package com.meldedor.smartmalipo;

class ServicesRefreshRunnable implements Runnable {
	final ServicesActivity activity;
	
	ServicesRefreshRunnable(ServicesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Wraps updateBalanceTitle so it can be run as a Runnable.
		activity.updateBalanceTitle();
	}
}
