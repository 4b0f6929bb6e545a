package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class StreetViewMetaData(
    val copyright: String? = null,
    val date: String? = null,
    val location: StreetViewMetaDataLocation? = null,
    @field:SerializedName("panoID")
    val panoId: String? = null,
    val status: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreetViewMetaData> {
            // Reads fields in exactly the order writeToParcel writes them, so adding or moving a
            // field means changing both.
            override fun createFromParcel(parcel: Parcel) = StreetViewMetaData(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { StreetViewMetaDataLocation.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<StreetViewMetaData>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(copyright)
        writeString(date)
        location.also {
            // A 0/1 flag comes first so the reader knows whether the location's two doubles
            // follow; a null location writes nothing more.
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        writeString(panoId)
        writeString(status)
    }
}
