/*
 * Writes two values through CryptoPrefs, then reads the raw SharedPreferences file under it to
 * check that no key or value appears in plain form. A second CryptoPrefs built with the same key
 * must read both values back.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldedor.smartmalipo.c.CryptoPrefs;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CryptoPrefsTest {

	@Test
	public void keysAndValuesAreStoredEncryptedAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		new CryptoPrefs(context, "m@x(").edit().putString("TERMINAL_ID", "TZ0001A").putBoolean("REMEMBER", true).commit();
		// Bypasses CryptoPrefs and reads the underlying file directly.
		Map<String, ?> raw = context.getSharedPreferences("crypto_prefs", Context.MODE_PRIVATE).getAll();
		// Exactly one stored entry per key written, with nothing extra.
		assertEquals(2, raw.size());
		for (Map.Entry<String, ?> entry : raw.entrySet()) {
			assertFalse(entry.getKey().contains("TERMINAL_ID") || entry.getKey().contains("REMEMBER"));
			assertFalse(entry.getValue().toString().contains("TZ0001A") || entry.getValue().toString().contains("true"));
		}
		// A new instance, so the values come from the committed file and not from the first
		// object.
		CryptoPrefs prefs = new CryptoPrefs(context, "m@x(");
		assertEquals("TZ0001A", prefs.getString("TERMINAL_ID", ""));
		assertTrue(prefs.getBoolean("REMEMBER", false));
	}
}
