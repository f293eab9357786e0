/*
 * Base for Parcelable models. describeContents is fixed at 0, and subclasses supply writeToParcel
 * and readFromParcel. Booleans are written as the int constants 0 and 1.
 */
package com.zalrano.lib.core;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelConversionable implements Parcelable {
	public static final int BOOLEAN_FALSE = 0;
	public static final int BOOLEAN_TRUE =1;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public abstract void writeToParcel(Parcel dest, int flags);

	public abstract void readFromParcel(Parcel p);
}
