/*
 * Carries one address component, with long and short names and a list of type strings, and can be
 * serialized by Java or passed as an Android Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AddressComponent(val long_name: String? = null,
                            val short_name: String? = null,
                            val types: List<String>? = null): Serializable, Parcelable {
        /**
         * Reads in the same order that writeToParcel writes: long name, then short name, then the
         * type list.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(long_name)
                parcel.writeString(short_name)
                parcel.writeStringList(types)
        }

        override fun describeContents(): Int {
                // No file descriptors are written, so no content flags are reported.
                return 0
        }

        companion object CREATOR : Parcelable.Creator<AddressComponent> {
                override fun createFromParcel(parcel: Parcel): AddressComponent {
                        return AddressComponent(parcel)
                }

                override fun newArray(size: Int): Array<AddressComponent?> {
                        return arrayOfNulls(size)
                }
        }
}
