/*
 * Holds a postal address as six nullable strings and can be passed both as Serializable and as
 * Parcelable. writeToParcel writes the fields in a fixed order, and the nested Creator reads them
 * back in that same order, so both lists must change together. CREATOR exposes that Creator under
 * the static field name Android looks up.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable
import java.io.Serializable

/**
 * KS - LorlaDor Address model class.
 */
@Stable
data class KSAddress (

    val city: String? = null,

    val countryCode: String? = null,

    val line1: String? = null,

    val line2: String? = null,

    val postalCode: String? = null,

    val state: String? = null

) : Serializable, Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(city)
        writeString(countryCode)
        writeString(line1)
        writeString(line2)
        writeString(postalCode)
        writeString(state)
    }

    class Creator : Parcelable.Creator<KSAddress> {
        override fun createFromParcel(parcel: Parcel): KSAddress = KSAddress(
            city = parcel.readString(),
            countryCode = parcel.readString(),
            line1 = parcel.readString(),
            line2 = parcel.readString(),
            postalCode = parcel.readString(),
            state = parcel.readString()
        )

        override fun newArray(size: Int): Array<KSAddress?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSAddress> = Creator()
    }
}
