/*
 * Parcels export details: an optional nested DestinationCountry, preceded by a 0/1 presence int,
 * then a nullable string.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ExportData (
    val destinationCountry : DestinationCountry? = null,
    val export : String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExportData> {
            override fun createFromParcel(parcel: Parcel): ExportData {
                return ExportData(
                    if(parcel.readInt() == 0) null else DestinationCountry.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ExportData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(destinationCountry == null) out.writeInt(0) else {
            out.writeInt(1)
            destinationCountry.writeToParcel(out, flags)
        }
        out.writeString(export)
    }
}
