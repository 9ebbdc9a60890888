/*
 * Runs one DoSafeTransactionEx call of PaymentService off the main thread and reports its progress
 * through service.events. The constructor only copies its arguments, packing the ten optional
 * parameters into an array. onPreExecute signals onRequestStart on the main thread. doInBackground
 * then calls fetch on a worker thread, and onPostExecute hands the result to deliverResult back on
 * the main thread.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class DoSafeTransactionExTask extends AsyncTask<Void, Void, TransactionResponse> {
    private final String certificate;
    private final String uniqueId;
    private final String retailerCode;
    private final String password;
    private final String vendorShortName;
    private final String customerSubscriptionId;
    private final double amount;
    private final String[] optionalParams;
    private final List headers;
    final PaymentService service;
    
    DoSafeTransactionExTask(PaymentService service, String x509PEMCertificate, String UniqueId, String retailerCode,
			String Password, String vendorShortName, String CustomerSubscriptionId, double amount,
			String OptionalParam1, String OptionalParam2, String OptionalParam3, String OptionalParam4, String OptionalParam5, 
			String OptionalParam6, String OptionalParam7, String OptionalParam8, String OptionalParam9, String OptionalParam10,
			List headers) {
    	this.service = service;
        this.certificate = x509PEMCertificate;
        this.uniqueId = UniqueId;
        this.retailerCode = retailerCode;
        this.password = Password;
        this.vendorShortName = vendorShortName;
        this.customerSubscriptionId = CustomerSubscriptionId;
        this.amount = amount;
        // Index 0 holds OptionalParam1 and index 9 holds OptionalParam10; fetch unpacks them by
        // the same indices, so this order must match the argument order of the service call.
        this.optionalParams = new String[] { OptionalParam1, OptionalParam2, OptionalParam3, OptionalParam4,
        		OptionalParam5, OptionalParam6, OptionalParam7, OptionalParam8, OptionalParam9, OptionalParam10 };
        this.headers = headers;
    }
    
   
    protected TransactionResponse fetch(Void... ps) {
        String[] p = optionalParams;
        return this.service.doSafeTransactionEx(certificate, uniqueId, retailerCode, password, vendorShortName,
        		customerSubscriptionId, amount, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], headers);
    }
    
    /**
     * onComplete is sent for every finished call, even when the service returned null, so a
     * listener can always end its progress display. onUpdate, tagged "DoSafeTransactionEx",
     * follows only for a non-null result.
     */
    protected void deliverResult(TransactionResponse result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("DoSafeTransactionEx", result);
    }
    
    @Override
    protected void onPreExecute() {
    	service.events.onRequestStart();
    }

    @Override
    protected TransactionResponse doInBackground(Void... ps) {
        return fetch(ps);
    }

    @Override
    protected void onPostExecute(TransactionResponse response) {
        deliverResult(response);
    }
   
}
