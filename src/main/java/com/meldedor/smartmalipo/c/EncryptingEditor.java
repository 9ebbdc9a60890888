/*
 * Wraps the editor of CryptoPrefs.prefs so that every key and value is written through
 * CryptoPrefs.encrypt. Each typed put turns its value into a string and stores it with putString,
 * so every entry lands as an encrypted string whatever its type, and readers must decrypt and
 * parse it back. Changes reach storage only on apply or commit, which go straight to the wrapped
 * editor.
 */
package com.meldedor.smartmalipo.c;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class EncryptingEditor implements SharedPreferences.Editor {
	/**
	 * This editor is taken when the wrapper is built, so CryptoPrefs.prefs must already be set by
	 * then.
	 */
	private SharedPreferences.Editor delegate = CryptoPrefs.prefs.edit();

	EncryptingEditor() {
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void apply() {
		delegate.apply();
	}

	public SharedPreferences.Editor clear() {
		delegate.clear();
		return this;
	}

	public boolean commit() {
		return delegate.commit();
	}

	public SharedPreferences.Editor putBoolean(String key, boolean value) {
		delegate.putString(CryptoPrefs.encrypt(key), CryptoPrefs.encrypt(Boolean.toString(value)));

		return this;
	}

	public SharedPreferences.Editor putFloat(String key, float value) {
		delegate.putString(CryptoPrefs.encrypt(key), CryptoPrefs.encrypt(Float.toString(value)));
		return this;
	}

	public SharedPreferences.Editor putInt(String key, int value) {
		delegate.putString(CryptoPrefs.encrypt(key), CryptoPrefs.encrypt(Integer.toString(value)));
		return this;
	}

	public SharedPreferences.Editor putLong(String key, long value) {
		delegate.putString(CryptoPrefs.encrypt(key), CryptoPrefs.encrypt(Long.toString(value)));
		return this;
	}

	public SharedPreferences.Editor putString(String key, String value) {
		delegate.putString(CryptoPrefs.encrypt(key), CryptoPrefs.encrypt(value));
		return this;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
		Set<String> encValues = new HashSet<String>(values.size());
		for (String value : values) {
			encValues.add(CryptoPrefs.encrypt(value));
		}
		// Each member is encrypted on its own into a new set, so the caller's set is left
		// unchanged.
		delegate.putStringSet(CryptoPrefs.encrypt(key), encValues);
		return this;
	}

	public SharedPreferences.Editor remove(String key) {
		delegate.remove(CryptoPrefs.encrypt(key));
		return this;
	}
}
