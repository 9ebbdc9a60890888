/*
 * Reads the one-time code the user typed and, if it is not blank after trimming, hands it to the
 * activity's sendOtpRequest; otherwise marks the field as required.
 */
package com.meldedor.smartmalipo;

import android.text.TextUtils;
import android.view.View;

class ConnectExistingSubmitListener implements View.OnClickListener {

	final ConnectExistingActivity activity;
	
	ConnectExistingSubmitListener(ConnectExistingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		
		String otp = activity.otpInput.getText().toString().trim();

		if (TextUtils.isEmpty(otp)) {
			activity.otpInput.setError(activity
					.getString(R.string.errFieldRequired));
		} else {

			activity.sendOtpRequest(otp);

		}

	}

}
