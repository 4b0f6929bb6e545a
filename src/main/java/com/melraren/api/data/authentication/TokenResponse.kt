/*
 * Holds the fields of a token reply and parcels five strings followed by a flagged Long, reading
 * them back in that same order.
 */
package com.melraren.api.data.authentication

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TokenResponse(
    val redirectPath: String? = null,
    val jsessionId: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val idToken: String? = null,
    val expiresIn: Long? = null,
) : Serializable, Parcelable {

  /**
   * True only when the access token has at least one character and the refresh token has a
   * non-whitespace one, so a refresh token of "  " fails while an access token of "  " passes.
   */
  fun accessAndRefreshTokenNotEmpty() = !accessToken.isNullOrEmpty() && !refreshToken.isNullOrBlank()

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(redirectPath)
    parcel.writeString(jsessionId)
    parcel.writeString(accessToken)
    parcel.writeString(refreshToken)
    parcel.writeString(idToken)
    // expiresIn needs a 0/1 flag first because writeLong cannot carry null.
    if (expiresIn == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(expiresIn)
    }
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<TokenResponse> {
    override fun createFromParcel(parcel: Parcel): TokenResponse = TokenResponse(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun newArray(size: Int): Array<TokenResponse?> = arrayOfNulls(size)
  }
}
