/*
 * Turns an object into ContentValues for a database row.
 */
package com.zalrano.lib.database.sql;

import android.content.ContentValues;

import com.zalrano.lib.core.Conversionable;

public interface ContentValueConversionable extends Conversionable{
	public ContentValues convert();
}
