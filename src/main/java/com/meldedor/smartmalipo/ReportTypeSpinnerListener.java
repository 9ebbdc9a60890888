package com.meldedor.smartmalipo;

import android.view.View;
import android.widget.AdapterView;

class ReportTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ReportDetailActivity activity;
	
	ReportTypeSpinnerListener(ReportDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 0 is the device's payments by operator, 1 day, 2 monthly and 3 deposits. Any other position
		// leaves the list empty.
		activity.reportType = position;
		// Items are cleared before any load so results from the previous report type never mix in.
		activity.tableView.reset();
		activity.operatorSpinner.setVisibility(View.GONE);
		
		// The operator filter is only offered for the device's payments
		if(activity.reportType == 0) {
			activity.operatorSpinner.setVisibility(View.VISIBLE);
			activity.fillTransactionTable("");
		} else if(activity.reportType == 1) {
			activity.requestDayReport();
		} else if(activity.reportType == 2) {
			activity.requestMonthlyReport();
		} else if(activity.reportType == 3) {
			activity.requestDepositReport();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
