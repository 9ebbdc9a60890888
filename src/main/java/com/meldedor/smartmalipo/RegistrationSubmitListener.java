/*
 * Checks the registration form, builds an XML request from an asset template and sends it by HTTP
 * POST. Required fields are checked in form order; the first missing one shows its error and
 * stops. Optional fields are read without checks. The finished message is also written to a
 * download file. An HttpTask with request code 111 is then started, with the registration screen
 * as the listener for its response.
 */
package com.meldedor.smartmalipo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.meldedor.smartmalipo.security.DeviceIdHelper;
import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;

class RegistrationSubmitListener implements View.OnClickListener {
	final RegistrationActivity activity;
	
	RegistrationSubmitListener(RegistrationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onClick(View view) {
		String firstName = activity.firstNameInput.getText().toString().trim();
		if(firstName.equals("")) {
			activity.showErrorResource(R.string.errorFirst);
			return;
		}
		
		String lastName = activity.lastNameInput.getText().toString().trim();
		if(lastName.equals("")) {
			activity.showErrorResource(R.string.errorLast);
			return;
		}
		
		String mobile1 = activity.mobile1Input.getText().toString().trim();
		if(mobile1.equals("")) {
			activity.showErrorResource(R.string.errorMobile1);
			return;
		}
		
		String dob = activity.dobInput.getText().toString().trim();
		if(dob.equals("")) {
			activity.showErrorResource(R.string.errorDob);
			return;
		}
		
		// Spinner text is trimmed and checked too, so an item whose text is blank counts as no
		// card type.
		String cardType = activity.cardTypeSpinner.getSelectedItem().toString().trim();
		if (cardType.equals("")) {
			activity.showErrorResource(R.string.errorCardType);
			return;
		}
		
		String cardNumber =activity.cardNumberInput.getText().toString().trim();
		if(cardNumber.equals("")) {
			activity.showErrorResource(R.string.errorCardNumber);
			return;
		}
		
		// Both photo IDs and the signature must be captured before the request is built.
		if(activity.photoIdBitmap == null) {
			activity.showErrorResource(R.string.errorPhotoId);
			return;
		}
		
		if(activity.photoId2Bitmap == null) {
			activity.showErrorResource(R.string.errorPhotoId2);
			return;
		}
		
		if(activity.signatureBitmap == null) {
			activity.showErrorResource(R.string.errorSignature);
			return;
		}
		
		String address1 = activity.address1Input.getText().toString().trim();
		if(address1.equals("")) {
			activity.showErrorResource(R.string.errorAddress1);
			return;
		}
		
		String salesPerson = activity.salesPersonInput.getText().toString().trim();
		if(salesPerson.equals("")) {
			activity.showErrorResource(R.string.errorSalesPerson);
			return;
		}
		
		// The terms box is checked last, after all required text and images.
		if(!activity.acceptCheckBox.isChecked()) {
			activity.showErrorResource(R.string.errorAccept);
			return;
		}

		String mobile2 = activity.mobile2Input.getText().toString().trim();
		String address2 = activity.address2Input.getText().toString().trim();

		String region = activity.regionSpinner.getSelectedItem().toString().trim();
		String district = activity.districtSpinner.getSelectedItem().toString().trim();
		String salesmanPhone = activity.salesmanPhoneInput.getText().toString().trim();
		String param2 = activity.param2Input.getText().toString().trim();
		String param3 = activity.param3Input.getText().toString().trim();
		String param4 = activity.param4Input.getText().toString().trim();
		String param5 = activity.param5Input.getText().toString().trim();

		// If the device code can't be read, the error is shown but the request is still built and
		// sent with an empty device code.
		String deviceCode = "";
		try {
			deviceCode = DeviceIdHelper.getDeviceId(activity);
		} catch (Exception e) {
			activity.showErrorResource(R.string.errorCodeFailed);
			e.printStackTrace();
		}

		// The telephony device id is sent as its own value, separate from the helper's device
		// code.
		String deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// The template is a format string read from the reqRegister asset. Its placeholders must
		// match the 26 arguments below, in order.
		String xml = AppUtils.readAssetText("reqRegister", activity);
		// User text is HTML-encoded so characters like < and & cannot break the XML; "A&B" becomes
		// "A&amp;B". Agent code, app version, device code, timestamp, device id and image encodings go in
		// unencoded.
		String message = String.format(xml, 
			PrefsHelper.getAgentId(activity),
			activity.versionCode,
			deviceCode,
			"" + System.currentTimeMillis(),
			TextUtils.htmlEncode(firstName),
			TextUtils.htmlEncode(lastName),
			TextUtils.htmlEncode(mobile1),
			TextUtils.htmlEncode(mobile2),
			TextUtils.htmlEncode(region),
			TextUtils.htmlEncode(district),
			TextUtils.htmlEncode(dob),
			TextUtils.htmlEncode(cardType),
			TextUtils.htmlEncode(cardNumber),
			TextUtils.htmlEncode(address1),
			TextUtils.htmlEncode(address2),
			TextUtils.htmlEncode(salesPerson),
			deviceId,
			TextUtils.htmlEncode(salesmanPhone),
			TextUtils.htmlEncode(param2),
			TextUtils.htmlEncode(param3),
			TextUtils.htmlEncode(param4),
			TextUtils.htmlEncode(param5),
			"2015-02-11 10:10:10",
			AppUtils.bitmapToBase64(activity.photoIdBitmap),
			AppUtils.bitmapToBase64(activity.photoId2Bitmap),
			AppUtils.bitmapToBase64(activity.signatureBitmap));
		// A copy of the full message, with the images, is saved as register.txt before sending.
		AppUtils.saveTextToDownloads(activity, message, "register.txt");
		Bundle b = new Bundle();
		b.putString("xml", message);
		// The request is kept in serverRequest, and its listener is set before execute so the
		// result reaches the registration screen.
		activity.serverRequest = new HttpTask(activity, RegistrationActivity.primaryUrl, b, 111, RequestMethod.POST_XML);
		activity.serverRequest.setListener(activity);
		activity.serverRequest.execute();
	}
}
