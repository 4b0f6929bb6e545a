/*
 * Address details that identify a tax jurisdiction, able to pass through a Parcel or Java
 * serialization. Fields are written and read in declaration order, with the nullable out-of-city
 * flag sitting between districtName and postalCode.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TaxJurisdictionOptionData(
    val city: String? = null,
    val countryCode: String? = null,
    val districtName: String? = null,
    val isOutOfCityFlag: Boolean? = null,
    val postalCode: String? = null,
    val regionCode: String? = null,
    val taxJurisdictionCode: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(countryCode)
        parcel.writeString(districtName)
        // A null flag writes 0, true writes 1 then 1, and false writes 1 then 0. This keeps null
        // distinct from false.
        if (isOutOfCityFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOutOfCityFlag) 1 else 0)
        }
        parcel.writeString(postalCode)
        parcel.writeString(regionCode)
        parcel.writeString(taxJurisdictionCode)
    }

    companion object CREATOR : Parcelable.Creator<TaxJurisdictionOptionData> {
        override fun createFromParcel(parcel: Parcel): TaxJurisdictionOptionData {
            // The arguments are positional, so the reads here follow the constructor order and the
            // write order. The conditional reads the presence int first and reads the value only
            // when that int is nonzero.
            return TaxJurisdictionOptionData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TaxJurisdictionOptionData?> {
            return arrayOfNulls(size)
        }
    }
}
