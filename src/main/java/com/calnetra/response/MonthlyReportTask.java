/*
 * Runs monthlyReport on a worker thread and hands the MonthlyReportSummary to the service's events
 * on the main thread. The callbacks come in order: onRequestStart first, then onComplete, then
 * onUpdate tagged "MonthlyReport" if the summary is non-null.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class MonthlyReportTask extends AsyncTask<Void, Void, MonthlyReportSummary> {
    private final String certificate;
    private final String retailerCode;
    private final List headers;
    /**
     * This is shared with the caller. Its events field supplies every callback, and its URL and
     * TIMEOUT are read only when fetch runs.
     */
    final PaymentService service;
    
    MonthlyReportTask(PaymentService service, String x509PEMCertificate, String retailerCode, List headers) {
    	this.service = service;
        this.certificate = x509PEMCertificate;
        this.retailerCode = retailerCode;
        this.headers = headers;
    }
    
   
    protected MonthlyReportSummary fetch(Void... ps) {
        return this.service.monthlyReport(certificate, retailerCode, headers);
    }
    
    protected void deliverResult(MonthlyReportSummary result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("MonthlyReport", result);
    }
    
    @Override
    protected void onPreExecute() {
    	service.events.onRequestStart();
    }

    @Override
    protected MonthlyReportSummary doInBackground(Void... ps) {
        return fetch(ps);
    }

    @Override
    protected void onPostExecute(MonthlyReportSummary response) {
        deliverResult(response);
    }
   
}
