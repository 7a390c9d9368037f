/*
 * getInstance keeps one object bound to the application context's preferences file; each save
 * commits before returning, and the loaders read with fixed defaults.
 */
package com.solsavo.scm.calamerica.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file (Constant.SHARED_PREF). loadPreferences gives "" for a key never
 * saved, loadPreferencesBoolean gives false.
 */
public class SharedprefStorage {

	private static SharedprefStorage instance;
	private final SharedPreferences preferences;

	private SharedprefStorage(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(Constant.SHARED_PREF, Context.MODE_PRIVATE);
	}

	public static synchronized SharedprefStorage getInstance(Context context) {
		// A new object is made when none exists or when the application context now returns a
		// different SharedPreferences object than the one held.
		if (instance == null || instance.preferences != context.getApplicationContext()
				.getSharedPreferences(Constant.SHARED_PREF, Context.MODE_PRIVATE)) {
			instance = new SharedprefStorage(context);
		}
		return instance;
	}

	public void savePreferences(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void savePreferences(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void savePreferences(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public String loadPreferences(String key) {
		try {
			return preferences.getString(key, "");
		} catch (ClassCastException e) {
			// A key holding a boolean or number comes back as its text, such as "true" or "42".
			return String.valueOf(preferences.getAll().get(key));
		}
	}

	public boolean loadPreferencesBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public int loadPreferencesInt(String key) {
		// Integer.MIN_VALUE marks a key with no int saved.
		return preferences.getInt(key, Integer.MIN_VALUE);
	}

	public boolean iscontains(String key) {
		return preferences.contains(key);
	}
}
