/*
 * Gives each stored setting a fixed key and reads or writes it through a fresh CryptoPrefs built
 * with the current static crypt key. Text values default to "" and flags to false when nothing is
 * stored. Changing the key with setCryptKey affects every later call. Entries written under
 * another key can no longer be found, because the stored keys are themselves encrypted. Every
 * write uses commit, so the value is stored by the time the call returns.
 */
package com.meldedor.smartmalipo.c;

import android.content.Context;

/**
 * Every value the screens keep, stored through CryptoPrefs. The crypt key defaults to the one
 * every screen sets, so values read back before any screen has set it, after a restart too.
 */
public class PrefsHelper {
	private static String cryptKey = "m@x(";

	/**
	 * The context argument is not used; the key lives in a static field, so it applies to every
	 * later call in the process.
	 */
	public static void setCryptKey(Context context, String key) {
		cryptKey = key;
	}

	/**
	 * Each new CryptoPrefs also resets its static key, so every read and write uses the key
	 * current at the moment of the call.
	 */
	private static CryptoPrefs prefs(Context context) {
		return new CryptoPrefs(context, cryptKey);
	}

	public static void savePref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * An empty result stands both for a missing entry and for a stored empty value, so callers
	 * cannot tell the two apart.
	 */
	public static String getPref(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	private static void saveFlag(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	private static boolean getFlag(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	/** The agent id is the retailer code stored on activation. */
	public static void setRetailerCode(Context context, String code) {
		savePref(context, "AGENT_ID", code);
	}

	public static String getAgentId(Context context) {
		return getPref(context, "AGENT_ID");
	}

	public static void setLoginUserId(Context context, String userName) {
		savePref(context, "USER_NAME", userName);
	}

	public static String getUserName(Context context) {
		return getPref(context, "USER_NAME");
	}

	public static void savePassword(Context context, String password) {
		savePref(context, "PASSWORD", password);
	}

	public static String getPassword(Context context) {
		return getPref(context, "PASSWORD");
	}

	public static void setTerminalId(Context context, String terminalId) {
		savePref(context, "TERMINAL_ID", terminalId);
	}

	public static String getTerminalId(Context context) {
		return getPref(context, "TERMINAL_ID");
	}

	public static void setSecureId(Context context, String secureId) {
		savePref(context, "SECURE_ID", secureId);
	}

	public static String getSecureId(Context context) {
		return getPref(context, "SECURE_ID");
	}

	/**
	 * SECURE_PASSWORD has only a setter here; reading it back takes getPref with that key.
	 */
	public static void setSecurePassword(Context context, String securePassword) {
		savePref(context, "SECURE_PASSWORD", securePassword);
	}

	public static void saveBalance(Context context, String balance) {
		savePref(context, "BALANCE", balance);
	}

	public static String getBalance(Context context) {
		return getPref(context, "BALANCE");
	}

	public static void setRemember(Context context, boolean remember) {
		saveFlag(context, "REMEMBER", remember);
	}

	public static boolean isRemembered(Context context) {
		return getFlag(context, "REMEMBER");
	}

	/**
	 * ACTIVATED is a separate flag from AGENT_ID, so storing a retailer code does not set it.
	 */
	public static void setActivated(Context context, boolean activated) {
		saveFlag(context, "ACTIVATED", activated);
	}

	public static boolean isActivated(Context context) {
		return getFlag(context, "ACTIVATED");
	}

	/** Registration or account connection sent; its status may still be pending. */
	public static void setRegistered(Context context, boolean registered) {
		saveFlag(context, "REGISTERED", registered);
	}

	public static boolean isRegistered(Context context) {
		return getFlag(context, "REGISTERED");
	}

	/** The status came back SUCCESS and the credentials are stored: on to Login. */
	public static void setLoggedIn(Context context, boolean loggedIn) {
		saveFlag(context, "LOGGED_IN", loggedIn);
	}

	public static boolean isLoggedIn(Context context) {
		return getFlag(context, "LOGGED_IN");
	}
}
