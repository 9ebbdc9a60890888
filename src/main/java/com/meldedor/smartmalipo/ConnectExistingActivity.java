/*
 * Links the device to an existing account in two steps. The connect form (terminal id, mobile,
 * date of birth) leads to an OTP being sent, and the OTP form then sends the code back for
 * checking. Both are XML posts through HttpTask to RegistrationActivity.primaryUrl. Their replies
 * arrive in onResponse, converted from XML to JSON and told apart by request code: 111 for OTP
 * sent, 222 for OTP checked. txnId carries the transaction id from the first reply into the second
 * request, and on success the registered flag and saved values hand control to
 * RegistrationActivity.
 */
package com.meldedor.smartmalipo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldedor.smartmalipo.objects.TextViewRoboto;
import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;
import com.meldedor.smartmalipo.c.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class ConnectExistingActivity extends BaseActivity implements ResponseListener {
    
    /**
     * Read when the OTP request is built, so their current text is what gets sent.
     */
    EditText terminalIdInput, mobileInput, dobInput, otpInput;
    TextView statusText;
    private Calendar calendar;
    /**
     * Starting date for the date-of-birth picker, set in onCreate.
     */
    int selectedYear, selectedMonth, selectedDay;
    
    HttpTask httpTask = null;
    LinearLayout registerLayout = null, otpLayout = null;
    String versionCode = "";    
    /**
     * A date of 5 March in year Y formats as Y-03-05, with the month and day zero-padded.
     */
    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled from the TXN_ID of a successful 111 reply and sent back in the 222 request; it stays
     * empty until that reply arrives.
     */
    String txnId = "";
    
    DatePickerDialog.OnDateSetListener dobListener = new ConnectExistingDateListener(this);
    
    // OVERRIDDEN METHODS
    
    @Override
    public void onRequestError(Exception exception, int reqCode) {
        
        showErrorMessage(exception.getMessage());
        hideProgress();
    }

    @Override
    public void onResponse(String response, int reqCode) {
        
        hideProgress();
        try {
            // Every reply must have a RESPONSE root; a missing element or key throws
            // JSONException, and the catch below shows its message.
            JSONObject responseElem = org.json.XML.toJSONObject(response).getJSONObject("RESPONSE");
            
            if (reqCode == 111) {
                if (responseElem.getString("STATUS").equals("SUCCESS")) {
                    // The status line is built from msgOtpSent with the mobile number typed in the
                    // connect form.
                    statusText.setText(String.format(getString(R.string.msgOtpSent), mobileInput.getText().toString()));
                    otpLayout.setVisibility(View.VISIBLE);
                    registerLayout.setVisibility(View.GONE);
                    
                    // Uses get().toString() so the id is kept as a string even when the XML
                    // converter has turned a numeric value into a number.
                    txnId = responseElem.getJSONObject("PARAMS").get("TXN_ID").toString();
                    
                } else {
                    showErrorMessage(responseElem.getString("STATUS"));
                }
                
            } else if (reqCode == 222) {
                if (responseElem.getString("STATUS").equals("SUCCESS")) {
                    JSONObject params = responseElem.getJSONObject("PARAMS");
                    
                    // Set before leaving, so a later start of this screen opens directly on the
                    // OTP form and LandingActivity sees the device as registered.
                    PrefsHelper.setRegistered(this, true);

                    PrefsHelper.savePref(this, "TXN_ID", params.get("TXN_ID").toString());
                    // The date of birth is stored exactly as shown in the field, only trimmed.
                    PrefsHelper.savePref(this, "DOB", dobInput.getText().toString().trim());
                    
                    startActivity(new Intent(this, RegistrationActivity.class));
                    // Finishing removes this screen, so back does not return to it.
                    finish();
                    
                } else {
                    showErrorMessage(responseElem.getString("STATUS"));
                }
            }
        } catch (org.json.JSONException ex2) {
            ex2.printStackTrace();
            showErrorMessage(ex2.getMessage());
        }
    }

    @Override
    public void showProgressMessage(int reqCode) {
        
        // Only code 111 gets the registering message; every other code, including 222, shows the
        // checking-status one.
        int msgId = (reqCode == 111) ? R.string.msgRegistering : R.string.msgCheckingStatus;
        showProgress(getString(msgId));
    }
    
    @Override
    public void onProgress(String message, int reqCode) {}
    
    // OTHER METHODS
    
    void sendOtpRequest(String otp) {
        
        // The reqOTP asset is a format template. Its placeholders are filled in this order: agent
        // id, version label, device id, terminal id, OTP, date of birth, txnId, mobile. Reordering
        // the arguments breaks the request unless the template changes with them.
        String xml = AppUtils.readAssetText("reqOTP", this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        xml = String.format(xml, 
            PrefsHelper.getAgentId(this), versionCode, deviceId, 
            terminalIdInput.getText().toString().trim(), otp, 
            dobInput.getText().toString(), txnId, mobileInput.getText().toString());             

        Bundle params = new Bundle();
        params.putString("xml", xml);
        
        // Request code 222 routes the reply to the verification branch of onResponse and selects
        // the checking-status progress text.
        httpTask = new HttpTask(this, RegistrationActivity.primaryUrl, params, 222, RequestMethod.POST_XML);
        httpTask.setListener(this);
        httpTask.execute();        
    }
    
    // OVERRIDEN METHODS
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_existing);
        setTitle(R.string.strConnectAccount);

        registerLayout = (LinearLayout) findViewById(R.id.linearLayoutConnect);
        otpLayout = (LinearLayout) findViewById(R.id.linearLayoutOtp);
        statusText = (TextView) findViewById(R.id.textViewStatusPending);
        
        // A device already marked registered skips the connect form and shows only the OTP entry.
        if (PrefsHelper.isRegistered(this)) {
            otpLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
            
        } else {
            otpLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);            
        }
        
        // Must be set before any request is sent, since it fills a placeholder in the request
        // template.
        versionCode = AppUtils.getVersionLabel(this);
        
        TextViewRoboto label = (TextViewRoboto) findViewById(R.id.textViewTerminalId);
        label.setMandatory(true);
        label = (TextViewRoboto) findViewById(R.id.textViewMobile);
        label.setMandatory(true);
        label = (TextViewRoboto) findViewById(R.id.textViewDob);
        label.setMandatory(true);          
        
        terminalIdInput = (EditText) findViewById(R.id.editTextTerminalId);
        mobileInput = (EditText) findViewById(R.id.editTextMobile);
        dobInput = (EditText) findViewById(R.id.editTextDob);
        otpInput = (EditText) findViewById(R.id.editTextOtp);
        
        // DOB DATE EDIT SETUP
        calendar = Calendar.getInstance();
        // The picker's starting year is 20 years before the current one: if the current year is Y,
        // selectedYear becomes Y-20.
        calendar.add(Calendar.YEAR, -20);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = 0;
        selectedDay = 1;
        // Without touch focus, a tap runs the click listener that opens the date picker instead of
        // raising the keyboard.
        dobInput.setFocusableInTouchMode(false);
        dobInput.setOnClickListener(new ConnectExistingDateButtonListener(this));
        
        findViewById(R.id.buttonCheckStatus).setOnClickListener(new ConnectExistingSubmitListener(this));
        findViewById(R.id.buttonNext).setOnClickListener(new ConnectExistingRegisterListener(this));
        
        PrefsHelper.setCryptKey(this, "m@x(");
    }

}
