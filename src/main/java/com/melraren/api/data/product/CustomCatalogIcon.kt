/*
 * Supplies altText and code to the MediaIconData interface, adds a url, and makes all three
 * Parcelable and Serializable. The nested Creator is exposed through the @JvmField CREATOR, the
 * static field Android looks up when unparcelling.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CustomCatalogIcon(
    override val altText: String? = null,
    override val code: String? = null,
    val url: String? = null,
) : Serializable, Parcelable, MediaIconData {
    class Creator : Parcelable.Creator<CustomCatalogIcon> {
        override fun newArray(size: Int): Array<CustomCatalogIcon?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CustomCatalogIcon {
            return CustomCatalogIcon(parcel.readString(), parcel.readString(), parcel.readString())
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order altText, code, url must match the argument order in createFromParcel, since parcel
     * reads are positional.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.altText)
        parcel.writeString(this.code)
        parcel.writeString(this.url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomCatalogIcon> = Creator()
    }
}
