/*
 * Validates the pay form when the pay button is clicked and hands off to PayActivity only if every
 * check passes. Template types 3 and 23 go to sendLookup and all other types go to checkStatus.
 * The checks run in order, and the first failure shows a message and stops.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.view.View;

import com.meldedor.smartmalipo.objects.FormField;
import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.PrefsHelper;

import java.util.Map;

class PayButtonClickListener implements View.OnClickListener{
	final PayActivity payActivity;

	PayButtonClickListener(PayActivity payActivity){
		super();
		this.payActivity = payActivity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(payActivity);
		// An empty stored password sends the user to settings instead of continuing to validate.
		if(PrefsHelper.getPassword(payActivity).equals("")){
			payActivity.showErrorResource(R.string.errServicePassword);
			Intent i = new Intent(payActivity, SettingsActivity.class);
			payActivity.startActivity(i);
			return;
		}
		// For this one description value, the subscriber id must begin with "0".
		if (payActivity.template.getDescription().equals("vodacom")&&!payActivity.template.getSubId().startsWith("0")){
			payActivity.showErrorResource(R.string.errNumberStartWithZero);
			return;
		}
			for (Map.Entry<String, FormField> e :payActivity.template.getFields().entrySet()){
				FormField f = e.getValue();
				// Inactive fields are skipped, so hidden inputs never block payment. Active fields
				// must be non-empty and at least getMinLength characters long.
				if (f.isActive()){
					if (f.getText().equals("")){
						payActivity.showErrorMessage(String.format(payActivity.getString(R.string.errPleaseEnter), f.getTitle()));
						return;
					}
					if (f.getText().length() < f.getMinLength()){
						payActivity.showErrorMessage(String.format(payActivity.getString(R.string.errMinChar), f.getTitle(),f.getMinLength()));
						return;
					}
				}
			}
			// The minimum is always enforced for an active amount field. A maximum of 0 means no
			// upper limit is applied.
			if (payActivity.template.getField("amount").isActive()){
				if (payActivity.template.getAmount()<payActivity.template.getMinAmount()){
					payActivity.showErrorMessage(String.format(
							payActivity.getString(R.string.errPleaseEnter),"amount greater than " + payActivity.template.getMinAmount()));
					return;
				}
				if (payActivity.template.getMaxAmount()!=0 && payActivity.template.getAmount()>payActivity.template.getMaxAmount()){
					payActivity.showErrorMessage(
							String.format(payActivity.getString(R.string.errPleaseEnter),"amount less than " + payActivity.template.getMaxAmount()));
					return;
				}
			}
			if(payActivity.template.getType() == 3 || payActivity.template.getType() == 23)
			payActivity.sendLookup();
			else
			payActivity.checkStatus();
	}
}
