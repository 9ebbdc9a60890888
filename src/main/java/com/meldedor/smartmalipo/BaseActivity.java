/*
 * Serves as the shared base for the app's screens: it answers each request callback with an empty
 * method that subclasses may override, shows error text as short toasts, and keeps one
 * non-cancelable progress dialog that showProgress opens and hideProgress closes.
 */
package com.meldedor.smartmalipo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.calnetra.response.PaymentService;

public class BaseActivity extends Activity implements com.calnetra.response.RequestCallback {

	static String logTag = "TAG";

	/**
	 * Null whenever no dialog is held; hideProgress resets it, so the next showProgress builds a
	 * fresh dialog.
	 */
	ProgressDialog progressDialog = null;
	
	public BaseActivity() {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onUpdate(String action, Object status) {

	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onError(Exception ex) {

	}

	void showErrorResource(int err) {
		showErrorMessage(getString(err));
	}

	/**
	 * A null message becomes a fixed fallback text, so callers may pass an exception's
	 * getMessage() result directly.
	 */
	void showErrorMessage(String err) {

		if (err == null) {
			err = "Unknown error";
		}
			
		// Hide the raw server address from the user
		if(err.contains(PaymentService.serverHost)){
			Toast.makeText(this, "Server connection failed.", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
		}

	}

	void showProgress(String message) {
		// If a dialog is already on screen the call does nothing, so its message is not replaced.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if(progressDialog == null){
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
			}
			progressDialog.setMessage(message);
			progressDialog.show();
		}

	}

	void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
