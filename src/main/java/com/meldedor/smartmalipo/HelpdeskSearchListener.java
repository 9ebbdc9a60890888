/*
 * Reads the transaction id field and passes its text, untrimmed and possibly empty, to the
 * helpdesk screen's sendDetailsRequest; no validation happens here.
 */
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
		
		EditText receiptInput = (EditText) activity.findViewById(R.id.editTextTransactionId);
		String receiptNo = receiptInput.getText().toString();
		activity.sendDetailsRequest(receiptNo);
		
	}
	
}
