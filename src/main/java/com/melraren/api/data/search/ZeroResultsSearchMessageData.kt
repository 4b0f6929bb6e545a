/*
 * Writes nine optional message strings to an Android Parcel and reads them back by position, so
 * that ZeroResultData can embed them in its own parcel.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Messages shown for a search that produced no results.
 */
data class ZeroResultsSearchMessageData(
        val searchParam: String? = null,
        val searchLabel: String? = null,
        val primaryHeading: String? = null,
        val secondaryHeading: String? = null,
        val primarySubHeading: String? = null,
        val secondarySubHeading: String? = null,
        val categoryHeading: String? = null,
        val linkText: String? = null,
        val adaptiveCategoryHeading: String? = null) : Serializable, Parcelable {

    /**
     * Zero declares that no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Fields are written in constructor order, with no flags or names, and writeString accepts
        // null, so missing text comes back as null.
        writeString(searchParam)
        writeString(searchLabel)
        writeString(primaryHeading)
        writeString(secondaryHeading)
        writeString(primarySubHeading)
        writeString(secondarySubHeading)
        writeString(categoryHeading)
        writeString(linkText)
        writeString(adaptiveCategoryHeading)
    }

    companion object {
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZeroResultsSearchMessageData> {
            // Each readString fills the constructor parameter at the same position, so a new field
            // must go at the same index in both methods, or values shift into the wrong
            // properties.
            override fun createFromParcel(parcel: Parcel): ZeroResultsSearchMessageData {
                return ZeroResultsSearchMessageData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            // Used by Parcel to allocate typed arrays, with every element null.
            override fun newArray(size: Int): Array<ZeroResultsSearchMessageData?> = arrayOfNulls(size)
        }
    }
} // end data class ZeroResultsSearchMessageData
