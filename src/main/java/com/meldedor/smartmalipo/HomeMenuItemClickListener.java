/*
 * Maps positions in the home menu list to screens: services, customers, balance, report detail,
 * helpdesk and settings, in that order from position 0.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeActivity activity;
	
	HomeMenuItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The mapping depends on the menu adapter's item order; any position above 5 does nothing,
		// so a new menu entry needs a new branch here.
		if (position == 0) {
			Intent serviceIntent = new Intent(activity, ServicesActivity.class);
			activity.startActivity(serviceIntent);
		}
		else if (position==1) {
			Intent customerIntent = new Intent(activity, CustomerActivity.class);
			activity.startActivity(customerIntent);
		}
		else if (position == 2) {
			Intent i = new Intent(activity, BalanceActivity.class);
			activity.startActivity(i);
		} else if (position == 3) {
			Intent i = new Intent(activity, ReportDetailActivity.class);
			activity.startActivity(i);
		} else if (position == 4) {
			Intent helpIntent = new Intent(activity, HelpdeskActivity.class);
			activity.startActivity(helpIntent);
		} else if (position == 5) {
			Intent settingsIntent = new Intent(activity, SettingsActivity.class);
			activity.startActivity(settingsIntent);
		}
		
	}
	
}
