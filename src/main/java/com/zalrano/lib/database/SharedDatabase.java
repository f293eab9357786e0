/*
 * Keeps one shared instance that reads and writes booleans and strings in a single private
 * preferences file. Each call looks the file up again through Program's application context, so
 * the store works only after Program.onCreate has run.
 */
package com.zalrano.lib.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrano.utils.Program;

/**
 * Key-value store over the app's SharedPreferences.
 */
public class SharedDatabase {

	private static final String NAME = "zalrano_shared";
	private static SharedDatabase instance;

	public static synchronized SharedDatabase instance() {
		if (instance == null) {
			instance = new SharedDatabase();
		}
		return instance;
	}

	private SharedPreferences preferences() {
		return Program.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void put(String key, boolean value) {
		// commit writes to disk on the calling thread before it returns, and the same holds for
		// the other writes below.
		preferences().edit().putBoolean(key, value).commit();
	}

	public void put(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public void remove(String key) {
		preferences().edit().remove(key).commit();
	}
}
