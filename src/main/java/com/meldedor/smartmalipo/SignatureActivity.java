/*
 * Captures a signature on a SignatureView that replaces the layout set by the parent's onCreate.
 * Choosing done returns the saved image path to the caller under "data_uri" with RESULT_OK. Clear
 * empties the view, and home closes without setting a result.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meldedor.smartmalipo.objects.SignatureView;

public class SignatureActivity extends ActivateActivity {
	SignatureView signatureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate still runs in full, including its activation check and its own
		// layout, before the signature view replaces the content.
		super.onCreate(savedInstanceState);
		signatureView = new SignatureView(this);
		setContentView(signatureView);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_signature, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		if (item.getItemId() == android.R.id.home) {
			finish();
		}else if(item.getItemId() ==R.id.done){
				// The path is read only when done is chosen, so the stored image reflects the
				// final drawing.
				String imagePath = signatureView.getSignaturePath();
				Intent signatureData = new Intent();
				signatureData.putExtra("data_uri", imagePath);
				setResult(RESULT_OK, signatureData);
				finish();
		}else if(item.getItemId() ==R.id.clear){
			signatureView.clearSignature();
		}
		return super.onOptionsItemSelected(item);
	}
}
