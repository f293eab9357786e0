/*
 * Keeps byte arrays by string key in a WeakHashMap.
 */
package com.zalrano.lib.cache;

import java.util.HashMap;
import java.util.WeakHashMap;

public class DataCache {
	
	private HashMap<String, String> cache1;
	private WeakHashMap<String, byte[]> cache2 = new WeakHashMap<String, byte[]>();
	
	
	
	/**
	 * The value is cast to byte[], so any other type throws ClassCastException. An entry may
	 * vanish once its key is no longer strongly referenced elsewhere.
	 */
	public synchronized boolean add(String key,Object value) {
		cache2.put(key, (byte[]) value);
		return true;
	}

}
