/*
 * Keeps a single image cache instance. add queues an ImageCacheBean in cache2 under the MD5 of its
 * URL. A worker thread started by the constructor waits while cache2 is empty or paused, then
 * takes one entry out and records its key in cache1. contains is true only for keys that are in
 * cache1 and no longer pending in cache2. pause and resume switch the worker off and on. The
 * cache2 monitor guards the queue and its wakeups, and cache1 has its own lock.
 */
package com.zalrano.lib.cache;

import android.util.Log;
import android.view.View;

import com.zalrano.lib.core.Cache;
import com.zalrano.lib.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Vector;
import java.util.WeakHashMap;

public class ImageCache implements Cache {
	public final static String CACHE_IMAGE_POSTFIX = ".gyc";
	public final static int CACHE_MAX = 20;
	/**
	 * The zero ALL_ON value and the power-of-two flags from 1 to 16 are distinct bits, so they can
	 * be combined with OR.
	 */
	public final static byte CACHE_ALL_ON = 0;
	public final static byte CACHE_ALL_OFF = 1 << 0;
	public final static byte CACHE_LEVEL1_ON = 1 << 1;
	public final static byte CACHE_LEVEL1_OFF = 1 << 2;
	public final static byte CACHE_LEVEL2_ON = 1 << 3;
	public final static byte CACHE_LEVEL2_OFF = 1 << 4;
	private Vector<String> cache1;
	private HashMap<String, CacheBean> cache2;

	private WeakHashMap<String, View> ucache;

	private static ImageCache instance;
	private boolean isPause;

	/**
	 * Each new instance starts its own worker thread, which loops forever.
	 */
	private ImageCache() {
		cache1 = new Vector<String>();
		cache2 = new HashMap<String, CacheBean>(CACHE_MAX);
		ucache = new WeakHashMap<String, View>();
		Thread t = new Thread(new InnerThread());
		t.start();
	}

	/**
	 * The instance is created on the first call and returned on every later call.
	 */
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public void pause() {
		isPause = true;
	}

	public void resume() {
		isPause = false;
		synchronized (cache2) {
			cache2.notifyAll();
		}
	}

	class InnerThread implements Runnable {
		private String key;
		private ImageCacheBean bean;

		@Override
		public void run() {
			while (true) {
				synchronized (cache2) {
					while (cache2.isEmpty()) {
						try {
							cache2.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// While paused, the worker waits once on cache2 until woken by resume's
					// notifyAll or add's notify, and then goes on to take an entry.
					if (isPause && !cache2.isEmpty()) {
						try {
							cache2.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// The worker takes the first key in HashMap iteration order, so entries are
					// not handled in the order they were added.
					key = cache2.keySet().iterator().next();
					bean = (ImageCacheBean) cache2.get(key);
					cache2.remove(key);
				}
				try {
					if (key != null && bean != null) {
						Log.w("ImageCache", "write data to sdcard.....");
						synchronized (cache1) {
							cache1.addElement(key);
						}
					}
				} catch (Exception e) {
					// If an exception is thrown, the entry is put back into cache2 so a later pass
					// retries it.
					e.printStackTrace();
					synchronized (cache2) {
						cache2.put(key, bean);
					}
				} finally {
					// Both fields are cleared so the null check on the next pass never sees the
					// previous entry.
					bean = null;
					key = null;
				}
			}
		}
	}

	/**
	 * Adding the same URL twice replaces the pending entry, because the key is the MD5 of the URL.
	 * A null value throws NullPointerException out of the method, since only
	 * IllegalArgumentException is caught here.
	 */
	public void add(ImageCacheBean value) {
		try {
			if (value == null) {
				throw new NullPointerException("The key can not null.");
			}
			String key = AndroidUtils.md5(value.getUrl());
			synchronized (cache2) {
				cache2.put(key, value);
				cache2.notify();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both branches return null; the cache1 lookup only decides which return is reached.
	 */
	public ImageCacheBean get(String key, String dirPath) {
		try {
			synchronized (cache1) {
				if (cache1.contains(key)) {
					return null;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Locks cache1 and then cache2. For example, a key still waiting in cache2 gives false even if
	 * it is also in cache1.
	 */
	public boolean contains(String key) {
		boolean flag = false;
		synchronized (cache1) {
			synchronized (cache2) {
				flag = cache1.contains(key) && !cache2.containsKey(key);
			}
		}
		return flag;
	}

	/**
	 * Returns the live vector itself, so callers that change it change the cache.
	 */
	public Vector getCacheLevel1() {
		synchronized (cache1) {
			return cache1;
		}
	}

	/**
	 * Synchronizes on the vector being replaced, then swaps in v.
	 */
	public void setCacheLevel1(Vector v) {
		synchronized (cache1) {
			cache1 = v;
		}
	}

	/**
	 * Counts only the entries still waiting for the worker.
	 */
	public int getSize() {
		synchronized (cache2) {
			return cache2.size();
		}
	}
}
