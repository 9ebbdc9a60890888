/*
 * Decides on creation whether the device is already activated. If it is, the screen forwards to
 * the login screen and closes itself. Otherwise it shows the activation form, wires the activate
 * and copy buttons to listeners that receive this activity, and prefills the activation code with
 * the device identifier.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meldedor.smartmalipo.security.DeviceIdHelper;
import com.meldedor.smartmalipo.c.PrefsHelper;

public class ActivateActivity extends BaseActivity {
	/**
	 * These three fields stay null on the activated path, because they are looked up only in the
	 * else branch.
	 */
	EditText activationCodeField = null;
	EditText activationKeyField = null;
	EditText retailerIdField = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate);

		if (PrefsHelper.isActivated(this)) {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			// finish removes this screen from the back stack, so pressing back on the login screen
			// does not return here.
			finish();
		} else {

			activationCodeField = (EditText) findViewById(R.id.editTextActivationCode);
			activationKeyField = (EditText) findViewById(R.id.editTextActivationKey);
			retailerIdField = (EditText) findViewById(R.id.editTextRetailerID);

			View v = findViewById(R.id.buttonActivate);
			v.setOnClickListener(new ActivationKeyClickListener(this));

			v = findViewById(R.id.imageViewCopy);
			v.setOnClickListener(new ActivationCopyClickListener(this));
			try {
				// If reading the device id fails, the code field is left empty and an error is
				// shown, so the screen does not crash.
				activationCodeField.setText(DeviceIdHelper.getDeviceId(this));
			} catch (Exception ex) {
				showErrorResource(R.string.errorCodeFailed);
				ex.printStackTrace();
			}
		}
	}
}
