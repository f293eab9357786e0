/*
 * Defines the login table schema and writes rows into it through the DatabaseHelper singleton.
 * addData turns an object into ContentValues, stamps lastModified, updates the row whose id
 * matches, and inserts only when no row matched. All of this runs under WRITE_LOCK, and the
 * database is closed before the lock is released.
 */
package com.zalrano.tuding_tv.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalrano.lib.database.sql.ContentValueConversionable;
import com.zalrano.lib.database.sql.DBTable;

import java.util.ArrayList;

public class LoginAccountTable implements DBTable {
	
	public static final String TABLE_NAME = "login";
	
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS login(" +
			"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			" type TEXT NOT NULL, " +
			"account TEXT NOT NULL, " +
			"lastModified LONG);";
	
	public static final String DROP_TABLE = "DROP TABLE if exists login;";
	
	public static final String FIELD_ID = "id";
	public static final String FIELD_ACCOUNT = "account";
	
	public static final String[] COLUMNS = {
		"id",
		"type",
		"account",
		"lastModified",
	};
	
	private DatabaseHelper helper = DatabaseHelper.instance();

	@Override
	public long addData(ContentValueConversionable obj) {
		long id = 0;
		SQLiteDatabase db = null;
		try {
			WRITE_LOCK.lock();
			db = helper.getWritableDatabase();
			
			ContentValues values = obj.convert();
			values.put("lastModified", System.currentTimeMillis());
			
			String whereClause = "id=?";
			String[] whereArgs = {
					values.getAsString("id"),
			};
			// Returns the new row id after an insert, 0 after an update, and -1 if anything
			// throws; insert itself gives -1 if it fails, for example when type or account is
			// missing.
			int count = db.update(TABLE_NAME, values, whereClause, whereArgs);
			if(count == 0) {
				values.put("lastModified", System.currentTimeMillis());
				id = db.insert(TABLE_NAME, null, values);
			}
			
		}catch(Exception e) {
			id = -1;
			
		}finally {
			if(null != db) {
				db.close();
			}
			WRITE_LOCK.unlock();
		}
		return id;
	}

	@Override
	public void addDataArray(ArrayList<ContentValueConversionable> dataArray) {
		
	}
	
}
