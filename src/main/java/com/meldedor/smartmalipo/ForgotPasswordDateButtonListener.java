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

		// The picker reopens at selectedYear, with selectedMonth (a month counted from one) as its
		// zero-based month and selectedDay as the day.
		DatePickerDialog dialog = new DatePickerDialog(activity,
				activity.dobListener, activity.selectedYear, activity.selectedMonth - 1,
				activity.selectedDay);
		dialog.show();

	}
	
}
