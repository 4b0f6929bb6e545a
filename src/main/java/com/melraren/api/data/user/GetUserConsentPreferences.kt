/*
 * Carries one optional email and can move between components either through Java serialization or
 * as an Android Parcel holding a single string.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class GetUserConsentPreferences(
    val email: String? = null
):Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<GetUserConsentPreferences> {
        override fun createFromParcel(parcel: Parcel): GetUserConsentPreferences {
            return GetUserConsentPreferences(parcel)
        }

        override fun newArray(size: Int): Array<GetUserConsentPreferences?> {
            return arrayOfNulls(size)
        }
    }

     /**
      * Reads back the one string that writeToParcel wrote; a null email returns as null.
      */
     constructor(parcel: Parcel) : this(
         parcel.readString()
    )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }
}
