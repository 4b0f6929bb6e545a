package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The bins an item is stored in. It travels through Parcels in its Serializable form.
 */
data class BinInfo(
    val bins: List<Bin>? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BinInfo> = object : Parcelable.Creator<BinInfo> {
            override fun createFromParcel(parcel: Parcel): BinInfo = parcel.readSerializable() as BinInfo

            override fun newArray(size: Int): Array<BinInfo?> = arrayOfNulls(size)
        }
    }
}
