/*
 * Builds a Parcelable.Creator for T from a Parcel extension lambda. Its newArray returns a
 * nullable array of the requested size.
 */
package com.selterel.livecore.data.bean

import android.os.Parcel
import android.os.Parcelable

private inline fun <reified T : Parcelable> createParcel(
        crossinline createFromParcel: Parcel.() -> T?) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel) = source.createFromParcel()
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}
