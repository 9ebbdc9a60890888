/*
 * Validates the terminal id, mobile and date-of-birth fields and, if all are filled, builds a
 * re-registration XML request from an asset template and posts it through HttpTask to the primary
 * URL. The activity acts as the listener that receives the result, and request code 111 tags this
 * request.
 */
package com.meldedor.smartmalipo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;

class ConnectExistingRegisterListener implements View.OnClickListener {

	final ConnectExistingActivity activity;

	ConnectExistingRegisterListener(ConnectExistingActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {

		// Set to 1 by any empty field; every check still runs, so all empty fields are flagged at
		// once rather than just the first.
		int error = 0;

		String terminalId = activity.terminalIdInput.getText().toString().trim();
		String mobile = activity.mobileInput.getText().toString().trim();
		String dob = activity.dobInput.getText().toString().trim();

		if (TextUtils.isEmpty(terminalId)) {
			activity.terminalIdInput.setError(activity
					.getString(R.string.errFieldRequired));
			error = 1;
		}

		if (TextUtils.isEmpty(mobile)) {
			activity.mobileInput.setError(activity
					.getString(R.string.errFieldRequired));
			error = 1;
		}

		if (TextUtils.isEmpty(dob)) {
			activity.dobInput.setError(activity
					.getString(R.string.errFieldRequired));			
			error = 1;
		}

		if (error == 0) {

			TelephonyManager deviceManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);

			String imei = deviceManager.getDeviceId();
			// The argument order must match the placeholders in the asset template: client id,
			// app version, IMEI, current time in milliseconds, mobile, terminal id, date of birth.
			String xml = String.format(
					AppUtils.readAssetText("reqReRegister", activity),
					PrefsHelper.getAgentId(activity), activity.versionCode, imei,
					System.currentTimeMillis() + "", mobile, terminalId, dob);

			Bundle bundle = new Bundle();
			bundle.putString("xml", xml);
			// The task is stored on the activity, which is also its listener, so the response
			// reaches the activity's callbacks under code 111.
			activity.httpTask = new HttpTask(activity, RegistrationActivity.primaryUrl,
					bundle, 111, RequestMethod.POST_XML);
			activity.httpTask.setListener(activity);
			activity.httpTask.execute();

		}

	}

}
