/*
 * Describes a shipping answer made of a list of ship items plus two string fields. They are
 * parcelled as a flagged, counted list followed by the two strings.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RtaShipResponse(
    val items: List<RtaResponseShipItem>? = null,
    val shipType: String? = null,
    val altSolutionSameFlag: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RtaShipResponse> {
            override fun createFromParcel(parcel: Parcel): RtaShipResponse {
                return RtaShipResponse(
                    if (parcel.readInt() == 0) null else mutableListOf<RtaResponseShipItem>().apply {
                        // The count read here is the size that writeToParcel wrote. Each item
                        // consumes its own data before the next one is read.
                        repeat(parcel.readInt()) { add(RtaResponseShipItem.CREATOR.createFromParcel(parcel)) }
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RtaShipResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        items?.let { items ->
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        // These strings come after the list, so createFromParcel reaches them only after every
        // item has been read.
        parcel.writeString(shipType)
        parcel.writeString(altSolutionSameFlag)
    }
}
