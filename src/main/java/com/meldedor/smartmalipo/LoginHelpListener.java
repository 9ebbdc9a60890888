/*
 * Opens HelpActivity from the login screen on each click; no extras are passed and the login
 * screen is not finished.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

class LoginHelpListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginHelpListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent helpIntent = new Intent(activity, HelpActivity.class);
		activity.startActivity(helpIntent);

	}
	
}
