/*
 * Bundles an optional list of URL strings with optional CAD media data and writes both to a
 * Parcel, and CREATOR reads the two parts back in the same order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EnhancedContentData(
    val spinseItemUrls: List<String>? = null,
    val cad: CADMediaData? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0
    /**
     * writeStringList handles a null list on its own, but cad needs an explicit 1 or 0 flag so the
     * reader knows whether to call CADMediaData.CREATOR or return null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.let { dest ->
        dest.writeStringList(spinseItemUrls)
        cad?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnhancedContentData> {
            override fun createFromParcel(parcel: Parcel): EnhancedContentData = parcel.let { src ->
                EnhancedContentData(
                    src.createStringArrayList(),
                    if (src.readInt() != 0)
                        CADMediaData.CREATOR.createFromParcel(src)
                    else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<EnhancedContentData>(size)

        }
    }
}
