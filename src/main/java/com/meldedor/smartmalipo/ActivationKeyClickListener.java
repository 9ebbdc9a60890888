/*
 * Checks the activation key and retailer code, then verifies the key against the shown activation
 * code. On success it stores the retailer code, marks the app activated and opens login. Each
 * failure shows one error and leaves the screen open.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

import com.meldedor.smartmalipo.security.DeviceIdHelper;
import com.meldedor.smartmalipo.c.PrefsHelper;

class ActivationKeyClickListener implements View.OnClickListener {
	final ActivateActivity activity;
	
	ActivationKeyClickListener(ActivateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	    String key = activity.activationKeyField.getText().toString().trim();
	    
	    if (key.equals("")) {
			activity.showErrorResource(R.string.errorActivationKey);
		}else {
			String code = activity.retailerIdField.getText().toString().trim();
			if (code.equals("")) {
				activity.showErrorResource(R.string.errorRetailerCode);
			}else {
				String hash = activity.activationCodeField.getText().toString().trim();
				// The activation code field's text is what the key must match, and activation
				// state is saved only when this check passes.
				if (DeviceIdHelper.verifyKey(hash, key)) {
					PrefsHelper.setRetailerCode(activity, code);
					PrefsHelper.setActivated(activity, true);
					activity.startActivity(new Intent(activity, LoginActivity.class));
					activity.finish();
				} else {
					activity.showErrorResource(R.string.errorInvalidKey);
				}
			}
		}
	}
	
}
