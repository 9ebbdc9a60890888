package com.meldedor.smartmalipo;

import android.view.View;

import com.meldedor.smartmalipo.c.AppUtils;

class ForgotPasswordSubmitListener implements View.OnClickListener {

	final ForgotPasswordActivity activity;
	
	ForgotPasswordSubmitListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		AppUtils.hideKeyboard(activity);

		String f = activity.firstNameEdit.getText().toString().trim();

		// Checks run in a fixed order and stop at the first failure, so only one error message is
		// shown at a time.
		if (f.equals("")) {

			activity.showErrorResource(R.string.errorFirst);

		} else {
			String d = activity.dobEdit.getText().toString().trim();

			if (d.equals("")) {

				activity.showErrorResource(R.string.errorDob);

			} else {

				String m1 = activity.mobile1Input.getText().toString().trim();

				if (m1.equals("")) {

					activity.showErrorResource(R.string.errorMobile1);

				} else {

					// The second mobile number is not checked and may be sent empty.
					String m2 = activity.mobile2Input.getText().toString()
							.trim();

					activity.requestPassword(f, d, m1, m2);

				}

			}

		}

	}

}
