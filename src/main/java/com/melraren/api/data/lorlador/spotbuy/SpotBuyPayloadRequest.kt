/*
 * Carries an account number, a program id and an optional list of SpotBuyItem entries across a
 * Parcel or Java serialization. writeToParcel writes the two strings and then the list, and
 * createFromParcel reads them back in that order, passing each entry to SpotBuyItem's creator.
 */
package com.melraren.api.data.lorlador.spotbuy

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SpotBuyPayloadRequest(
    val accountNumber: String? = null,
    val programId: String? = null,
    val items: List<SpotBuyItem>? = null
): Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<SpotBuyPayloadRequest> {
        override fun createFromParcel(parcel: Parcel): SpotBuyPayloadRequest {
            return SpotBuyPayloadRequest(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else buildList {
                    repeat(parcel.readInt()) {
                        add(SpotBuyItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SpotBuyPayloadRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // The item list is written as a presence flag, its size, then each entry
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(programId)
        if (items == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
