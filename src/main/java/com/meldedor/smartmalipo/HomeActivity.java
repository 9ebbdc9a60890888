/*
 * Sets up the home screen, sending menu taps to HomeMenuItemClickListener and help taps to
 * HomeHelpClickListener, and asks for confirmation before leaving.
 */
package com.meldedor.smartmalipo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The home menu: services, customer info, balance, reports, helpdesk and settings.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		((ListView) findViewById(R.id.listViewMenu)).setOnItemClickListener(new HomeMenuItemClickListener(this));
		findViewById(R.id.textViewHelp).setOnClickListener(new HomeHelpClickListener(this));
	}

	/**
	 * Back does not leave directly because super.onBackPressed is never called. Only the Yes
	 * button runs HomeExitListener; No has a null listener, so it just closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.msgExit);
		builder.setPositiveButton(R.string.yes, new HomeExitListener(this));
		builder.setNegativeButton(R.string.no, null);
		builder.show();
	}
}
