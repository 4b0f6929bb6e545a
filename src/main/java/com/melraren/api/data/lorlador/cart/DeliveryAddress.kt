/*
 * Delivery address model that is both Serializable and Parcelable. It parcels its eight nullable
 * strings in declaration order through writeToParcel and the matching private constructor.
 * toAddress turns the fields into one string through AddressFormatter.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import com.melraren.mobile.android.util.AddressFormatter
import java.io.Serializable

data class DeliveryAddress(
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val companyName1: String? = null,
    val companyName2: String? = null,
    val state: String? = null,
    val country: String? = null,
    val postalcode: String? = null
) : Serializable, Parcelable {
  /**
   * Reads strings in exactly the order writeToParcel writes them, so reordering either side shifts
   * every later field.
   */
  private constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(address1)
    parcel.writeString(address2)
    parcel.writeString(city)
    parcel.writeString(companyName1)
    parcel.writeString(companyName2)
    parcel.writeString(state)
    parcel.writeString(country)
    parcel.writeString(postalcode)
  }

  override fun describeContents() = 0

  /**
   * The company names go before the street lines rather than in declaration order, and null fills
   * the first, eighth and last argument slots.
   */
  fun toAddress(): String {
    return AddressFormatter.formatAddress(
        null,
        companyName1,
        companyName2,
        address1,
        address2,
        city,
        state,
        null,
        postalcode,
        country,
        null)
  }

  class Creator : Parcelable.Creator<DeliveryAddress> {
    override fun createFromParcel(p: Parcel): DeliveryAddress = DeliveryAddress(p)

    override fun newArray(s: Int) = arrayOfNulls<DeliveryAddress?>(s)
  }

  companion object {
    /**
     * Static CREATOR field that Android needs to rebuild instances from a Parcel.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<DeliveryAddress> = Creator()
  }
}
