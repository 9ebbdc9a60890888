/*
 * Looks up one transaction by retailer code and unique id through the service's
 * getTransactionDetails on a worker thread. It then reports to the service's events on the main
 * thread.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class GetTransactionDetailsTask extends AsyncTask<Void, Void, TransactionResponse> {
    private final String retailerCode;
    private final String uniqueId;
    private final List headers;
    final PaymentService service;
    
    /**
     * Unlike the balance and report tasks, this takes no certificate; only the retailer code and
     * unique id go into the request.
     */
    GetTransactionDetailsTask(PaymentService service, String RetailerCode, String UniqueId, List headers) {
    	this.service = service;
        this.retailerCode = RetailerCode;
        this.uniqueId = UniqueId;
        this.headers = headers;
    }
    
    protected TransactionResponse fetch(Void... ps) {
        return this.service.getTransactionDetails(retailerCode, uniqueId, headers);
    }
    
    /**
     * onUpdate, tagged "GetTransactionDetails", is skipped for a null response, but onComplete
     * still fires.
     */
    protected void deliverResult(TransactionResponse result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("GetTransactionDetails", result);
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
