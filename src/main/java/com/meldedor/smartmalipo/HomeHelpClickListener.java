/*
 * Opens HelpActivity from the home screen on each click; it passes no extras and does not finish
 * the home screen.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

class HomeHelpClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	
	HomeHelpClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity, HelpActivity.class);
		activity.startActivity(intent);
		
	}
	
}
