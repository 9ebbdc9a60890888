/*
 * Dialog button handler that closes the services screen by finishing the activity when pressed.
 */
package com.meldedor.smartmalipo;

import android.content.DialogInterface;

class ServicesExitClickListener implements DialogInterface.OnClickListener {
	final ServicesActivity activity;
	
	ServicesExitClickListener(ServicesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
