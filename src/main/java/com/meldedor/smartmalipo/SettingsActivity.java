/*
 * Changes the service password. changePassword fills an XML template asset with the terminal id,
 * retailer id, current password, device id, user name, and old and new passwords, then posts it
 * through HttpTask with request code 111. The XML response is converted to JSON. On STATUS
 * "SUCCESS" the new password is stored and the screen closes; any other status is shown to the
 * user.
 */
package com.meldedor.smartmalipo;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;
import com.meldedor.smartmalipo.c.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class SettingsActivity extends BaseActivity implements ResponseListener {
	EditText oldPasswordField = null;
	EditText userNameField = null;
	EditText phoneField = null;
	EditText emailField = null;
	EditText newPasswordField;
	EditText confirmPasswordField;
	HttpTask passwordRequest = null;
	String retailerId = "";
	/**
	 * Holds the new password between the request and the response. It is saved only on success, so
	 * a failed change keeps the previously stored password.
	 */
	String pendingPassword = "";

	@Override
	public void onRequestError(Exception exception, int requestCode) {
		showErrorMessage(exception.getMessage());
		hideProgress();
	}

	@Override
	public void onResponse(String response, int requestCode) {
		hideProgress();

		try {
			// Converts the XML into nested JSON. A missing RESPONSE element or STATUS key throws
			// JSONException, which is shown as the error.
			JSONObject obj = XML.toJSONObject(response);
			JSONObject responseElem = obj.getJSONObject("RESPONSE");
			switch (requestCode) {
			// Only request code 111 is handled; responses with any other code are ignored.
			case 111:
				if (responseElem.getString("STATUS").equals("SUCCESS")) {
					showErrorResource(R.string.msgPasswordChanged);
					PrefsHelper.savePassword(this, pendingPassword);
					finish();
				} else {
					showErrorMessage(responseElem.getString("STATUS"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showErrorMessage(e.getMessage());
		}
	}

	public void changePassword(String oldPass, String newPassword) {
		pendingPassword = newPassword;
		String xml = AppUtils.readAssetText("reqLogin", this);
		TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mngr.getDeviceId();
		// The asset's format specifiers are filled by position, so the order of these arguments
		// must match the template.
		String request = String.format(xml, PrefsHelper.getTerminalId(this),
				retailerId, PrefsHelper.getPassword(this), imei,
				PrefsHelper.getUserName(this), oldPass, newPassword);

		Bundle bundle = new Bundle();
		bundle.putString("xml", request);
		passwordRequest = new HttpTask(this, RegistrationActivity.primaryUrl,
				bundle, 111, RequestMethod.POST_XML);
		// This activity receives the callbacks: showProgressMessage, then onResponse or
		// onRequestError, each of which hides the progress.
		passwordRequest.setListener(this);
		passwordRequest.execute();
	}

	@Override
	public void showProgressMessage(int requestCode) {
		showProgress(getString(R.string.msgChangingPassword));
	}

	@Override
	public void onProgress(String message, int requestCode) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		oldPasswordField = (EditText) findViewById(R.id.editTextOldPassword);
		userNameField = (EditText) findViewById(R.id.editTextUserName);
		newPasswordField = (EditText) findViewById(R.id.editTextNewPassword);
		confirmPasswordField = (EditText) findViewById(R.id.editTextConfirmPassword);
		userNameField.setText(PrefsHelper.getUserName(this));
		View v = findViewById(R.id.buttonSave);
		v.setOnClickListener(new SettingsSaveClickListener(this));
	}
}
