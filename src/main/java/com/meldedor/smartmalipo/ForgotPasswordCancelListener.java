/*
 * Closes the forgot-password screen when the dialog button it is attached to is pressed, ignoring
 * which button that was.
 */
package com.meldedor.smartmalipo;

import android.content.DialogInterface;

class ForgotPasswordCancelListener implements
		DialogInterface.OnClickListener {
	
	final ForgotPasswordActivity activity;
	
	ForgotPasswordCancelListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
