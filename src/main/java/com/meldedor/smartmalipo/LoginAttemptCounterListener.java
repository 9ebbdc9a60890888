/*
 * Increments loginAttempt on each click; a click made when the count is already 5 or more also
 * sets checkVersion to false.
 */
package com.meldedor.smartmalipo;

import android.view.View;

class LoginAttemptCounterListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginAttemptCounterListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loginAttempt >= 5) {
			activity.checkVersion = false;
		}
		activity.loginAttempt++;
	}
	
}
