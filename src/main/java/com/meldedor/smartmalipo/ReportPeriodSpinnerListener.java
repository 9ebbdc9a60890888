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
		// 0 is the type-filtered report, 1 weekly, 2 monthly and 3 yearly. Any other position
		// leaves the list empty.
		activity.selectedPeriod = position;
		// Items are cleared before any load so results from the previous period never mix in.
		activity.reportAdapter.clearItems();
		activity.typeSpinner.setVisibility(View.GONE);
		
		// The type filter is only offered for the first period
		if(activity.selectedPeriod == 0) {
			activity.typeSpinner.setVisibility(View.VISIBLE);
			activity.loadReportByType("");
		} else if(activity.selectedPeriod == 1) {
			activity.loadWeeklyReport();
		} else if(activity.selectedPeriod == 2) {
			activity.loadMonthlyReport();
		} else if(activity.selectedPeriod == 3) {
			activity.loadYearlyReport();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
