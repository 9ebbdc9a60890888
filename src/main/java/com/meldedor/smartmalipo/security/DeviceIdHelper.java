/*
 * Derives a 16-character hex code from the device's identifiers and checks keys as ECDSA
 * signatures over such a code.
 */
package com.meldedor.smartmalipo.security;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The device's activation code and the check of the activation key issued for it.
 */
public class DeviceIdHelper {
	/**
	 * Public half of the vendor's signing key. This one was made for the project and its private
	 * half discarded: no key made from the project passes; a vendor puts its own public key here.
	 */
	private static final String VENDOR_PUBLIC_KEY = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEeGHC9zjSVA2LDT4+"
			+ "0fJzsixS6dflsXfPrrVuuunbSqAIUYW4bLbNG8M1zTfvyAOb/NLHq0iNAG7g4iJJbNJQbQ==";

	/** The first 16 hex digits of SHA-256 of the telephony device id and ANDROID_ID. */
	public static String getDeviceId(Context context) throws Exception {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null telephony id becomes the text "null" in the concatenation, so a code is still
		// produced.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest((tm.getDeviceId() + androidId).getBytes("UTF-8"));
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			// Each of the first 8 digest bytes becomes two uppercase hex digits, 16 characters in
			// all; a negative byte is formatted unsigned, so -1 gives "FF".
			code.append(String.format("%02X", digest[i]));
		}
		return code.toString();
	}

	/** Keys are issued by the vendor: a valid key is its signature of the code (SHA256withECDSA, Base64). */
	public static boolean verifyKey(String code, String key) {
		try {
			Signature check = Signature.getInstance("SHA256withECDSA");
			check.initVerify(KeyFactory.getInstance("EC").generatePublic(
					new X509EncodedKeySpec(Base64.decode(VENDOR_PUBLIC_KEY, Base64.DEFAULT))));
			check.update(code.getBytes("UTF-8"));
			return check.verify(Base64.decode(key, Base64.DEFAULT));
		} catch (Exception e) {
			// Every failure ends here, including key text that is not Base64 or not a well-formed
			// signature, so callers get false instead of an exception.
			return false;
		}
	}
}
