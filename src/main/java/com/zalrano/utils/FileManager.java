/*
 * Builds paths under a folder named "tuding" at the external storage root and prepares its cache
 * subfolder there. initProjectDir creates the root and then the cache with mkdir, so the root must
 * exist first. It wipes and recreates the cache when it holds more than five entries, and it
 * always returns false. Every path is rebuilt from Environment on each call.
 */
package com.zalrano.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileManager {
	public final static String PROPERTY_ROOT_DIR_NAME = "root.dir.name";
	public final static String ROOT_DIR_NAME = "tuding";

	public final static String PROPERTY_CACHE_DIR_NAME = "cache.dir.name";
	public final static String CACHE_DIR_NAME = "cache";

	public final static String PROPERTY_LOG_DIR_NAME = "log.dir.name";
	public final static String LOG_DIR_NAME = "log";
	
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; here it only appears in the log line.
	 */
	public final static long CACHE_LIMIT_SIZE = 5 * 1024 * 1024L;

	public static final boolean initProjectDir() {
		File f = new File(getRootDir());
		if (!f.exists()) {
			boolean flag = f.mkdir();
			Log.d(FileManager.class.getSimpleName(), "crete root ->" + flag);
		}
		File cache = new File(getCacheDir());
		if (!cache.exists()) {
			boolean flag = cache.mkdir();
			Log.d(FileManager.class.getSimpleName(), "crete cache ->" + flag);
		}
		// list() is null when the folder could not be made, as when the storage is not there.
		String[] files = cache.list();
		Log.d(FileManager.class.getSimpleName(), "usable ->" + cache.getPath() + "--" + (files == null ? 0 : files.length) + "--" + CACHE_LIMIT_SIZE);
		// The limit counts entries, not bytes: six tiny files trigger a full wipe, while five huge
		// ones do not.
		if (files != null && files.length>5) {
			FileManager.delete(cache);
			cache.mkdir();
		}
		return false;
	}

	public static String getRootDir() {
		return Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR_NAME;
	}

	public static String getLogDir() {
		StringBuilder path = new StringBuilder();
		path.append(getRootDir());
		path.append(File.separator).append(LOG_DIR_NAME);
		return path.toString();
	}

	public static String getCacheDir() {
		StringBuilder path = new StringBuilder();
		path.append(getRootDir());
		path.append(File.separator).append(CACHE_DIR_NAME);
		return path.toString();
	}

	public static final String createCacheFilePath(String url, String storeType) {
		// Example: storeType "img" and url "abc" give <root>/tuding/cache/img_abc; the url is used
		// verbatim, so a slash in it names a subfolder.
		return getCacheDir() + File.separator + storeType + "_" + url;
	}

	/**
	 * Deletes depth first, because File.delete fails on a folder that still has children; failures
	 * are ignored.
	 */
	public static final void delete(File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						delete(child);
					}
				}
			}
			file.delete();
		}
	}

}
