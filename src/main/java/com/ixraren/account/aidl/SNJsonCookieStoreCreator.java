/*
 * Serves as SNJsonCookieStore.CREATOR, rebuilding instances from a Parcel and allocating typed
 * arrays.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for SNJsonCookieStore
 *
 */
final class SNJsonCookieStoreCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel source) {
		// The byte argument is ignored; it only selects the package-visible constructor, which
		// reads the fields in writeToParcel's order.
		return new SNJsonCookieStore(source, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SNJsonCookieStore[size];
	}

}
