/*
 * Holds sixteen nullable contact and address strings that can move through Java serialization,
 * Gson and Android Parcels. The parcel form is the sixteen strings in constructor order.
 * writeToParcel writes them and Creator reads them back by position, so both methods and the
 * constructor must keep one field order. CREATOR exposes that Creator to the Android framework.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Gson maps countryLongDistanceCode to the JSON key countryCode, and every other field uses its
 * own name. Every default is null, so Kotlin also emits a no-arg constructor that builds an
 * all-null contact.
 */
data class ContactInfoDO(val department: String? = null,
                         val email: String? = null,
                         val fax: String? = null,
                         val firstName: String? = null,
                         val jobTitle: String? = null,
                         val lastName: String? = null,
                         val mobile: String? = null,
                         val phone: String? = null,
                         val phoneExtension: String? = null,
                         @SerializedName("countryCode") val countryLongDistanceCode: String? = null,
                         val pk: String? = null,
                         val isoCode: String? = null,
                         val address1: String? = null,
                         val address2: String? = null,
                         val city: String? = null,
                         val companyName: String? = null) : Serializable, Parcelable {

    /**
     * Parcelable part
     */
    override fun describeContents() = 0

    /**
     * Writes the fields in exactly the constructor order. Adding, removing or reordering a field
     * here without the same change in createFromParcel shifts every later value into the wrong
     * property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(department)
        out.writeString(email)
        out.writeString(fax)
        out.writeString(firstName)
        out.writeString(jobTitle)
        out.writeString(lastName)
        out.writeString(mobile)
        out.writeString(phone)
        out.writeString(phoneExtension)
        out.writeString(countryLongDistanceCode)
        out.writeString(pk)
        out.writeString(isoCode)
        out.writeString(address1)
        out.writeString(address2)
        out.writeString(city)
        out.writeString(companyName)
    }

    class Creator : Parcelable.Creator<ContactInfoDO> {
        override fun createFromParcel(parcel: Parcel): ContactInfoDO {
            // Each readString fills the next parameter, department first through companyName last.
            return ContactInfoDO(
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
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ContactInfoDO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android's Parcel looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfoDO> = Creator()
    }
}
