/*
 * Holds a location record with address, contact, company and type fields, and can be carried as a
 * Parcelable or through Java serialization. toAddress builds a single address string from a few of
 * those fields. writeToParcel and CREATOR share a positional format: eleven strings, isDefault,
 * two strings, isActive, refNo1, validated, notes, comment. A null boolean takes one int and a
 * present one takes two, so adding or reordering a field means changing both sides together.
 */
package com.melraren.api.data.lorlador.program.summary

import android.os.Parcel
import android.os.Parcelable
import com.melraren.mobile.android.util.AddressFormatter
import java.io.Serializable

data class LocationData(
    val locationId: String? = null,
    val locationName: String? = null,
    val address1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val country: String? = null,
    val contactPhone: String? = null,
    val companyName: String? = null,
    val companyId: String? = null,
    val contactName: String? = null,
    val isDefault: Boolean? = null,
    val locationTypeId: String? = null,
    val locationTypeDescription: String? = null,
    val isActive: Boolean? = null,
    val refNo1: String? = null,
    val validated: Boolean? = null,
    val notes: String? = null,
    val comment: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationData> {
            // Arguments are positional, so each read must follow the constructor parameter order
            // and the write order below. Each boolean read consumes one int when null and two ints
            // when a value is present.
            override fun createFromParcel(parcel: Parcel) = LocationData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<LocationData?> = arrayOfNulls(size)
        }
    }

    /**
     * Only address1, city, state and zipCode are passed into the formatter's positional slots.
     * Every other slot, country included, gets null, so the result depends on how AddressFormatter
     * treats those nulls.
     */
    fun toAddress(): String = AddressFormatter.formatAddress(
        null,
        null,
        null,
        address1,
        null,
        city,
        state,
        null,
        zipCode,
        null,
        null
    )

    override fun describeContents(): Int = 0

    /**
     * This write order defines what CREATOR reads back, so one out-of-place write shifts every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locationId)
        parcel.writeString(locationName)
        parcel.writeString(address1)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeString(country)
        parcel.writeString(contactPhone)
        parcel.writeString(companyName)
        parcel.writeString(companyId)
        parcel.writeString(contactName)
        // Nullable booleans: presence flag, followed by the value only when present
        if (isDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        }
        parcel.writeString(locationTypeId)
        parcel.writeString(locationTypeDescription)
        // isActive uses the same flag scheme: null writes a single 0, and true writes 1 then 1.
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        parcel.writeString(refNo1)
        // validated sits between refNo1 and notes; for example, false writes 1 then 0.
        if (validated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (validated) 1 else 0)
        }
        parcel.writeString(notes)
        parcel.writeString(comment)
    }
}
