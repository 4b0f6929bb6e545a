/*
 * Holds an address that can travel in a Parcel or be serialized, and turns it into a checkout
 * AddressData, a formatted display string or a LocationModel. Coordinates live in geoLocation as
 * one "lat, lon" string: setGeoLocation writes that form, and getLatitude and getLongitude split
 * it on the comma. Before copying fields, toLocationModel geocodes the street, town and state when
 * that string is empty or reads 0.0 for both parts. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.melraren.api.data

import android.content.Context
import android.location.Geocoder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.request.LocationModel
import com.melraren.api.util.StateCodeMaps
import com.melraren.mobile.android.util.AddressFormatter
import java.io.IOException
import java.io.Serializable

data class AddressGpl(
    var hybrisPk: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var town: String? = null,
    var state: String? = null,
    var postalCode: String? = null,
    var country: String? = null,
    var owner: String? = null,
    var geoLocation: String? = null,
    var nickname: String? = null,
    var isLocation: Boolean? = null,
    var companyName1: String? = null,
    var addressType: Int? = null
) : Parcelable, Serializable {

    /**
     * Reads fields in the exact order writeToParcel writes them; isLocation comes back from a
     * byte, so null returns as false, and a null addressType, written as -1, returns as -1.
     */
    constructor(parcel: Parcel) : this(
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
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt()
    )

    /**
     * Uses the "lat, lon" form, with comma and space, that the two-character skip in getLongitude
     * relies on.
     */
    fun setGeoLocation(lat: Double, lon: Double) {
        geoLocation = "$lat, $lon"
    }

    /**
     * Asks the platform Geocoder for at most one match on "address1, town, state" and overwrites
     * geoLocation only if that match has both coordinates; with no match or an IOException,
     * geoLocation is left unchanged.
     */
    private fun geocodeAddress(context: Context) {
        val geoCoder = Geocoder(context)
        try {
            val result = geoCoder.getFromLocationName(
                "$address1, $town, $state",
                1
            )
            if (result != null && result.size > 0) {
                val address = result[0]
                if (address != null && address.hasLatitude() && address.hasLongitude()) {
                    geoLocation = "${address.latitude}, ${address.longitude}"
                }

            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getAddress(): AddressData {
        val addressData = AddressData()
        addressData.address1 = address1
        addressData.address2 = address2
        addressData.city = town
        addressData.state = state
        addressData.postalcode = postalCode
        addressData.country = country
        return addressData
    }

    /**
     * Expects a comma in geoLocation. Returns the empty string when geoLocation is null or has no comma.
     */
    fun getLatitude(): String {
        // For "34.33, -1.45" the comma is at index 5, giving "34.33".
        if (geoLocation != null && geoLocation!!.contains(",")) {

            // return lat ("34.33")
            return geoLocation!!.substring(0, geoLocation!!.indexOf(","))
        }
        return ""

    }

    /**
     * Skips the comma and one space: for "34.33, -1.45" the comma is at 5, so the result starts at
     * index 7 and is "-1.45"; exactly one space after the comma is expected.
     */
    fun getLongitude(): String {

        if (geoLocation != null && geoLocation!!.contains(",")) {
            // return long ("-1.45")
            return geoLocation!!.substring(
                STRING_OFFSET + geoLocation!!.indexOf(",")
            )
        }
        return ""
    }

    fun toAddress(): String? {

        return AddressFormatter.formatAddress(
            nickname, companyName1, null,
            address1, address2, town, state,
            null, postalCode, country, null
        )
    }

    fun toLocationModel(context: Context): LocationModel {
        // "0.0, 0.0" splits into "0.0" twice and counts as missing, so geocoding is tried; the
        // latitude and longitude copied below are whatever geoLocation holds afterwards.
        if (TextUtils.isEmpty(geoLocation) ||
            getLatitude() == "0.0" && getLongitude() == "0.0"
        ) {
            // no usable geoLocation, try to geocode on the fly
            geocodeAddress(context)
        }
        val locationModel = LocationModel()

        // The key is withheld for PRIMARY_ACCOUNT_ADDRESS_WITHOUT_NICKNAME, and an empty key
        // becomes null below, so pk ends up either non-empty or null.
        if (hybrisPk != null && (addressType != PRIMARY_ACCOUNT_ADDRESS_WITHOUT_NICKNAME)) {
            locationModel.pk = hybrisPk
        }
        if (locationModel.pk.isNullOrEmpty()) {
            locationModel.pk = null
        }

        locationModel.address1 = address1
        locationModel.address2 = address2
        locationModel.city = town
        //"state" can be full name, we need convert back to id. eg MA (Massachusett) instead of Massachusett
        locationModel.state = if (state != null && state!!.length > STRING_OFFSET) StateCodeMaps.stateNameToCode[state] else state

        // Country is always US whatever the country field says; above, a state longer than two
        // characters is looked up in StateCodeMaps, while shorter values pass through unchanged.
        locationModel.country = US

        locationModel.postalcode = postalCode
        locationModel.latitude = getLatitude()
        locationModel.longitude = getLongitude()
        locationModel.nickName = nickname
        locationModel.companyName1 = companyName1
        locationModel.setIsLocation(isLocation ?: false)

        locationModel.setIsFreightForwarder(false)
        return locationModel
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hybrisPk)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(town)
        parcel.writeString(state)
        parcel.writeString(postalCode)
        parcel.writeString(country)
        parcel.writeString(owner)
        parcel.writeString(geoLocation)
        parcel.writeString(nickname)
        parcel.writeByte((if (isLocation == true) 1 else 0).toByte())
        parcel.writeString(companyName1)
        // writeInt needs a primitive, so null is written as -1.
        parcel.writeInt(addressType ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * STRING_OFFSET is both the width of the ", " separator and the longest state value kept
         * as is.
         */
        const val BEGINNING_INDEX = 0
        const val STRING_OFFSET = 2

        const val US = "US"
        const val SHIPPING_ADDRESS_WITH_NICKNAME = 1
        const val SHIPPING_ADDRESS_WITHOUT_NICKNAME = 2
        const val NEW_LOCATION = 3
        const val CURRENT_LOCATION = 4
        const val EXISTING_LOCATION = 0
        const val PRIMARY_ACCOUNT_ADDRESS_WITHOUT_NICKNAME = 6

        /**
         * Rebuilds instances through the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddressGpl> = object : Parcelable.Creator<AddressGpl> {
            override fun createFromParcel(parcel: Parcel): AddressGpl {
                return AddressGpl(parcel)
            }

            override fun newArray(size: Int): Array<AddressGpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
