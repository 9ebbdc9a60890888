/*
 * Fills the pay form's amount field from a selected option label that carries its price in
 * parentheses.
 */
package com.meldedor.smartmalipo;

import com.meldedor.smartmalipo.objects.OnTextChangedListener;

class AmountSelectedListener implements OnTextChangedListener{
	final PayActivity payActivity;

	AmountSelectedListener(PayActivity payActivity){
		super();
		this.payActivity = payActivity;
	}

	@Override
	public void onTextChanged(String text) {
		// The text must contain "(TSH " followed later by ")". For "Bundle (TSH 5000)", startIndex
		// points at "(" and +5 skips the prefix, which leaves "5000".
		int startIndex = text.indexOf("(TSH ");
		int stopIndex = text.indexOf(")");
		String amount = text.substring(startIndex+5, stopIndex);
		payActivity.template.getField("amount").setText(amount);
	}
}
