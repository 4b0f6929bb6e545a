/*
 * Wraps one optional payload data object so it can be passed in a Parcel or serialized; the parcel
 * holds a presence flag followed, when set, by the nested data's own fields.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class LorlaDorProductPayload(
    val data: LorlaDorProductPayloadData? = null
) : Parcelable, Serializable {
    /**
     * A 0 flag yields null data; otherwise the nested creator reads the bytes that
     * data.writeToParcel produced.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else LorlaDorProductPayloadData.CREATOR.createFromParcel(parcel)
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorlaDorProductPayload> {
            override fun createFromParcel(parcel: Parcel) = LorlaDorProductPayload(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LorlaDorProductPayload>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 flag tells whether the nested data follows
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0
}
