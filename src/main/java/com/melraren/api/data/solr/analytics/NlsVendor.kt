/*
 * Carries a search term and a status code, both nullable strings, through Parcels or Java
 * serialization. The parcel constructor reads them in the same order writeToParcel writes them.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class NlsVendor(
    val searchTerm: String? = null,
    val statusCode: String? = null,
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * No null flags are needed here, because writeString and readString already round-trip null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchTerm)
        parcel.writeString(statusCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NlsVendor> {
        override fun createFromParcel(parcel: Parcel): NlsVendor {
            return NlsVendor(parcel)
        }

        override fun newArray(size: Int): Array<NlsVendor?> {
            return arrayOfNulls(size)
        }
    }
}
