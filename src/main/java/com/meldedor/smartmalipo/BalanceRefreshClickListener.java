/*
 * Starts a new balance fetch on the balance screen each time the attached view is clicked.
 */
package com.meldedor.smartmalipo;

import android.view.View;

class BalanceRefreshClickListener implements View.OnClickListener {
	final BalanceActivity activity;
	
	BalanceRefreshClickListener(BalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.fetchBalance();
	}
}
