/*
 * Shows the terminal's stored balance and refreshes it from the payment service. onCreate first
 * displays whatever PrefsHelper holds, then fetchBalance starts an asynchronous request. The
 * onRequestStart, onError and onUpdate callbacks wrap that request in a progress dialog. On a zero
 * response code the new balance is written to preferences and the screen is redrawn from there, so
 * the view always reads the stored value.
 */
package com.meldedor.smartmalipo;

import android.os.Bundle;
import android.widget.TextView;

import com.meldedor.smartmalipo.c.PrefsHelper;
import com.calnetra.response.PaymentService;
import com.calnetra.response.TransactionResponse;

public class BalanceActivity extends BaseActivity {

    @Override
    public void onRequestStart() {
        
        showProgress(getString(R.string.msgGettingBalance));
    }
    
    @Override
    public void onError(Exception exception) {
        
        hideProgress();
        // The error is shown by a runnable posted through runOnUiThread, so the view work runs on
        // the UI thread whichever thread delivers the error.
        runOnUiThread(new BalanceErrorRunnable(BalanceActivity.this, exception));
    }
    
    @Override
    public void onUpdate(String title, Object result) {
        
        hideProgress();        
        TransactionResponse transactionResponse = (TransactionResponse) result;
        // Any nonzero code counts as failure: the server's message is shown and the stored balance
        // is left unchanged.
        if (transactionResponse.responseCode == 0) {
            PrefsHelper.saveBalance(BalanceActivity.this, transactionResponse.currentBalance);
            showBalance();
        } else {
            showErrorMessage(transactionResponse.responseMessage);
        }
    }
    
    // OTHER METHODS

    void fetchBalance() {
        
        PaymentService service = new PaymentService(BalanceActivity.this);
        try {
            service.getBalanceAsync("ssteam", PrefsHelper.getTerminalId(BalanceActivity.this));
            
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions thrown while starting the request are printed and their message shown to
            // the user.
            showErrorMessage(ex.getMessage());
        }
    }
        
    void showBalance() {
        
        TextView balanceText = (TextView) findViewById(R.id.textViewBalance);
        balanceText.setText(PrefsHelper.getBalance(BalanceActivity.this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        findViewById(R.id.buttonGetBalance).setOnClickListener(new BalanceRefreshClickListener(this));
        // The stored value is drawn before the refresh starts, so the field is filled while the
        // request runs.
        showBalance();
        fetchBalance();
    }
}
