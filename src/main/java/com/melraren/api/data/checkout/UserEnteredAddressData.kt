/*
 * Carries one address entered during checkout as thirteen nullable strings and can be sent as a
 * Parcel or through Java serialization. writeToParcel writes the fields in declaration order. The
 * CREATOR rebuilds an instance by reading them back in that same order into the positional
 * constructor, so the two lists must stay aligned.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserEnteredAddressData(
    val address1: String? = null,
    val address2: String? = null,
    val addressAsString: String? = null,
    val addressPk: String? = null,
    val city: String? = null,
    val company: String? = null,
    val company2: String? = null,
    val country: String? = null,
    val fullAddressAsString: String? = null,
    val region: String? = null,
    val state: String? = null,
    val userEnteredAddressPk: String? = null,
    val zipCode: String? = null
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each writeString takes null, so an absent field travels as null and comes back as null.
     * Adding, removing or reordering a line here needs the same change in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address1)
        dest.writeString(address2)
        dest.writeString(addressAsString)
        dest.writeString(addressPk)
        dest.writeString(city)
        dest.writeString(company)
        dest.writeString(company2)
        dest.writeString(country)
        dest.writeString(fullAddressAsString)
        dest.writeString(region)
        dest.writeString(state)
        dest.writeString(userEnteredAddressPk)
        dest.writeString(zipCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEnteredAddressData> = object : Parcelable.Creator<UserEnteredAddressData> {
            // Arguments are positional: the first readString fills address1 and the thirteenth
            // fills zipCode, mirroring writeToParcel one for one.
            override fun createFromParcel(source: Parcel): UserEnteredAddressData = UserEnteredAddressData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<UserEnteredAddressData?> = arrayOfNulls(size)
        }
    }
}
