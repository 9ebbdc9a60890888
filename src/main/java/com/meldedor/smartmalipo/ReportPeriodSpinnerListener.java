package com.meldedor.smartmalipo;

import android.view.View;
import android.widget.AdapterView;

class ReportPeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
	final ReportDetailActivity activity;
	
	ReportPeriodSpinnerListener(ReportDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 0 is the type-filtered report, 1 day, 2 monthly and 3 deposits. Any other position
		// leaves the list empty.
		activity.reportType = position;
		// Items are cleared before any load so results from the previous period never mix in.
		activity.tableView.reset();
		activity.operatorSpinner.setVisibility(View.GONE);
		
		// The type filter is only offered for the first period
		if(activity.reportType == 0) {
			activity.operatorSpinner.setVisibility(View.VISIBLE);
			activity.fillTransactionTable("");
		} else if(activity.reportType == 1) {
			activity.requestSummaryReport();
		} else if(activity.reportType == 2) {
			activity.requestTransactionReport();
		} else if(activity.reportType == 3) {
			activity.requestOperatorReport();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
