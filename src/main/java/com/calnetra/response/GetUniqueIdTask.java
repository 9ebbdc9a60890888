/*
 * Requests a unique id through the service's getUniqueId on a worker thread and passes the string
 * to its events on the main thread.
 */
package com.calnetra.response;

import android.os.AsyncTask;

import java.util.List;

class GetUniqueIdTask extends AsyncTask<Void, Void, String> {
    private final List headers;
    final PaymentService service;
    
    GetUniqueIdTask(PaymentService service, List headers) {
    	this.service = service;
        this.headers = headers;
    }
    
    protected String fetch(Void... ps) {
        return this.service.getUniqueId(headers);
    }
    
    /**
     * getUniqueId returns an empty string rather than null when nothing usable came back, so
     * onUpdate still fires here with "".
     */
    protected void deliverResult(String result) {
        this.service.events.onComplete();
        if (result != null)
        	service.events.onUpdate("GetUniqueId", result);
    }
    
    @Override
    protected void onPreExecute() {
    	service.events.onRequestStart();
    }

    @Override
    protected String doInBackground(Void... ps) {
        return fetch(ps);
    }

    @Override
    protected void onPostExecute(String response) {
        deliverResult(response);
    }
   
}
