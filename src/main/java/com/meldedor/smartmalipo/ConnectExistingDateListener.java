/*
 * Receives the date chosen in the picker, saves it on the activity and writes it into the
 * date-of-birth field as year-month-day.
 */
package com.meldedor.smartmalipo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ConnectExistingDateListener implements DatePickerDialog.OnDateSetListener {

	final ConnectExistingActivity activity;

	ConnectExistingDateListener(ConnectExistingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Stores year, zero-based month and day so the picker reopens on this date.
		activity.selectedYear = year;
		activity.selectedMonth = monthOfYear;
		activity.selectedDay = dayOfMonth;

		// The picker's month is zero-based, so one is added for display: 2 March 1990 arrives as
		// (1990, 2, 2) and shows as 1990-03-02.
		activity.dobInput.setText(String.format("%d-%02d-%02d", year,
				monthOfYear + 1, dayOfMonth));
		// Clears any required-field error the register listener put on this field.
		activity.dobInput.setError(null);

	}
}
