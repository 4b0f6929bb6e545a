/*
 * Holds three optional strings and parcels them in the order code, state, result, and
 * createFromParcel reads them back in that same order.
 */
package com.melraren.api.data.authentication

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TokenRequest(
    val code: String? = null,
    val state: String? = null,
    val result: String? = null
) : Serializable, Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeString records null on its own, so these fields need no separate presence flag.
    parcel.writeString(code)
    parcel.writeString(state)
    parcel.writeString(result)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<TokenRequest> {
    override fun createFromParcel(parcel: Parcel): TokenRequest = TokenRequest(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun newArray(size: Int): Array<TokenRequest?> = arrayOfNulls(size)
  }
}
