/*
 * Opens the image picker for the first photo ID. The photoIdRequestCode request code lets the
 * registration screen tell this result from the second photo ID and the signature.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

class PhotoIdPickListener implements View.OnClickListener {
	final RegistrationActivity registration;
	
	PhotoIdPickListener(RegistrationActivity registration) {
		this.registration = registration;
	}
	
	@Override
	public void onClick(View v) {
		Intent passportIntent = new Intent(registration, ImagePicker.class);
		registration.startActivityForResult(passportIntent, RegistrationActivity.photoIdRequestCode);
	}
}
