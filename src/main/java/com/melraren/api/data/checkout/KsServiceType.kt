/*
 * Carries an optional code and type pair as a Parcelable, writing code then type and reading them
 * back in that order, so adding a field means updating writeToParcel and createFromParcel
 * together.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class KsServiceType(
    val code: String? = null,
    val type: String? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KsServiceType> {
        override fun createFromParcel(parcel: Parcel): KsServiceType {
            return KsServiceType(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KsServiceType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KsServiceType> = Creator()
    }
}
