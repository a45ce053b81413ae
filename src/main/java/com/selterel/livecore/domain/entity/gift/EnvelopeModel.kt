/*
 * Envelope record that can be passed both as Parcelable and as Serializable. writeToParcel writes
 * the seven nullable fields in a fixed order. The Parcel constructor reads them back in that same
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.selterel.livecore.domain.entity.gift

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class EnvelopeModel() : Parcelable, Serializable {
    /**
     * Reads must mirror the order used in writeToParcel. A null value stays null, and as? turns a
     * value of the wrong type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        redEnvelopeId = parcel.readValue(Int::class.java.classLoader) as? Int
        createTime = parcel.readValue(Long::class.java.classLoader) as? Long
        openTime = parcel.readValue(Long::class.java.classLoader) as? Long
        level = parcel.readValue(Int::class.java.classLoader) as? Int
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        money = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    /**
     * Fields default to zero but are nullable, so a null written with writeValue survives the
     * round trip.
     */
    var redEnvelopeId: Int? = 0
    var createTime: Long? = 0
    var openTime: Long? = 0
    var level: Int? = 0
    var status: Int? = 0
    var type: Int? = 0
    var money: Double? = 0.0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(redEnvelopeId)
        parcel.writeValue(createTime)
        parcel.writeValue(openTime)
        parcel.writeValue(level)
        parcel.writeValue(status)
        parcel.writeValue(type)
        parcel.writeValue(money)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnvelopeModel> {
        override fun createFromParcel(parcel: Parcel): EnvelopeModel {
            return EnvelopeModel(parcel)
        }

        override fun newArray(size: Int): Array<EnvelopeModel?> {
            return arrayOfNulls(size)
        }
    }
}
