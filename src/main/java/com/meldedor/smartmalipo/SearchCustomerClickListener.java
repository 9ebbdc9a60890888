/*
 * Hides the keyboard, then checks every search template field in the map's iteration order. The
 * first blank field shows "please enter" with that field's title; the customer search is submitted
 * only when no field is blank.
 */
package com.meldedor.smartmalipo;

import android.view.View;

import com.meldedor.smartmalipo.objects.FormField;
import com.meldedor.smartmalipo.c.AppUtils;

import java.util.Map;
import java.util.Set;

class SearchCustomerClickListener implements View.OnClickListener {
	final SearchCustomerActivity activity;
	
	SearchCustomerClickListener(SearchCustomerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AppUtils.hideKeyboard(activity);
		for(Map.Entry<String, FormField> e : activity.template.getFields().entrySet()) {
			if(e.getValue().getText().trim().equals("")) {
				activity.showErrorMessage(String.format(activity.getString(R.string.errPleaseEnter), e.getValue().getTitle()));
				return;
			}
		}
		activity.submitCustomerSearch();
	}
}
