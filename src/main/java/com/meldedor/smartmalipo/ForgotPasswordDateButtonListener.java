package com.meldedor.smartmalipo;

import android.app.DatePickerDialog;
import android.view.View;

class ForgotPasswordDateButtonListener implements View.OnClickListener {
	
	final ForgotPasswordActivity activity;
	
	ForgotPasswordDateButtonListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The picker reopens at maxYear, with mobile1Flag (a month counted from one) as its
		// zero-based month and mobile2Flag as the day.
		DatePickerDialog dialog = new DatePickerDialog(activity,
				activity.dobListener, activity.maxYear, activity.mobile1Flag - 1,
				activity.mobile2Flag);
		dialog.show();

	}
	
}
