/*
 * Signs the user in with an XML login request, falling back once to a backup server, and opens
 * ServicesActivity on success. sendLogin posts with request code 111 to the primary or backup URL,
 * and onRequestError retries a failed primary request on the backup. onResponse first compares the
 * server's APP_VERSION with the local label, offering an update instead of logging in when they
 * differ and checkVersion is set. A 222 reply carries a firmware URL, which FirmwareDownloadTask
 * downloads.
 */
package com.meldedor.smartmalipo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;
import com.meldedor.smartmalipo.c.ResponseListener;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements ResponseListener {

    EditText passwordInput = null, userNameInput = null;
    HttpTask httpTask = null;
    TextView forgotPasswordText = null, terminalIdText;
    /**
     * latestVersion holds the server's APP_VERSION from the reply that triggered the update
     * dialog.
     */
    String versionCode = "", latestVersion = "";
    CheckBox rememberCheckBox = null;
    /**
     * checkVersion turns the update prompt on or off; onBackup records whether the latest login
     * went to the backup URL, which limits the fallback to one retry.
     */
    boolean checkVersion = true, onBackup = false;
    int loginAttempt = 1;
    
    // OVERRIDDEN METHODS
    
    @Override
    public void onRequestError(Exception exception, int reqCode) {
        
        // On the first failure against the primary, the login is sent again to the backup and the
        // progress dialog stays open. A second failure, or any failure of another request code,
        // shows the error and closes the dialog.
        if (reqCode == 111 && !onBackup) {            
            sendLogin(userNameInput.getText().toString().trim(), 
                passwordInput.getText().toString().trim(), true);
            
        } else {        
            showErrorMessage(exception.getMessage());
            hideProgress();
        }
    }

    @Override
    public void onResponse(String response, int reqCode) {
        
        hideProgress();
        try {
            JSONObject responseElem = org.json.XML.toJSONObject(response).getJSONObject("RESPONSE");
            
            if (reqCode == 111) {
                // A plain string comparison, so any difference stops the login here even when
                // STATUS is SUCCESS; the user then decides in the update dialog.
                if (checkVersion && !responseElem.getString("APP_VERSION").equals(versionCode)) {
                    latestVersion = responseElem.getString("APP_VERSION");
                    showUpdateDialog();
                    
                } else {
                    if (responseElem.getString("STATUS").equals("SUCCESS")) {
                        // The remember choice is saved only after a successful login.
                        PrefsHelper.setRemember(this, rememberCheckBox.isChecked());

                        startActivity(new Intent(this, ServicesActivity.class));
                        finish();
                        
                    } else {
                        showErrorMessage(responseElem.getString("STATUS"));
                    }
                }
            
            } else if (reqCode == 222) {
                // A 222 reply without SUCCESS is ignored, with no message shown.
                if (responseElem.getString("STATUS").equals("SUCCESS")) {
                    String url = responseElem.getJSONObject("PARAMS").getString("FirmwareUrl");
                    new FirmwareDownloadTask(this).execute(new String[] { url });
                    
                }                
            }
        } catch (org.json.JSONException ex2) {
            ex2.printStackTrace();
            showErrorMessage(ex2.getMessage());
        }
    }

    public void sendLogin(String username, String password, boolean backup) {
        
        onBackup = backup;
        String xml = AppUtils.readAssetText("reqLogin", this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // The reqLogin template is filled in this order: agent id, version label, terminal id,
        // device id, user name, then the password twice.
        xml = String.format(xml, PrefsHelper.getAgentId(this), versionCode, 
            PrefsHelper.getTerminalId(this), deviceId, username, password, password);

        Bundle params = new Bundle();
        params.putString("xml", xml);
        
        // The backup flag picks the URL; the request code stays 111 either way, so the reply takes
        // the same path in onResponse.
        httpTask = new HttpTask(this, backup ? RegistrationActivity.backupUrl : RegistrationActivity.primaryUrl,
            params, 111, RequestMethod.POST_XML);
        
        httpTask.setListener(this);
        httpTask.execute();        
    }

    @Override
    public void showProgressMessage(int reqCode) {
        
        if (reqCode == 111) {
            showProgress(getString(R.string.msgLogingIn));
        } else if (reqCode == 222) {
            showProgress(getString(R.string.updating));
        }
    }
    
    @Override
    public void onProgress(String message, int reqCode) {}
    
    // OTHER METHODS

    void showUpdateDialog() {

        LoginUpdateDialogListener dialogClickListener = new LoginUpdateDialogListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.msgUpdateAvailable)
            .setPositiveButton(R.string.yes, dialogClickListener)
            .setNegativeButton(R.string.no, dialogClickListener).show();
    }
    
    // OVERRIDDEN METHODS
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login); 
        // Stores the screen density in the static AppUtils.density.
        AppUtils.density  = getApplicationContext().getResources().getDisplayMetrics().density;
        
        passwordInput = (EditText) findViewById(R.id.editTextPassword);
        userNameInput = (EditText) findViewById(R.id.editTextUserName);
        
        forgotPasswordText = (TextView) findViewById(R.id.textViewForgotPassword);
        terminalIdText = (TextView) findViewById(R.id.textViewTerminalId);
        rememberCheckBox = (CheckBox) findViewById(R.id.checkBoxRemember);
        // The checkbox starts from the stored remember flag.
        rememberCheckBox.setChecked(PrefsHelper.isRemembered(this));
        
        findViewById(R.id.buttonSignIn).setOnClickListener(new LoginSubmitListener(this));        
        terminalIdText.setText(String.format(getString(R.string.terminal_id), PrefsHelper.getTerminalId(this)));
        forgotPasswordText.setOnClickListener(new LoginForgotPasswordListener(this));
        versionCode = AppUtils.getVersionLabel(this);
        
        TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
        textViewVersion.setText(String.format(getString(R.string.appVersion), versionCode));
        
        PrefsHelper.setCryptKey(this, "m@x(");
        
        // Only the user name is filled in from storage, and only when remember is set.
        if (PrefsHelper.isRemembered(this)) {
            userNameInput.setText(PrefsHelper.getUserName(this));
        }

        findViewById(R.id.textViewHelp).setOnClickListener(new LoginHelpListener(this));
        terminalIdText.setOnClickListener(new LoginAttemptCounterListener(this));
    }
        
}
