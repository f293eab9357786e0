/*
 * Stores itself statically in onCreate; until then instance() returns null and getAppContext
 * throws NullPointerException.
 */
package com.zalrano.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the instance for code that has no context of its own, and prepares the
 * project's directories on the storage at start.
 */
public class Program extends Application {

	private static Program instance;

	public static Program instance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		FileManager.initProjectDir();
	}
}
