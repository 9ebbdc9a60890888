/*
 * Opens the signature screen for a result under signatureRequestCode, so the registration screen
 * can tell the returned signature from the photo ID results.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

class SignatureCaptureListener implements View.OnClickListener {
	final RegistrationActivity registration;
	
	SignatureCaptureListener(RegistrationActivity registration) {
		this.registration = registration;
	}
	
	@Override
	public void onClick(View v) {
		Intent signatureIntent = new Intent(registration, SignatureActivity.class);
		registration.startActivityForResult(signatureIntent, RegistrationActivity.signatureRequestCode);
	}
}
