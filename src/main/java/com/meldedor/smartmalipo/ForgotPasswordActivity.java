/*
 * Recovers the login password. The user enters first name, date of birth and two mobile numbers.
 * requestPassword posts them as XML along with agent, version and device details. On a SUCCESS
 * reply, onResponse reads the password, saves it through PrefsHelper and shows it in a dialog the
 * user must confirm. Only request code 111 is sent or handled, and the TXN_ID that
 * ConnectExistingActivity saves in preferences goes into the request.
 */
package com.meldedor.smartmalipo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.meldedor.smartmalipo.security.DeviceIdHelper;
import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;
import com.meldedor.smartmalipo.c.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity implements ResponseListener {

    EditText firstNameEdit = null, dobEdit = null, 
        mobile1Input, mobile2Input;
    
    HttpTask httpTask = null;
    int selectedMonth, selectedDay;
    String versionCode = "";
    
    @SuppressLint("SimpleDateFormat") 
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The picker's starting date is 20 years before now; its year is copied into selectedYear.
     */
    private Calendar maxDate;
    int selectedYear;
    
    /**
     * Passed to the date picker so the chosen date can be written back into the date-of-birth
     * field.
     */
    DatePickerDialog.OnDateSetListener dobListener = new ForgotPasswordDateListener(this);
        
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
            JSONObject responseElem = org.json.XML.toJSONObject(response).getJSONObject("RESPONSE");
            
            if (reqCode == 111) {
                if (responseElem.getString("STATUS").equals("SUCCESS")) {
                    JSONObject params = responseElem.getJSONObject("PARAMS");
                    // If LogInPassword is missing, getString throws; the catch then shows the
                    // exception message and no dialog appears.
                    String password = params.getString("LogInPassword");
                    PrefsHelper.savePassword(this, password);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Not cancelable, so the dialog only closes through the OK button and its
                    // ForgotPasswordCancelListener.
                    builder.setMessage(String.format(getString(R.string.password_is), password))
                        .setCancelable(false)
                        .setPositiveButton("OK", new ForgotPasswordCancelListener(this));
                    
                    AlertDialog message = builder.create();
                    message.show();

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

        showProgress(getString(R.string.msgLoading));
    }
    
    @Override
    public void onProgress(String message, int reqCode) {}

    // OTHER METHODS
    
    public void requestPassword(String firstName, String dob, 
        String mobile1, String mobile2) {
        
        String xml = AppUtils.readAssetText("reqForgotPass", this);
        String deviceId = "";
        try {
            // If the device id cannot be read, a generic error is shown and the method returns
            // before any request is sent.
            deviceId = DeviceIdHelper.getDeviceId(this);
        } catch (Exception e) { 
            showErrorResource(R.string.errorCodeFailed);
            e.printStackTrace();
            return;
        }
        
        // The reqForgotPass template is filled in this order: agent id, version label, device id,
        // stored TXN_ID, first name, date of birth, mobile 1, mobile 2.
        xml = String.format(xml, 
            PrefsHelper.getAgentId(this), versionCode, deviceId, PrefsHelper.getPref(this, "TXN_ID"), 
            firstName, dob, mobile1, mobile2);        

        Bundle params = new Bundle();
        params.putString("xml", xml);
        // Code 111 is the only code onResponse handles here.
        httpTask = new HttpTask(this, RegistrationActivity.primaryUrl, params, 111, RequestMethod.POST_XML);
        httpTask.setListener(this);
        httpTask.execute();        
    }
    
    // OVERRIDDEN METHODS
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        firstNameEdit = (EditText) findViewById(R.id.editTextFirst);
        dobEdit = (EditText) findViewById(R.id.editTextDob);
        mobile1Input = (EditText) findViewById(R.id.editTextMobile1);
        mobile2Input = (EditText) findViewById(R.id.editTextMobile2);
        
        findViewById(R.id.buttonSubmit).setOnClickListener(new ForgotPasswordSubmitListener(this));
        
        // DOB DATE EDIT SETUP        
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -20);
        selectedYear = maxDate.get(Calendar.YEAR);
        
        selectedMonth = 1; selectedDay = 1;              
        // Without touch focus, a tap runs the click listener that opens the picker instead of the
        // keyboard.
        dobEdit.setFocusableInTouchMode(false);
        dobEdit.setOnClickListener(new ForgotPasswordDateButtonListener(this));
        
        // Set during onCreate so it is ready before any submit fills the request template.
        versionCode = AppUtils.getVersionLabel(this);
        
        PrefsHelper.setCryptKey(this, "m@x(");
    }
    
}
