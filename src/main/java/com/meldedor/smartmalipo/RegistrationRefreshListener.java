/*
 * Sends a status request from the registration screen each time the refresh view is clicked.
 */
package com.meldedor.smartmalipo;

import android.view.View;

class RegistrationRefreshListener implements View.OnClickListener {
	final RegistrationActivity registration;
	
	RegistrationRefreshListener(RegistrationActivity registration) {
		this.registration = registration;
	}
	
	@Override
	public void onClick(View view) {
		registration.sendStatusRequest();
	}

}
