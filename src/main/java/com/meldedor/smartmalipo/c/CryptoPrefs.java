/*
 * Wraps the private "crypto_prefs" SharedPreferences so that keys and values go through encrypt
 * before storage and through decrypt on read. The constructor sets the static preferences and
 * secret key, so all instances and the static helpers use whichever key was constructed last.
 */
package com.meldedor.smartmalipo.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences whose keys and values are stored AES-encrypted as Base64 text, with a key derived
 * (SHA-256) from the crypt key. The same input always encrypts to the same text, so keys can be
 * looked up and removed.
 */
public class CryptoPrefs {
	static SharedPreferences prefs;
	private static SecretKeySpec secretKey;

	public CryptoPrefs(Context context, String cryptKey) {
		prefs = context.getSharedPreferences("crypto_prefs", Context.MODE_PRIVATE);
		try {
			secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
					.digest(cryptKey.getBytes("UTF-8")), "AES");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String encrypt(String value) {
		// A null value stays null rather than being encrypted.
		if (value == null) return null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Throws RuntimeException when the stored text cannot be decoded, for example when it is not
	 * Base64 or its padding does not check out under the current key.
	 */
	static String decrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String getString(String key, String defValue) {
		// A missing entry returns defValue without calling decrypt, so defValue comes back
		// unchanged even when it is null.
		String value = prefs.getString(encrypt(key), null);
		return value == null ? defValue : decrypt(value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		String value = getString(key, null);
		// Under Boolean.parseBoolean, any stored text other than "true" (ignoring case) reads as
		// false.
		return value == null ? defValue : Boolean.parseBoolean(value);
	}

	public SharedPreferences.Editor edit() {
		return new EncryptingEditor();
	}
}
