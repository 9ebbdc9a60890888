/*
 * Builds a lookup form from the template chosen by the "templateId" extra and adds each of its
 * fields to the parameter layout. A customer info request is then sent with the template's
 * description and two optional parameters. onUpdate opens PayResultActivity after placing the
 * response in that activity's static field.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calnetra.response.PaymentService;
import com.calnetra.response.TransactionResponse;
import com.meldedor.smartmalipo.objects.Biller;
import com.meldedor.smartmalipo.objects.FormField;
import com.meldedor.smartmalipo.objects.ServiceFactory;
import com.meldedor.smartmalipo.c.PrefsHelper;

import java.util.Iterator;
import java.util.Map;

public class SearchCustomerActivity extends BaseActivity {
	Biller template = null;

	@Override
	public void onRequestStart() {
		showProgress(getString(R.string.msgLoading));
	}

	@Override
	public void onError(Exception ex) {
		hideProgress();
		runOnUiThread(new SearchCustomerErrorRunnable(this, ex));
	}

	@Override
	public void onUpdate(String service, Object response) {
		hideProgress();
		TransactionResponse res = (TransactionResponse) response;
		Intent intent = new Intent(this, PayResultActivity.class);
		// The response travels through a static field rather than the intent, so it must be
		// assigned before startActivity.
		PayResultActivity.response = res;
		startActivity(intent);
	}

	void submitCustomerSearch() {
		PaymentService service = new PaymentService(this);
		try {
			service.customerInfoAsync("ssteam", PrefsHelper.getPassword(this),
				template.getDescription(),
				Biller.textOf(template.getOptionalParam1()),
				Biller.textOf(template.getOptionalParam2()));
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorMessage(ex.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_search_customer);
		View v = findViewById(R.id.buttonGetInfo);
		v.setOnClickListener(new SearchCustomerClickListener(this));
		// Falls back to template 1 when the extra is missing.
		int templateId = getIntent().getIntExtra("templateId", 1);
		template = ServiceFactory.buildLookupService(templateId, this);
		Iterator<Map.Entry<String, FormField>> it=template.getFields().entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, FormField> entry = it.next();
			// Field views are appended in the fields map's iteration order, which sets their
			// on-screen order.
			LinearLayout params = (LinearLayout)findViewById(R.id.linearLayoutParams);
			params.addView(entry.getValue());
		}
		setTitle("Customer Info - " + template.getLabel());
	}

}
