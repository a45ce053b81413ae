package com.zalnera.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of PPTVPlayerItem.
 */
final class PlayerItemCreator implements Parcelable.Creator<PPTVPlayerItem> {

    @Override
    public PPTVPlayerItem createFromParcel(Parcel in) {
        // The byte argument selects the package constructor that reads the parcel.
        return new PPTVPlayerItem(in, (byte) 0);
    }

    @Override
    public PPTVPlayerItem[] newArray(int size) {
        return new PPTVPlayerItem[size];
    }
}
