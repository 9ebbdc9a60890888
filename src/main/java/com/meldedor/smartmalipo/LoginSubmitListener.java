/*
 * Hides the keyboard, then checks the trimmed user name, the trimmed password and network
 * availability in that order, showing a toast for the first that fails. Only if all three pass
 * does it call the activity's sendLogin.
 */
package com.meldedor.smartmalipo;

import android.view.View;

import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;

class LoginSubmitListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		AppUtils.hideKeyboard(activity);

		String userName = activity.userNameInput.getText().toString().trim();

		if (userName.equals("")) {

			activity.showErrorResource(R.string.errUsername);

		} else {

			String password = activity.passwordInput.getText().toString()
					.trim();

			if (password.equals("")) {

				activity.showErrorResource(R.string.errPassword);

			} else {
  
                // The network is checked only after both fields are filled, so empty-field errors
                // take precedence over the offline message.
                if(!HttpTask.isNetworkAvailable(activity)){
                	activity.showErrorResource(R.string.check_internet);                	
                }
                else{
                	activity.sendLogin(userName, password, false);
                }
			}

		}
	}
}
