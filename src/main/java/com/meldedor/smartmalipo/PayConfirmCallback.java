/*
 * Handles the response to the lookup that comes before a payment. On success it fills the pay form
 * from the response's key=value params and asks the user to confirm; on failure it shows the
 * server message. Both onUpdate and onError hide progress first. Confirming reaches the pay
 * screen's checkStatus through ConfirmClickListener. Only template types 3 and 23 build a message,
 * so other types get an empty one.
 */
package com.meldedor.smartmalipo;

import android.app.AlertDialog;

import com.calnetra.response.RequestCallback;
import com.calnetra.response.TransactionResponse;

class PayConfirmCallback implements RequestCallback {
	final PayActivity activity;
	
	PayConfirmCallback(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart() {
		activity.showProgress(activity.getString(R.string.msgLoading));
	}

	@Override
	public void onError(Exception error) {
		activity.hideProgress();
		activity.runOnUiThread(new ConfirmErrorRunnable(this, error));
	}
	
	@Override
	public void onUpdate(String tag, Object result) {
		activity.hideProgress();
		TransactionResponse response = (TransactionResponse)result;
		// A response code of 0 means success, and any other code shows responseMessage in an error
		// dialog. A successful response with no optional params shows nothing.
		if (response.responseCode == 0) {
			if (response.optionalParamsList != null && response.optionalParamsList.size() > 0) {
				String message = "";
				
				// Optional params arrive as "key=value" pairs
				if (activity.template.getType() == 3) {
					String payType = "";
					String dueDate = "";
					for (int i = 0; i < response.optionalParamsList.size(); i++) {
						String pairStr = response.optionalParamsList.get(i).toString();
						// The -1 limit keeps trailing empty strings, so "Due Date=" gives ["Due
						// Date", ""] and pair[1] holds an empty value.
						String[] pair = pairStr.split("=", -1);
						if(pair[0].equalsIgnoreCase("Pay Amount")) {
							activity.template.getField("amount").setText(pair[1]);
						}else if(pair[0].equalsIgnoreCase("Pay Type")) {
							activity.template.getPayTypeField().setText(pair[1]);
						}else if (pair[0].equalsIgnoreCase("Due Date")) {
							dueDate = pair[1];
						}else if (pair[0].equalsIgnoreCase("Control Number")) {
							activity.template.getControlNumberField().setText(pair[1]);
						}else if (pair[0].equalsIgnoreCase("Pay Type Desc")) {
							payType = pair[1];
						}
					}
					// The message is built after the loop, so it shows the control number and
					// amount as the fields now hold them, including values just set from the
					// response.
					message =  String.format(activity.getString(R.string.traCustomerInfo), activity.template.getControlNumberField().getText(), activity.template.getField("amount").getText(), payType , dueDate);
				}
				
				if (activity.template.getType() == 23) {
					for (int i = 0; i < response.optionalParamsList.size(); i++) {
						String pairStr = response.optionalParamsList.get(i).toString();
						String[] pair = pairStr.split("=", -1);
						// Type 23 matches the key PayAmount with no space, unlike type 3's "Pay
						// Amount".
						if(pair[0].equalsIgnoreCase("PayAmount")) {
							activity.template.getField("amount").setText(pair[1]);
						}
					}
					message = String.format(activity.getString(R.string.trafficCustomerInfo), activity.template.getField("amount").getText(),activity.template.getReferenceField().getText());
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message)
				.setTitle(R.string.msgPaymentConfirme)
			       .setCancelable(false)
			       .setPositiveButton(R.string.msgConfirmePayment, new ConfirmClickListener(this))
			       .setNegativeButton("Cancel", null);
				AlertDialog alert = builder.create();
			    alert.show();
			}		
		} else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(response.responseMessage)
            .setTitle("Error")
            .setCancelable(false)
            .setPositiveButton("OK", null);
            AlertDialog alert = builder.create();
		    alert.show();
		}	 
	}

	@Override
	public void onComplete() {}
}
