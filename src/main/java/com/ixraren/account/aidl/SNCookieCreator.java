/*
 * Parcelable creator that rebuilds SNCookie objects from a Parcel and allocates SNCookie arrays.
 */
package com.ixraren.account.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for SNCookie
 */
final class SNCookieCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SNCookie(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returning SNCookie[] lets callers cast the result to the concrete array type.
        return new SNCookie[size];
    }
}
