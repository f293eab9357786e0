/*
 * Adds a conversion to an Android ContentValues map on top of Conversionable.
 */
package com.zalrano.lib.core;

import android.content.ContentValues;

public interface ContentValueConversionable extends Conversionable {
	public ContentValues convert();
}
