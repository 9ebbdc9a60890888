/*
 * Looks up a past transaction by receipt number and shows it on PayResultActivity. The button
 * listener receives this activity, and sendDetailsRequest starts
 * PaymentService.getTransactionDetailsAsync with the stored terminal id. The progress dialog opens
 * in onRequestStart and closes in onError or onUpdate.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.os.Bundle;

import com.meldedor.smartmalipo.c.PrefsHelper;
import com.calnetra.response.PaymentService;
import com.calnetra.response.TransactionResponse;

public class HelpdeskActivity extends BaseActivity {

	@Override
	public void onRequestStart() {
		
		showProgress(getString(R.string.msgGettingDetails));
	}

	@Override
	public void onError(Exception exception) {

		hideProgress();
		runOnUiThread(new HelpdeskErrorRunnable(HelpdeskActivity.this, exception));
	}

	@Override
	public void onUpdate(String title, Object result) {
		
		hideProgress();		
		// No response code is checked here: every result, success or failure, is passed on to
		// PayResultActivity.
		TransactionResponse transactionResponse = (TransactionResponse) result;
		Intent intent = new Intent(HelpdeskActivity.this, PayResultActivity.class);
		// The result travels through a static field rather than the intent, so it is set before
		// startActivity, and each new lookup overwrites it.
		PayResultActivity.response = transactionResponse;
		startActivity(intent);
	}
	
	// OTHER METHODS

	void sendDetailsRequest(String receiptNo) {
		
		PaymentService service = new PaymentService(HelpdeskActivity.this);
		try {

			service.getTransactionDetailsAsync(
					PrefsHelper.getTerminalId(HelpdeskActivity.this),
					receiptNo);

		} catch (Exception ex) {

			ex.printStackTrace();
			showErrorMessage(ex.getMessage());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpdesk);
		findViewById(R.id.buttonGetDetails).setOnClickListener(
				new HelpdeskSearchListener(HelpdeskActivity.this));
	}

}
