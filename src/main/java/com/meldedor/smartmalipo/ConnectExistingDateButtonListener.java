/*
 * Opens a date picker on the connect-existing screen, starting at the activity's stored year,
 * zero-based month and day, and reports the choice to the activity's dobListener.
 */
package com.meldedor.smartmalipo;

import android.app.DatePickerDialog;
import android.view.View;

class ConnectExistingDateButtonListener implements View.OnClickListener {
	
	final ConnectExistingActivity activity;
	
	ConnectExistingDateButtonListener(ConnectExistingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		DatePickerDialog dialog = new DatePickerDialog(activity,
				activity.dobListener, activity.selectedYear, activity.selectedMonth,
				activity.selectedDay);
		dialog.show();

	}
	
}
