/*
 * Opens a date picker preset to the registration screen's selected year, month and day. The
 * screen's own date listener receives the chosen date.
 */
package com.meldedor.smartmalipo;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
	final RegistrationActivity registration;
	
	DatePickerClickListener(RegistrationActivity registration) {
		this.registration = registration;
	}
	
	@Override
	public void onClick(View view) {
		DatePickerDialog d = new DatePickerDialog(registration, registration.dateListener, registration.selectedYear, registration.selectedMonth, registration.selectedDay);
		d.show();
	}

}
