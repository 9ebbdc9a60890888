/*
 * Checks the password-change form, then calls changePassword with the old and new passwords.
 * Username, old, new and confirm must each be non-blank after trimming, checked in that order, and
 * new must equal confirm. The first failing check shows its error and stops. The username is
 * checked but not passed on.
 */
package com.meldedor.smartmalipo;

import android.view.View;

import com.meldedor.smartmalipo.c.AppUtils;

class SettingsSaveClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsSaveClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AppUtils.hideKeyboard(activity);
		
		String userName = activity.userNameField.getText().toString().trim();
		
		if(userName.equals("")) {
			activity.showErrorResource(R.string.errUsername);
			return;
		}
		
		String oldPass = activity.oldPasswordField.getText().toString().trim();
		
		if(oldPass.equals("")) {
			activity.showErrorResource(R.string.errPassword);
			return;
		}
		
		String newPass = activity.newPasswordField.getText().toString().trim();
		
		if(newPass.equals("")) {
			activity.showErrorResource(R.string.errNewPassword);
			return;
		}
		
		String confirm = activity.confirmPasswordField.getText().toString().trim();
		
		if(confirm.equals("")) {
			activity.showErrorResource(R.string.errConfirmPassword);
			return;
		}
		
		if(!newPass.equals(confirm)) {
			activity.showErrorResource(R.string.errPassswordMismatch);
			return;
		}
		
		activity.changePassword(oldPass, newPass);
	}
	
}
