/*
 * Builds a bill-payment form from the Biller template named by the "templateId" extra, shows its
 * active FormFields, and sends the payment through PaymentService. submitRecharge takes an
 * authorisation number, starts the asynchronous transaction with this activity as its callback,
 * and begins a Transaction record. onUpdate later completes that record with the outcome, saves it
 * to TransactionDb and opens PayResultActivity through a static field. sendLookup and checkStatus
 * send their results to PayConfirmCallback and PayCallback instead. onUpdate relies on
 * submitRecharge having set transaction first.
 */
package com.meldedor.smartmalipo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.meldedor.smartmalipo.objects.Biller;
import com.meldedor.smartmalipo.objects.FormField;
import com.meldedor.smartmalipo.objects.ServiceFactory;
import com.meldedor.smartmalipo.objects.Transaction;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.TransactionDb;
import com.calnetra.response.PaymentService;
import com.calnetra.response.TransactionResponse;

import java.util.Date;
import java.util.Map;

public class PayActivity extends BaseActivity  {
	
	/**
	 * Created in submitRecharge and completed in onUpdate, so both calls share it.
	 */
	Transaction transaction;
	/**
	 * Built once in onCreate; every later method reads its fields and description from it.
	 */
	Biller template=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		
		findViewById(R.id.buttonPay).setOnClickListener(new PayButtonClickListener(this));
		
		// Falls back to template 1 when the launching intent carries no id.
		int id=getIntent().getIntExtra("templateId", 1);
		template=ServiceFactory.buildService(id,this);
		// The operator message is shown only for the "MPESA" template.
		findViewById(R.id.textViewOperatorMessage).setVisibility(template.getDescription().equals("MPESA")?View.VISIBLE:View.GONE);
		for (Map.Entry<String, FormField> e: template.getFields().entrySet()) {
			// Inactive fields stay out of the layout but remain in the map, so submitRecharge
			// still records them.
			if (e.getValue().isActive()) {
				((LinearLayout)findViewById(R.id.linearLayoutParams)).addView(e.getValue());
			}
			// For TIGOBUNDLE the optionalParam1 field gets AmountSelectedListener whether or not
			// it is active.
			if (template.getDescription().equals("TIGOBUNDLE") && e.getKey().equals("optionalParam1")) {
				e.getValue().setTextBoxListener(new AmountSelectedListener(this));
			}
		}
		
		

		setTitle("Recharge-"+template.getLabel());
	}
	
	
	
	void sendLookup(){
		
		PayConfirmCallback cb=new PayConfirmCallback(this);
		PaymentService payService=new PaymentService(cb);
		try {
			// The lookup sends only optionalParam1's text as additional info, alongside the
			// subscriber id.
			String addInfo=Biller.textOf(template.getOptionalParam1());
			
			payService.customerInfoAsync("ssteam",PrefsHelper.getTerminalId(this),  template.getDescription(), template.getSubId(),addInfo);
			
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(e.getMessage());
		}
		
	}
	
	void submitRecharge(String authNo) {
		PaymentService payService=new PaymentService(this);
		try {
			String subId=template.getSubId();
			// local number to the 255 country prefix
			if (template.getDescription().equals("vodacom")) {
				// Example: "0754000000" becomes "255754000000". Numbers that do not start with 0
				// pass unchanged.
				if (subId.startsWith("0")) {
					subId="255" + subId.substring(1);
				}
			}
			
			if (template.getDescription().equals("TIGOBUNDLE")) {
				// bundle name is the text before "(TSH", lower-cased with underscores
				String bundleName=template.getOptionalParam1().getText();
				// The cut ends one character before "(TSH", which drops the separating character.
				// Example: "Daily 1GB (TSH 1000)" has "(TSH" at index 10, so substring(0, 9) gives
				// "Daily 1GB", and the result is "daily_1gb".
				bundleName=bundleName.substring(0, bundleName.indexOf("(TSH")-1).toLowerCase().replace(" ", "_");
				payService.doSafeTransactionExAsync("ssteam", authNo, PrefsHelper.getTerminalId(this), 
						PrefsHelper.getSecureId(this), template.getDescription(),subId, 
						template.getAmount(), bundleName,
						  Biller.textOf(template.getOptionalParam2()),
						  Biller.textOf(template.getOptionalParam3()),
						  Biller.textOf(template.getOptionalParam4()),
						  Biller.textOf(template.getOptionalParam5()),
						  Biller.textOf(template.getOptionalParam6()),
						  Biller.textOf(template.getOptionalParam7()),
						  Biller.textOf(template.getOptionalParam8()),
						   Biller.textOf(template.getOptionalParam9()),
						   Biller.textOf(template.getOptionalParam10()));
			} else if (template.getDescription().equals("StarTimes")) {
				// StarTimes sends the subscriber field's text in the first optional slot as the
				// bouquet, with an empty subscriber id.
				String bouquet=template.getSubId();
				payService.doSafeTransactionExAsync("ssteam", authNo, PrefsHelper.getTerminalId(this), 
						PrefsHelper.getSecureId(this), template.getDescription(),"", 
						template.getAmount(), bouquet,
						  Biller.textOf(template.getOptionalParam2()),
						  Biller.textOf(template.getOptionalParam3()),
						  Biller.textOf(template.getOptionalParam4()),
						  Biller.textOf(template.getOptionalParam5()),
						  Biller.textOf(template.getOptionalParam6()),
						  Biller.textOf(template.getOptionalParam7()),
						  Biller.textOf(template.getOptionalParam8()),
						   Biller.textOf(template.getOptionalParam9()),
						   Biller.textOf(template.getOptionalParam10()));
			} else {
				// Every other biller passes the possibly rewritten subId and optionalParam1 to 10
				// as they are.
				payService.doSafeTransactionExAsync("ssteam", authNo, PrefsHelper.getTerminalId(this), 
						PrefsHelper.getSecureId(this), template.getDescription(),subId, 
						template.getAmount(), Biller.textOf(template.getOptionalParam1()),
						  Biller.textOf(template.getOptionalParam2()),
						  Biller.textOf(template.getOptionalParam3()),
						  Biller.textOf(template.getOptionalParam4()),
						  Biller.textOf(template.getOptionalParam5()),
						  Biller.textOf(template.getOptionalParam6()),
						  Biller.textOf(template.getOptionalParam7()),
						  Biller.textOf(template.getOptionalParam8()),
						   Biller.textOf(template.getOptionalParam9()),
						   Biller.textOf(template.getOptionalParam10()));
			}
			// The record starts with balance 0; onUpdate fills in status, balance and message when
			// the response arrives.
			transaction=new Transaction(authNo, template.getLabel(), 0,new Date());
			
			for (Map.Entry<String, FormField> e: template.getFields().entrySet()) {
				FormField fld=e.getValue();
				// Every field, active or not, is recorded by its title and current text.
				transaction.addParam(fld.getTitle(), fld.getText());
			}
		} catch(Exception e) {
			e.printStackTrace();
			showErrorMessage(e.getMessage());
			// Progress is cleared here because no response will arrive to clear it.
			hideProgress();
		}
	}
	
	void checkStatus() {
		PayCallback cb=new PayCallback(this);
		PaymentService payService=new PaymentService(cb);
		try {
			payService.getUniqueIdAsync();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(e.getMessage());
		}
	}
	
	@Override
	public void onRequestStart() {
	}
	
	
	@Override
	public void onError(Exception ex) {
		
		// Posts PayErrorTask to the UI thread so it can touch views, whatever thread reports the
		// error.
		runOnUiThread(new PayErrorTask(this, ex));
	}

	@Override
	public void onUpdate(String methodName, Object nextResponse) {

		hideProgress();
		
		TransactionResponse resp=(TransactionResponse) nextResponse;
		
		Intent next=new Intent(this, PayResultActivity.class);
		// Set before startActivity because PayResultActivity reads this static field in its
		// onCreate and finishes if it is null.
		PayResultActivity.response=resp;
		
		startActivity(next);
		// Response code 0 stores status 2 and the returned balance, which also becomes the saved
		// balance. Any other code stores status 1 and copies the previously saved balance.
		if (resp.responseCode==0) {
			transaction.setStatus(2);
			transaction.setBalance(resp.currentBalance);
			PrefsHelper.saveBalance(this, transaction.getBalance());
		} else {
			transaction.setStatus(1);
			transaction.setBalance(PrefsHelper.getBalance(this));
		}
		transaction.setMessage(resp.responseMessage);
		
		TransactionDb tdb=new TransactionDb(this);
		// The completed record is persisted after the result screen has been started.
		tdb.save(transaction);
	}

}
