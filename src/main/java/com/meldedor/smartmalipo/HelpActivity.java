/*
 * Displays the activity_help layout and has no state or behaviour beyond that.
 */
package com.meldedor.smartmalipo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's help text.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
