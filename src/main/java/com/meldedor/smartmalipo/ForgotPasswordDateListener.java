/*
 * Stores the picked date on the forgot-password screen and shows it in the date-of-birth field as
 * year-month-day.
 */
package com.meldedor.smartmalipo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ForgotPasswordDateListener implements DatePickerDialog.OnDateSetListener {

	final ForgotPasswordActivity activity;

	ForgotPasswordDateListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Unlike the connect-existing screen, the stored month here is one-based: picking 5 July
		// 2001 stores month 7, not 6.
		monthOfYear = monthOfYear + 1;
		activity.selectedYear = year;
		activity.selectedMonth = monthOfYear;
		activity.selectedDay = dayOfMonth;

		activity.dobEdit.setText(String.format("%d-%02d-%02d", year,
				monthOfYear, dayOfMonth));

	}
}
