/*
 * Registers a new agent. The form collects personal details, two photo IDs and a signature, and
 * fills the zone, region and district spinners in cascade from the region_list.txt asset. A
 * successful answer to the registration request (code 111) marks the device registered, saves
 * TXN_ID and the date of birth, and at once sends the status request (code 222). A successful
 * status answer stores the terminal and login credentials, sets the logged-in flag and moves to
 * ActivateActivity. Both answers are XML, converted to JSON under a RESPONSE root.
 */
package com.meldedor.smartmalipo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.meldedor.smartmalipo.objects.TextViewRoboto;
import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;
import com.meldedor.smartmalipo.c.ResponseListener;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, ResponseListener {

	/**
	 * Request codes that onActivityResult uses to tell the two photo IDs and the signature apart,
	 * so they must stay distinct.
	 */
	static int photoIdRequestCode = 12345;
	static int photoId2RequestCode = 123;
	static int signatureRequestCode = 123456;
	/**
	 * Endpoint that sendStatusRequest posts to.
	 */
	public static String primaryUrl = "http://203.0.113.10:5011/arpsite/engine/transactions.aspx";
	public static String backupUrl = "http://203.0.113.20:2060/arpsite/engine/transactions.aspx";

	// Links and controls
	ImageView photoId2Image,  signatureImage;
	CheckBox acceptCheckBox;
	private Calendar dobCalendar;
	/**
	 * Initial date-picker selection, set in onCreate to January 1 of the year twenty years back.
	 * selectedMonth counts from 0, as Calendar does.
	 */
	int selectedYear, selectedMonth, selectedDay;
	EditText firstNameInput, lastNameInput, mobile1Input, mobile2Input,
	            dobInput, cardNumberInput, address1Input,
			address2Input, salesPersonInput, salesmanPhoneInput, param2Input,
	           param3Input, param4Input ;
	Spinner zoneSpinner, regionSpinner, districtSpinner, cardTypeSpinner;
	ImageView photoIdImage;

	EditText param5Input = null;
	HttpTask serverRequest = null;
	LinearLayout registerLayout = null;
	LinearLayout statusLayout = null;
	String versionCode = "";
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Lines of region_list.txt in the form "zone,region,district", loaded in onCreate before any
     * lookup below runs.
     */
    List<String> regionLines = null;
    List cachedLines = null;
    /**
     * Decoded images kept after capture and recycled in onDestroy.
     */
    Bitmap photoIdBitmap = null;
    Bitmap photoId2Bitmap = null;
    Bitmap signatureBitmap = null;
	
	
	
	
	
	DatePickerDialog.OnDateSetListener dateListener=new RegistrationDateListener(this);
	
	/**
	 * Collects the distinct regions of one zone in the order first seen. Example: lines "N,A,x",
	 * "N,A,y" and "N,B,z" give [A, B] for zone N.
	 */
	List getRegionsFor(String zone) {
        List regions = new ArrayList();

        for (String line:regionLines) {
            String[] nameTk=line.split(",");
            if (nameTk[0].equals(zone)) {
                if (!regions.contains(nameTk[1])) {
                    regions.add(nameTk[1]);
                }
            }

        }
        return  regions;
    }
    /**
     * zone holds the last zone added, so runs of lines with the same zone skip the contains scan.
     * The scan still catches a zone that reappears later, and the list keeps file order.
     */
    List getZones() {
        List zones = new ArrayList();
       String zone="";

        for (String line:regionLines) {
            String[] nameTk=line.split(",");
            if (!zone.equals(nameTk[0])) {
                if (!zones.contains(nameTk[0])) {
                    zones.add(zone=nameTk[0]);
                }
            }

        }
        return  zones;
    }

    /**
     * Returns the distinct districts whose zone and region both match, in file order; an unknown
     * pair yields an empty list.
     */
    List getDistricts(String zone, String region) {
        List dists = new ArrayList();

        for (String line:regionLines) {
            String[] nameTk=line.split(",");
            if (nameTk[0].equals(zone) && nameTk[1].equals(region)) {
                if (!dists.contains(nameTk[2])) {
                    dists.add(nameTk[2]);
                }
            }

        }
        return  dists;
    }
    @Override
	public void onRequestError(Exception e, int reqCode) {
		// Shows the failure and clears the progress that showProgressMessage started.
		showErrorMessage(e.getMessage());
		hideProgress();
	}

	@Override
	public void onResponse(String response, int reqCode) {

		hideProgress();

		try {
			// A missing RESPONSE element, or any missing key below, raises JSONException, which
			// the catch turns into an error message.
			JSONObject resp= org.json.XML.toJSONObject(response)
					.getJSONObject("RESPONSE");

			// Code 111 answers the registration submission.
			if (reqCode == 111) {
				String status = resp.getString("STATUS");
				if (status.equals("SUCCESS")) {
					PrefsHelper.setRegistered(this, true);
					statusLayout.setVisibility(View.VISIBLE);
					registerLayout.setVisibility(View.GONE);
					// TXN_ID and DOB are saved because sendStatusRequest reads both back from
					// preferences. get().toString() accepts the value whether the conversion
					// produced text or a number.
					PrefsHelper.savePref(this, "TXN_ID", resp
							.getJSONObject("PARAMS")
							.get("TXN_ID")
							.toString());
					PrefsHelper.savePref(this, "DOB", dobInput.getText().toString().trim());

					// Chains straight into the status check, so the credentials arrive without a
					// separate tap.
					sendStatusRequest();
				} else {
					showErrorMessage(resp.getString("STATUS"));
				}
			} else if (reqCode == 222) {
				// Code 222 answers the status request built in sendStatusRequest.
				String status = resp.getString("STATUS");
				if (status.equals("SUCCESS")) {
					JSONObject params = resp.getJSONObject("PARAMS");
					// All credentials are stored before the logged-in flag. If any key is missing,
					// the exception comes before setLoggedIn, so the flag is never set without
					// them.
					PrefsHelper.setTerminalId(this,params.getString("TID"));
					PrefsHelper.setSecureId(this, params.getString("SecureID"));
					PrefsHelper.setSecurePassword(this, params.getString("SecurePassword"));

					PrefsHelper.setLoginUserId(this, params.getString("LogInUserID"));
					PrefsHelper.savePassword(this, params.get("LogInPassword").toString());
					
					PrefsHelper.setLoggedIn(this, true);
					
					Intent login=new Intent(this, ActivateActivity.class);
					startActivity(login);
					finish();
					
				} else {
					showErrorMessage(resp.getString("STATUS"));
				}
			}

		} catch (org.json.JSONException e) {
			e.printStackTrace();
			showErrorMessage(e.getMessage());
		}
	}

	@Override
	public void showProgressMessage(int reqCode) {

		// Any code other than 111 is shown as a status check.
		if (reqCode == 111) {
			showProgress(getString(R.string.msgRegistering));

		} else {
			showProgress(getString(R.string.msgCheckingStatus));
		}
	}

	void setupTermsLink() {
		String linkText = getString(R.string.strAccept);

		// Transform the HTML code
		Spanned htmlcode = Html.fromHtml(linkText);
		
		// Create a new object with the HTML code
		SpannableString spannable = new SpannableString(htmlcode);
		// Makes the "Terms and Reference" text in the rendered HTML clickable through
		// TermsClickListener. LinkMovementMethod below lets the checkbox pass taps to that span.
		AppUtils.applyLinkStyle(spannable, new TermsClickListener(this), "Terms and Reference");	
		
		acceptCheckBox.setText(spannable);
		acceptCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Each capture returns a URI string in the "data_uri" extra. The image is decoded with a
        // 300 by 300 target, shown and kept in its field. With no result data or no extras, the
        // previous image stays.
        if (requestCode == photoIdRequestCode && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try {
                    photoIdBitmap = AppUtils.decodeScaledUri(this, extras.getString("data_uri"), 300, 300);
                    photoIdImage.setImageBitmap(photoIdBitmap);
                } catch (FileNotFoundException e) {
                    // A URI that cannot be opened shows a toast instead of ending the screen.
                    AppUtils.showToast(this, R.string.errorImagePic);
                    e.printStackTrace();
                }
            }
        } else if (requestCode == photoId2RequestCode && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try {
                    photoId2Bitmap = AppUtils.decodeScaledUri(this, extras.getString("data_uri"), 300, 300);
                    photoId2Image.setImageBitmap(photoId2Bitmap);
                } catch (FileNotFoundException e) {
                    AppUtils.showToast(this, R.string.errorImagePic);
                    e.printStackTrace();
                }
            }
        } else if (requestCode == signatureRequestCode && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                try {
                    signatureBitmap = AppUtils.decodeScaledUri(this, extras.getString("data_uri"), 300, 300);
                    signatureImage.setImageBitmap(signatureBitmap);
                } catch (FileNotFoundException e) {
                    AppUtils.showToast(this, R.string.errorSignatureCapture);
                    e.printStackTrace();
                }
            }
        }

    }

    void loadRegionList() {
        // Arrays.asList gives a fixed-size list, which the lookups only read.
        regionLines = Arrays.asList(AppUtils.readAssetText("region_list.txt", this).split("\n"));

    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		acceptCheckBox = (CheckBox) findViewById(R.id.checkBoxAccept);
		registerLayout = (LinearLayout) findViewById(R.id.linearLayoutRegister);
		statusLayout = (LinearLayout) findViewById(R.id.linearLayoutStatus);

		// A device that is both registered and logged in goes straight to ActivateActivity, and
		// none of the setup below runs.
		if (PrefsHelper.isRegistered(this) && PrefsHelper.isLoggedIn(this)) {

			Intent login = new Intent(this, ActivateActivity.class);
			startActivity(login);
			finish();

		} else {
			boolean registered = PrefsHelper.isRegistered(this);

			// Registered but not yet logged in: the status panel replaces the form.
			if (registered) {
				statusLayout.setVisibility(View.VISIBLE);
				registerLayout.setVisibility(View.GONE);
			}

			versionCode = AppUtils.getVersionLabel(this);

			photoIdImage = (ImageView) findViewById(R.id.imageViewPhotoId);
			photoId2Image = (ImageView) findViewById(R.id.imageViewPhotoId2);
			signatureImage = (ImageView) findViewById(R.id.imageViewSignature);
			
			// Mandatory fields
			// Identification aspect
			((TextViewRoboto) findViewById(R.id.textViewPhotoId)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewSignature)).setMandatory(true);
			
			//Basic information aspect
			((TextViewRoboto) findViewById(R.id.textViewFirst)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewLast)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewMobile1)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewRegion)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewDistrict)).setMandatory(true);
            ((TextViewRoboto) findViewById(R.id.textViewDob)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewIdCardType)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewIdCardNumber)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewAddress1)).setMandatory(true);
			((TextViewRoboto) findViewById(R.id.textViewSalesPerson)).setMandatory(true);
			
			// Inputs
			firstNameInput = (EditText) findViewById(R.id.editTextFirst);
			lastNameInput=(EditText)findViewById(R.id.editTextLast);
			mobile1Input=(EditText)findViewById(R.id.editTextMobile1);
			mobile2Input=(EditText)findViewById(R.id.editTextMobile2);
			dobInput=(EditText)findViewById(R.id.editTextDob);
			cardTypeSpinner = (Spinner)findViewById(R.id.spinnerCardType);
			cardNumberInput = (EditText)findViewById(R.id.editTextCardNumber);
			address1Input=(EditText)findViewById(R.id.editTextAddress1);
			address2Input=(EditText)findViewById(R.id.editTextAddress2);
			salesPersonInput=(EditText)findViewById(R.id.editTextSalesPerson);
			salesmanPhoneInput = (EditText)findViewById(R.id.editTextSalesmanPhoneNo);
			param2Input=(EditText)findViewById(R.id.editTextParam2);
			param3Input=(EditText)findViewById(R.id.editTextParam3);
			param4Input=(EditText)findViewById(R.id.editTextParam4);
			param5Input=(EditText)findViewById(R.id.editTextParam5);
            zoneSpinner = (Spinner)findViewById(R.id.spinnerZone);
            districtSpinner = (Spinner)findViewById(R.id.spinnerDistrict);
            regionSpinner = (Spinner)findViewById(R.id.spinnerRegion);

			findViewById(R.id.buttonCheckStatus).setOnClickListener(new RegistrationRefreshListener(this));
			
			dobCalendar = Calendar.getInstance();
			// The date picker starts twenty years before today, on January 1.
			dobCalendar.add(Calendar.YEAR, -20);
			selectedYear = dobCalendar.get(Calendar.YEAR);
			selectedMonth = 0;
			selectedDay = 1;
			
			// Not focusable by touch, so a tap runs the click listener instead of opening the
			// keyboard.
			dobInput.setFocusableInTouchMode(false);			
			dobInput.setOnClickListener(new DatePickerClickListener(this));			
			
			photoIdImage.setOnClickListener(new PhotoIdPickListener(this));
			photoId2Image.setOnClickListener(new PhotoIdPick2Listener(this));
			signatureImage.setOnClickListener(new SignatureCaptureListener(this));
			
			findViewById(R.id.buttonRegister).setOnClickListener(new RegistrationSubmitListener(this));
		
			// The key is set only on this path, not when the early exit above is taken.
			PrefsHelper.setCryptKey(this, "m@x(");
            // Must run before getZones, which reads regionLines.
            loadRegionList();
            ArrayAdapter<String> zoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getZones());
            zoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Once it has an adapter, the spinner reports its first selection to onItemSelected,
            // which fills the regions and then the districts.
            zoneSpinner.setAdapter(zoneAdapter);
            zoneSpinner.setOnItemSelectedListener(this);
			regionSpinner.setOnItemSelectedListener(this);
			setupTermsLink();
			
		}
	}
	
	void sendStatusRequest() {
		// The reqStatus asset is a format template; its placeholders must follow the order user
		// name, version, TXN_ID, device id, DOB.
		String rawTemplate = AppUtils.readAssetText("reqStatus", this);
		String deviceId = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		String statusRequest = String.format(rawTemplate,
				PrefsHelper.getUserName(this), versionCode, PrefsHelper.getPref(this, "TXN_ID"),
				deviceId, PrefsHelper.getPref(this, "DOB"));

		Bundle args = new Bundle();
		args.putString("xml", statusRequest);
		
		// Code 222 routes the reply to the credential branch of onResponse; the listener is set
		// before execute.
		serverRequest = new HttpTask(this , primaryUrl,
				args, 222,
				RequestMethod.POST_XML);

		serverRequest.setListener(this);
		serverRequest.execute();
	
	}
	

	@Override
	protected void onDestroy() {
		// Frees the bitmaps' pixel memory when the screen is destroyed.
		if (photoIdBitmap != null) photoIdBitmap.recycle();
		if (photoId2Bitmap != null) photoId2Bitmap.recycle();
		if (signatureBitmap != null) signatureBitmap.recycle();
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A new zone rebuilds the region list. The new region adapter then reports its own first
		// selection, which rebuilds the districts.
		if (parent == zoneSpinner) {
			ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getRegionsFor(zoneSpinner.getSelectedItem().toString()));
			regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			regionSpinner.setAdapter(regionAdapter);
		} else  if (parent == regionSpinner) {
			// Districts are filtered by both the current zone and the current region.
			ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getDistricts(zoneSpinner.getSelectedItem().toString(), regionSpinner.getSelectedItem().toString()));
			distAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			districtSpinner.setAdapter(distAdapter);			
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

    @Override
    public void onProgress(String message, int reqCode) {

    }
	
}
