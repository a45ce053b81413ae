/*
 * Holds the fields describing one zipped animation (icon, zip url, key, cache path, download flag)
 * so it can be passed as a Parcelable and ordered by priority. Sorting a collection of these puts
 * the smallest priority value first, because compareTo delegates to a plain subtraction. The ready
 * flag sits outside the constructor and outside equals and hashCode, so two entities that differ
 * only in readiness compare equal.
 */
package com.selterel.livecore.animload.entity

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.NonNull

class AnimEntity(private var zipIcon: String? = null, private var zipUrl: String? = null,
                 private var key: String? = null, private var priority: Int = 999,
                 private var cachePath: String? = null, private var download: Boolean = false) : Parcelable,Comparable<AnimEntity> {

    /**
     * Reads the fields in the exact order writeToParcel writes them (key, priority, zipUrl,
     * zipIcon, cachePath, download, ready), which differs from the constructor's parameter order;
     * changing either side alone would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString()
        priority = parcel.readInt()
        zipUrl = parcel.readString()
        zipIcon = parcel.readString()
        cachePath = parcel.readString()
        download = parcel.readByte() != 0.toByte()
        mReady = parcel.readByte() != 0.toByte()
    }

    override fun compareTo(other: AnimEntity): Int {
        return compareWithPriority(other)
    }

    /**
     * 权重，数值越低权重越高
     */
    fun compareWithPriority(@NonNull other: AnimEntity): Int {
        // Priorities 1 and 999 give -998, so the entity with 1 sorts first; a default entity has
        // 999.
        return priority - other.priority
    }

    /**
     * Starts true, and only the Parcel constructor changes it; that constructor's body runs after
     * the primary constructor's initializers, so the parceled value wins.
     */
    private var mReady = true

    fun getZipIcon():String?{
        return zipIcon
    }

    fun getZipUrl():String?{
        return zipUrl
    }

    fun getKey():String?{
        return key
    }

    fun getCachePath():String?{
        return cachePath
    }

    fun getDownload():Boolean{
        return download
    }

    fun isReady():Boolean{
        return mReady
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimEntity) return false
        return zipIcon == other.zipIcon && zipUrl == other.zipUrl && key == other.key && priority == other.priority && cachePath == other.cachePath && download == other.download
    }

    override fun hashCode(): Int {
        var result = zipIcon?.hashCode() ?: 0
        result = 31 * result + (zipUrl?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (cachePath?.hashCode() ?: 0)
        result = 31 * result + (if (download) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AnimEntity(zipIcon=$zipIcon, zipUrl=$zipUrl, key=$key, priority=$priority, cachePath=$cachePath, download=$download)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(priority)
        parcel.writeString(zipUrl)
        parcel.writeString(zipIcon)
        parcel.writeString(cachePath)
        parcel.writeByte(if (download) 1 else 0)
        parcel.writeByte(if (mReady) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimEntity> = object : Parcelable.Creator<AnimEntity> {
            override fun createFromParcel(parcel: Parcel): AnimEntity {
                return AnimEntity(parcel)
            }

            override fun newArray(size: Int): Array<AnimEntity?> {
                return arrayOfNulls(size)
            }
        }
    }


}
