/*
 * Finishes the home screen when the dialog button it is attached to is pressed; which button was
 * pressed is ignored.
 */
package com.meldedor.smartmalipo;

import android.content.DialogInterface;

class HomeExitListener implements DialogInterface.OnClickListener {
	
	final HomeActivity activity;
	
	HomeExitListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
