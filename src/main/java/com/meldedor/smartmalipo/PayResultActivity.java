/*
 * Displays the outcome of a payment held in the static response, which PayActivity sets before
 * starting this screen. onCreate finishes at once when no response is present; otherwise
 * showResult fills in the status text, the icon and the label/value rows.
 */
package com.meldedor.smartmalipo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetra.response.TransactionResponse;

public class PayResultActivity extends BaseActivity {
	/**
	 * Written by PayActivity.onUpdate before this activity starts.
	 */
	public static TransactionResponse response=null;
	
	LinearLayout infoContainer=null;
	
	void addInfoRow(String label, String val) {
		View row=getLayoutInflater().inflate(R.layout.layout_info_row, null);
		((TextView)row.findViewById(R.id.textViewLabel)).setText(label);
		((TextView)row.findViewById(R.id.textViewInfo)).setText(val);
		// Each row spans the container's width and wraps its height.
		infoContainer.addView(row,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}
	
	void showResult() {
		
		((TextView)findViewById(R.id.textViewStatusMsg)).setText(response.responseMessage);
		// The failure look is set first; only response code 0 switches to the success icon and
		// shows the divider.
		findViewById(R.id.viewDivider).setVisibility(View.GONE);
		
		((ImageView)findViewById(R.id.imageViewStatus)).setImageResource(R.drawable.failed);
		
		if (response.responseCode==0) {
			if (response.transactionId!=null && !response.transactionId.equals("")) {
				addInfoRow("Transaction Id",response.transactionId);
			}
			
			if (response.currentBalance!=null && !response.currentBalance.equals("")) {
				addInfoRow("Current Balance",response.currentBalance);
			}
			
			if (response.optionalParamsList!=null && response.optionalParamsList.size() > 0) {
				for (int i=0; i < response.optionalParamsList.size(); i++) {
					// Each entry is "name=value". Limit -1 keeps a trailing empty value, so
					// "note=" gives label "note" and value "".
					String[] nv=response.optionalParamsList.get(i).toString().split("=", -1);
					addInfoRow(nv[0], nv[1]);
				}
			}
			((ImageView)findViewById(R.id.imageViewStatus)).setImageResource(R.drawable.success);
			findViewById(R.id.viewDivider).setVisibility(View.VISIBLE);
			
		}

		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		
		// Looked up before the null check so showResult can add rows to it.
		infoContainer=(LinearLayout)findViewById(R.id.linearLayoutInfo);

		// Recreated after the process was killed, the payment's response is gone
		if (response == null) {
			finish();
			return;
		}
		showResult();
	}

}
