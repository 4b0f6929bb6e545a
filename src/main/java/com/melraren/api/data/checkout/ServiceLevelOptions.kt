/*
 * Holds an optional list of shipping service levels and moves it through Android Parcels or Java
 * serialization. writeToParcel writes a presence flag, then a count, then each element.
 * Creator.createFromParcel reads that sequence back in the same order and hands each element to
 * ShippingServiceLevelData.CREATOR, whose reading must mirror that class's writeToParcel.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ServiceLevelOptions(val serviceLevels: List<ShippingServiceLevelData>? = null):
    Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val itemserviceLevels = serviceLevels
        // A leading 0 marks a null list, 1 a list that follows with its size
        if (itemserviceLevels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(itemserviceLevels.size)
            itemserviceLevels.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class Creator: Parcelable.Creator<ServiceLevelOptions> {
        override fun createFromParcel(parcel: Parcel): ServiceLevelOptions {
            val serviceLevelOptions: ServiceLevelOptions?
            val serviceLevels: List<ShippingServiceLevelData>?

            if (parcel.readInt() == 0) {
                serviceLevels = null
            } else {
                val bufferSize = parcel.readInt()
                // A parcel holding 1, 2 and then two elements gives a two-item list, while an
                // empty list (written as 1, 0) comes back empty rather than null.
                serviceLevels = MutableList(bufferSize) { ShippingServiceLevelData.CREATOR.createFromParcel(parcel) }
            }
            serviceLevelOptions =
                ServiceLevelOptions(serviceLevels)

            return serviceLevelOptions
        }

        override fun newArray(size: Int) = arrayOfNulls<ServiceLevelOptions>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceLevelOptions> = Creator()
    }
}
