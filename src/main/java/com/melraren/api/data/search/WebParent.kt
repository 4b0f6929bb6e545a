/*
 * A data holder for one record of optional strings and an optional Boolean, which can travel
 * through Java serialization or an Android Parcel. writeToParcel writes the fields in constructor
 * order and createFromParcel reads them back in the same order. Strings rely on Parcel's own null
 * handling. The Boolean needs an explicit flag because it has no nullable parcel form here.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class WebParent(
    val brandName: String? = null,
    val categoryDescription: String? = null,
    val description: String? = null,
    val id: String? = null,
    val imageUrlDetail: String? = null,
    val inCustomCatalog: Boolean? = null,
    val productSku: String? = null,
    val sku: String? = null,
    val webParentChildrenUrl: String? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(brandName)
        out.writeString(categoryDescription)
        out.writeString(description)
        out.writeString(id)
        out.writeString(imageUrlDetail)
        // Presence flag, followed by the value when present
        if (inCustomCatalog == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A null value writes the single int 0. False writes 1 then 0, and true writes 1 then
            // 1.
            out.writeInt(if (inCustomCatalog) 1 else 0)
        }
        out.writeString(productSku)
        out.writeString(sku)
        out.writeString(webParentChildrenUrl)
    }

    companion object CREATOR : Parcelable.Creator<WebParent> {
        override fun createFromParcel(parcel: Parcel): WebParent {
            // For inCustomCatalog, the second readInt runs only when the flag is nonzero. A null
            // value therefore consumes one int and a present value two, which keeps productSku and
            // the later strings aligned.
            return WebParent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebParent?> {
            return arrayOfNulls(size)
        }
    }
}
