/*
 * Picks the first screen from stored state. Registered and logged in goes to ActivateActivity;
 * registered but not logged in goes to RegistrationActivity. Otherwise two choices stay on screen:
 * a new registration or connecting an existing account. Every route finishes this activity, so
 * back does not return here.
 */
package com.meldedor.smartmalipo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldedor.smartmalipo.c.PrefsHelper;

public class LandingActivity extends Activity implements View.OnClickListener {

    TextView newButton, connectButton;
    
    @Override
    public void onClick(View view) {
        
        // The clicked view is compared by identity with the two views found in onCreate.
        if (view == newButton) {
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();

        } else if (view == connectButton) {
            startActivity(new Intent(this, ConnectExistingActivity.class));
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        
        if (PrefsHelper.isRegistered(this) && PrefsHelper.isLoggedIn(this)) {
            startActivity(new Intent(this, ActivateActivity.class));
            finish();
            
        } else if (PrefsHelper.isRegistered(this) && !PrefsHelper.isLoggedIn(this)) {
            startActivity(new Intent(this, RegistrationActivity.class));
            finish();
            
        } else {        
            // The buttons are wired only in this unregistered branch; in the other branches they
            // stay null while the activity finishes.
            newButton = (TextView) findViewById(R.id.textViewNew);
            connectButton = (TextView) findViewById(R.id.textViewConnect);
            newButton.setOnClickListener(this);
            connectButton.setOnClickListener(this);
        }
    }

}
