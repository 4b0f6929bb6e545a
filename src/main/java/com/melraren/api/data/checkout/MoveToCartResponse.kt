/*
 * Holds an optional message and cartID that can travel by Java serialization or in an Android
 * Parcel. In a Parcel they are two strings, message then cartID. createFromParcel reads them back
 * positionally, so writeToParcel and the constructor's argument order must stay aligned.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MoveToCartResponse(val message: String? = null,
                              val cartID: String? = null) : Serializable , Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveToCartResponse> = object : Parcelable.Creator<MoveToCartResponse> {
            override fun createFromParcel(parcel: Parcel) = MoveToCartResponse(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<MoveToCartResponse?> = arrayOfNulls(size)

        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(this.message)
        parcel?.writeString(this.cartID)
    }
}
