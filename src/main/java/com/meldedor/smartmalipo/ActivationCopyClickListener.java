/*
 * Copies the trimmed activation code to the clipboard when the view is clicked, then shows a
 * confirmation through the activation screen's message display. The clipboard API is chosen by
 * platform version at run time.
 */
package com.meldedor.smartmalipo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

class ActivationCopyClickListener implements View.OnClickListener {
	final ActivateActivity activity;
	
	ActivationCopyClickListener(ActivateActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		String code = activity.activationCodeField.getText().toString().trim();
		// Before Honeycomb only the text clipboard exists, so the code is set as plain text; from
		// Honeycomb on it goes in as a labelled ClipData.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            @SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(code);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData
                    .newPlainText("Activation Code", code);
            clipboard.setPrimaryClip(clip);
        }
		// The copied notice goes through showErrorResource, so it shows the same way error
		// messages do.
		activity.showErrorResource(R.string.msgCodeCopied);
	}
}
