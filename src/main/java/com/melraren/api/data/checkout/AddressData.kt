package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import com.melraren.mobile.android.util.AddressFormatter
import java.io.Serializable

/**
 * A shipping or billing address as the API sends it. It travels through Parcels in its
 * Serializable form, so adding a property needs no parcel change.
 */
data class AddressData(
    var address1: String? = null,
    var address2: String? = null,
    var companyName1: String? = null,
    var companyName2: String? = null,
    var city: String? = null,
    var country: String? = null,
    var countryName: String? = null,
    var defaultShipAddress: Boolean? = null,
    var distance: Double? = null,
    var firstname: String? = null,
    var geocodeProvider: String? = null,
    var identifier: String? = null,
    var isFreightForwarder: Boolean? = null,
    var isListAssociatedWithAddress: Boolean? = null,
    var isLocation: Boolean? = null,
    var isLocked: Boolean? = null,
    var lastname: String? = null,
    var latitude: Double? = null,
    var liftgate: Boolean? = null,
    var lockType: String? = null,
    var longitude: Double? = null,
    var nickName: String? = null,
    var postalcode: String? = null,
    var primaryAccountAddress: Boolean? = null,
    var state: String? = null,
    var stateName: String? = null,
    var deletable: Boolean? = null,
    var updatable: Boolean? = null,
    // What the user typed, kept beside the verified address until it is deleted.
    var userEnteredAddressData: UserEnteredAddressData? = null,
    // Warnings on an address option, such as why it is unavailable.
    var alerts: Alerts? = null
) : Serializable, Parcelable {

    /** The street, city, state and postal lines, without nickname or company names. */
    fun toAddressOnly(): String = AddressFormatter.formatAddress(
        null, null, null, address1, address2, city, state, null, postalcode, country, countryName
    )

    fun toAddress(): String = AddressFormatter.formatAddress(
        nickName, companyName1, companyName2, address1, address2, city, state, null, postalcode, country, countryName
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressData> = object : Parcelable.Creator<AddressData> {
            override fun createFromParcel(parcel: Parcel): AddressData = parcel.readSerializable() as AddressData

            override fun newArray(size: Int): Array<AddressData?> = arrayOfNulls(size)
        }
    }
}
