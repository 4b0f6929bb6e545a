/*
 * Pairs an optional code with an optional label and writes both to a Parcel, code first, so that
 * CREATOR can read them back by position.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FreightCode(
    val code: String? = null,
    val label: String? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeString(code)
        it.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FreightCode> {
            // Both reads must follow the order used in writeToParcel, or the label would land in
            // code and the code in label.
            override fun createFromParcel(parcel: Parcel): FreightCode = parcel.let { src ->
                FreightCode(
                    src.readString(),
                    src.readString()
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<FreightCode>(size)
        }
    }
}
