/*
 * Checks the first name, date of birth and first mobile in that order, shows a toast for the first
 * one left blank and stops there. When all three are filled, it calls requestPassword with them
 * and the second mobile.
 */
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

		String firstName = activity.firstNameEdit.getText().toString().trim();

		if (firstName.equals("")) {

			activity.showErrorResource(R.string.errorFirst);

		} else {
			String dob = activity.dobEdit.getText().toString().trim();

			if (dob.equals("")) {

				activity.showErrorResource(R.string.errorDob);

			} else {

				String mobile1 = activity.mobile1Input.getText().toString().trim();

				if (mobile1.equals("")) {

					activity.showErrorResource(R.string.errorMobile1);

				} else {

					// The second mobile is not checked and may be passed empty.
					String mobile2 = activity.mobile2Input.getText().toString()
							.trim();

					activity.requestPassword(firstName, dob, mobile1, mobile2);

				}

			}

		}

	}

}
