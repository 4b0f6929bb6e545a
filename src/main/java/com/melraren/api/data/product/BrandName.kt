/*
 * Wraps a single optional brand name for Java serialization or Parcelable transport, and converts
 * to a Brand whose other fields stay null; the parcel holds just that one string.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BrandName(
    val name: String? = null
): Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : android.os.Parcelable.Creator<BrandName> {
        override fun createFromParcel(parcel: Parcel): BrandName {
            return parcel.run {
                BrandName(name = readString())
            }
        }

        override fun newArray(size: Int): Array<BrandName?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Brand.toBrandName on the result gives back an equal BrandName, since only name is copied
     * each way.
     */
    fun toBrand(): Brand {
        return Brand(name = name)
    }
}
