/*
 * On a failed payment, hides progress and shows the error. It then gives the pay screen's current
 * transaction status 1 and the error text, and saves it to the transaction store.
 */
package com.meldedor.smartmalipo;

import com.meldedor.smartmalipo.c.TransactionDb;

class PayErrorTask implements Runnable {
	final PayActivity activity;
	private final Exception error;
	
	PayErrorTask(PayActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		activity.hideProgress();
		activity.showErrorMessage(error.getMessage());
		activity.transaction.setStatus(1);
		activity.transaction.setMessage(error.getMessage());
		TransactionDb db = new TransactionDb(activity);
		db.save(activity.transaction);
	}
}
