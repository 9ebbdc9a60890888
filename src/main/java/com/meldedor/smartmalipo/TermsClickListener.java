/*
 * When the terms span is clicked, opens a dialog with the strTerms title and strTermsText message;
 * the OK button has no listener, so it only closes the dialog.
 */
package com.meldedor.smartmalipo;

import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link on "Terms and Reference" in the accept checkbox: shows the terms.
 */
class TermsClickListener extends ClickableSpan {
	final RegistrationActivity activity;

	TermsClickListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.strTerms)
			.setMessage(R.string.strTermsText)
			.setPositiveButton("OK", null)
			.show();
	}
}
