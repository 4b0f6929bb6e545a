/*
 * Holds three optional analytics values and moves them through an Android Parcel or Java
 * serialization. writeToParcel and createFromParcel must stay in lockstep: two nullable strings,
 * then a presence flag for the nullable Boolean.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Attributes(
     val arsubscriber: String? = null,
     val melrarenTestAcct: String? = null,
     val isCpnUser: Boolean? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(arsubscriber)
    out.writeString(melrarenTestAcct)
    // Parcel has no nullable Boolean, so a leading int marks presence: null writes only 0, true
    // writes 1 then 1, and false writes 1 then 0.
    if (isCpnUser == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (isCpnUser) 1 else 0) }

    }

    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            // Reads must match the write order exactly: arsubscriber, melrarenTestAcct, then the
            // isCpnUser flag pair.
            return Attributes(
                arsubscriber = parcel.readString(),
                melrarenTestAcct = parcel.readString(),
                isCpnUser = when (parcel.readInt()) { 0 -> null; else -> (parcel.readInt() != 0) }

            )
        }

        override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
    }
}
