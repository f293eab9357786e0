package com.zalrano.tuding_tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalrano.lib.database.sql.SDSQLiteOpenHelper;
import com.zalrano.utils.Program;

public class DatabaseHelper extends SDSQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "zalrano_tuding.db";
	private static final int DATABASE_VERSION = 1;
	private static DatabaseHelper instance;
	
	/**
	 * Built on first call from the application context, so it does not hold on to any Activity.
	 */
	public static DatabaseHelper instance() {
		if (null == instance) {
			instance = new DatabaseHelper(Program.getAppContext());
		}
		return instance;
	}
	
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		instance = this;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// If table creation fails, the error is printed and thrown on, so the database is not
		// marked as version 1 and the next open tries again.
		try {
			db.execSQL(LoginAccountTable.CREATE_TABLE);
		}catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
