/*
 * Adds nothing to SQLiteOpenHelper but a constructor that passes every argument through, so
 * subclasses still supply onCreate and onUpgrade, which SQLiteOpenHelper leaves abstract.
 */
package com.zalrano.lib.database.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The open helper that the app's databases extend.
 */
public abstract class SDSQLiteOpenHelper extends SQLiteOpenHelper {

	public SDSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
