/*
 * Fetches the day report on a worker thread through the service's dayReport and hands the
 * DayReportSummary back on the main thread. onPreExecute signals onRequestStart, doInBackground
 * calls fetch, and onPostExecute calls deliverResult. deliverResult always signals onComplete and
 * adds onUpdate tagged "DayReport" only for a non-null summary.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class DayReportTask extends AsyncTask<Void, Void, DayReportSummary> {
    private final String certificate;
    private final String retailerCode;
    private final List headers;
    final PaymentService service;
    
    DayReportTask(PaymentService service, String x509PEMCertificate, String retailerCode, List headers) {
    	this.service = service;
        this.certificate = x509PEMCertificate;
        this.retailerCode = retailerCode;
        this.headers = headers;
    }
    
   
    protected DayReportSummary fetch(Void... ps) {
        return this.service.dayReport(certificate, retailerCode, headers);
    }
    
    protected void deliverResult(DayReportSummary result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("DayReport", result);
    }
    
    @Override
    protected void onPreExecute() {
    	// service.events must be set before execute, or this line throws a NullPointerException.
    	service.events.onRequestStart();
    }

    @Override
    protected DayReportSummary doInBackground(Void... ps) {
        return fetch(ps);
    }

    @Override
    protected void onPostExecute(DayReportSummary response) {
        deliverResult(response);
    }
   
}
