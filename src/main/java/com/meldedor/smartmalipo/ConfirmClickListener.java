/*
 * Positive-button handler for the payment confirmation dialog; pressing it calls checkStatus on
 * the pay screen held by the confirm callback.
 */
package com.meldedor.smartmalipo;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final PayConfirmCallback callback;
	
	ConfirmClickListener(PayConfirmCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		callback.activity.checkStatus();
	}
}
