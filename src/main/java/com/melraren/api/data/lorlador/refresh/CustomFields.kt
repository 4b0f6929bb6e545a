/*
 * Groups six optional text values for department, PO, PO release, project job, requisition name
 * and ship-to attention, and lets them be passed as a Parcel or through Java serialization. Every
 * value is a String, so the parcel form is six writeString calls that six readString calls read
 * back in the same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CustomFields(
        val departmentNumber: String? = null,
        val poNumber: String? = null,
        val poReleaseNumber: String? = null,
        val projectJobNumber: String? = null,
        val requisitionName: String? = null,
        val shipToAttention: String? = null
) : Serializable, Parcelable {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CustomFields> = object : Parcelable.Creator<CustomFields> {

                        override fun createFromParcel(parcel: Parcel): CustomFields {
                                // The order here must mirror writeToParcel exactly. Both sides are
                                // untagged strings, so swapping two lines would quietly put one
                                // value into another field.
                                return CustomFields(
                                        departmentNumber = parcel.readString(),
                                        poNumber = parcel.readString(),
                                        poReleaseNumber = parcel.readString(),
                                        projectJobNumber = parcel.readString(),
                                        requisitionName = parcel.readString(),
                                        shipToAttention = parcel.readString()
                                )
                        }

                        override fun newArray(length: Int): Array<CustomFields?> {
                                return arrayOfNulls(length)
                        }
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Nulls need no presence flag here, because writeString and readString carry null
         * themselves.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(departmentNumber)
                parcel.writeString(poNumber)
                parcel.writeString(poReleaseNumber)
                parcel.writeString(projectJobNumber)
                parcel.writeString(requisitionName)
                parcel.writeString(shipToAttention)
        }
}
