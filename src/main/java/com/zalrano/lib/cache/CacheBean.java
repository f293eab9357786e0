/*
 * Lets one cache entry type be passed both as a Parcel and through Java serialization.
 */
package com.zalrano.lib.cache;

import android.os.Parcelable;

import java.io.Serializable;

public interface CacheBean extends Parcelable, Serializable {
	
}
