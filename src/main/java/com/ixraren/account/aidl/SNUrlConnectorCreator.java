/*
 * Serves as SNUrlConnector.CREATOR, rebuilding instances from a Parcel and allocating typed
 * arrays.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for SNUrlConnector
 *
 */
final class SNUrlConnectorCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		// The byte argument is ignored; it only selects the package-visible constructor, which
		// reads the fields back in writeToParcel's order.
		return new SNUrlConnector(source, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SNUrlConnector[size];
	}

}
