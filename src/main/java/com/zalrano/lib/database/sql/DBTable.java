/*
 * Describes a table that takes convertible records one at a time or in a list, with shared column
 * names.
 */
package com.zalrano.lib.database.sql;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public interface DBTable {
	
	public String FIELD_ID = "id";
	public String FIELD_TYPE = "type";
	/** cache record count*/
	public String FIELD_COUNT = "count";
	
	public String FIELD_TIME = "lastModified";
	
	/**
	 * An interface field, so every implementer shares this single read-write lock and the two
	 * locks taken from it.
	 */
	public static final ReentrantReadWriteLock rw = new ReentrantReadWriteLock();
    public static final Lock READ_LOCK = rw.readLock();
    public static final Lock WRITE_LOCK = rw.writeLock();
	/**
	 * @param data data
	 * @return long
	 */
	public long addData(ContentValueConversionable data);
	
	/**
	 * @param array data array
	 */
	public void addDataArray(ArrayList<ContentValueConversionable> array);
}
