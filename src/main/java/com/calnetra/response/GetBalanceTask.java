/*
 * Calls the service's getBalance on a worker thread and forwards the TransactionResponse to its
 * events on the main thread. The call is bracketed by onRequestStart before it and onComplete
 * after it.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class GetBalanceTask extends AsyncTask<Void, Void, TransactionResponse> {
    private final String certificate;
    private final String retailerCode;
    private final List headers;
    final PaymentService service;
    
    GetBalanceTask(PaymentService service, String x509PEMCertificate, String retailerCode, List headers) {
    	this.service = service;
        this.certificate = x509PEMCertificate;
        this.retailerCode = retailerCode;
        this.headers = headers;
    }
    
   
    protected TransactionResponse fetch(Void... ps) {
        return this.service.getBalance(certificate, retailerCode, headers);
    }
    
    /**
     * A null result yields onComplete with no onUpdate; getBalance returns null when the call
     * faulted, failed or had an empty body. Otherwise the update is tagged "GetBalance".
     */
    protected void deliverResult(TransactionResponse result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("GetBalance", result);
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
