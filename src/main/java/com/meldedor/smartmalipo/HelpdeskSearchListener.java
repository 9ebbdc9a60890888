package com.meldedor.smartmalipo;

import android.view.View;
import android.widget.EditText;

class HelpdeskSearchListener implements View.OnClickListener {
	
	final HelpdeskActivity activity;
	
	HelpdeskSearchListener(HelpdeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		EditText txtName = (EditText) activity.findViewById(R.id.editTextTransactionId);
		// Sent exactly as typed: not trimmed and not checked for empty.
		String key = txtName.getText().toString();
		activity.sendDetailsRequest(key);
		
	}
	
}
