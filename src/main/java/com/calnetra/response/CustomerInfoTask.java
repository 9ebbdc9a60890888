/*
 * Runs the service's customerInfo SOAP call off the main thread and reports through the service's
 * events callback. AsyncTask fixes the order: onPreExecute signals onRequestStart, doInBackground
 * calls fetch on a worker thread, and onPostExecute passes the result to deliverResult.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class CustomerInfoTask extends AsyncTask<Void, Void, TransactionResponse> {
    private final String certificate;
    private final String retailerCode;
    private final String vendorShortName;
    private final String optionalParam1;
    private final String optionalParam2;
    private final List headers;
    final PaymentService service;
    
    CustomerInfoTask(PaymentService service, String x509PEMCertificate, String retailerCode, String vendorShortName,
			String OptionalParam1, String OptionalParam2, List headers) {
    	this.service = service;
        this.certificate = x509PEMCertificate;
        this.retailerCode = retailerCode;
        this.vendorShortName = vendorShortName;
        this.optionalParam1 = OptionalParam1;
        this.optionalParam2 = OptionalParam2;
        this.headers = headers;
    }
    
   
    protected TransactionResponse fetch(Void... ps) {
        return this.service.customerInfo(certificate, retailerCode, vendorShortName, optionalParam1, optionalParam2, headers);
    }
    
    /**
     * onComplete fires on every run, including failed ones. onUpdate, tagged "CustomerInfo", fires
     * only for a non-null response; customerInfo returns null after a fault, an empty body or an
     * error already sent to onError.
     */
    protected void deliverResult(TransactionResponse result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("CustomerInfo", result);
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
