package com.meldedor.smartmalipo;

import android.app.ProgressDialog;

import com.calnetra.response.RequestCallback;

/**
 * Fragment base with empty request callbacks, so subclasses override only what they need.
 */
public class BaseFragment extends android.support.v4.app.FragmentActivity implements RequestCallback {

	static String logTag = "TAG";
	ProgressDialog progressDialog = null;
	
	public BaseFragment() {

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

	void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared every time, so any later dialog starts fresh.
		progressDialog = null;
	}

}
