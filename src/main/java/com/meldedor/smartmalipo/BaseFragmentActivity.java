/*
 * Gives FragmentActivity subclasses no-op implementations of every RequestCallback method, plus a
 * shared progress-dialog slot that hideProgress dismisses.
 */
package com.meldedor.smartmalipo;

import android.app.ProgressDialog;

import com.calnetra.response.RequestCallback;

/**
 * FragmentActivity base with empty request callbacks, so subclasses override only what they need.
 */
public class BaseFragmentActivity extends android.support.v4.app.FragmentActivity implements RequestCallback {

	static String logTag = "TAG";
	ProgressDialog progressDialog = null;
	
	public BaseFragmentActivity() {

	}

	public void onComplete() {

	}

	public void onUpdate(String action, Object status) {

	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onError(Exception ex) {

	}

	/**
	 * Dismisses a dialog only while it is still showing, so it can be called when no dialog was
	 * shown or after one was already closed.
	 */
	void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared every time, so any later dialog starts fresh.
		progressDialog = null;
	}

}
