/*
 * Reloads ReportDetailActivity's transaction table whenever an operator is picked in its spinner,
 * passing the picked row's text as the operator filter.
 */
package com.meldedor.smartmalipo;

import android.view.View;
import android.widget.AdapterView;

class OperatorSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ReportDetailActivity activity;
	
	OperatorSpinnerListener(ReportDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 means no operator filter, so an empty operator is loaded instead of that row's label.
		if(position != 0) {
			// Reads the text from activity.operatorSpinner rather than from parent, so this
			// listener only works when attached to that spinner.
			String item = activity.operatorSpinner.getItemAtPosition(position).toString();
			activity.fillTransactionTable(item);
		} else {
			activity.fillTransactionTable("");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
