/*
 * Stores the picked date on the registration screen so the next picker opens on it, and writes it
 * to the date-of-birth field as year-month-day. For example, 5 March 1990 arrives with month 2 and
 * shows as 1990-03-05.
 */
package com.meldedor.smartmalipo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RegistrationDateListener implements DatePickerDialog.OnDateSetListener {
	final RegistrationActivity registration;
	
	RegistrationDateListener(RegistrationActivity registration) {
		this.registration = registration;
	}
	
	@Override
   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
       registration.selectedYear = year;
       registration.selectedMonth = monthOfYear;
       registration.selectedDay = dayOfMonth;
      // Month is 0 based so add 1
       registration.dobInput.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
   }
}
