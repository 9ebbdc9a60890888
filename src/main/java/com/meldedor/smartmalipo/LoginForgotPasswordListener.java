/*
 * Opens ForgotPasswordActivity from the login screen on each click, leaving the login screen in
 * place beneath it.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

class LoginForgotPasswordListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginForgotPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent forgetPwdIntent = new Intent(activity,
				ForgotPasswordActivity.class);
		activity.startActivity(forgetPwdIntent);

	}
	
}
