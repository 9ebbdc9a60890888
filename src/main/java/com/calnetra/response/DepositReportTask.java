/*
 * Runs depositReport on a worker thread and delivers the DepositSummary to the service's events on
 * the main thread.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class DepositReportTask extends AsyncTask<Void, Void, DepositSummary> {
    private final String certificate;
    private final String retailerCode;
    private final List headers;
    final PaymentService service;
    
    DepositReportTask(PaymentService service, String x509PEMCertificate, String retailerCode, List headers) {
    	this.service = service;
        this.certificate = x509PEMCertificate;
        this.retailerCode = retailerCode;
        this.headers = headers;
    }
    
   
    protected DepositSummary fetch(Void... ps) {
        return this.service.depositReport(certificate, retailerCode, headers);
    }
    
    /**
     * onComplete comes before onUpdate, so listeners see completion even when the summary is null,
     * as after a fault or an empty body. The update is tagged "DepositReport".
     */
    protected void deliverResult(DepositSummary result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("DepositReport", result);
    }
    
    @Override
    protected void onPreExecute() {
    	service.events.onRequestStart();
    }

    @Override
    protected DepositSummary doInBackground(Void... ps) {
        // Any onError raised inside depositReport fires here on the worker thread, unlike the
        // other callbacks, which run on the main thread.
        return fetch(ps);
    }

    @Override
    protected void onPostExecute(DepositSummary response) {
        deliverResult(response);
    }
   
}
