/*
 * Groups a Settings list and a mutable cart of AnonCartItem entries, and can be passed as a
 * Parcelable or Serializable. writeToParcel writes a count and each Settings, then a count and
 * each cart item. The parcel constructor calls readSettings and then readCart to consume that same
 * sequence. Settings must be read first because both lists are read from one shared parcel
 * position.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AnonymousUser(
    val settings: List<Settings> = ArrayList(),
    @JvmField val cart: MutableList<AnonCartItem> = ArrayList()
) : Serializable, Parcelable {

    constructor(parcel: Parcel) : this(
        readSettings(parcel),
        readCart(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(settings.size)
        for (setting in settings) {
            setting.writeToParcel(parcel, flags)
        }
        parcel.writeInt(cart.size)
        for (item in cart) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnonymousUser> {
        override fun createFromParcel(parcel: Parcel): AnonymousUser {
            return AnonymousUser(parcel)
        }

        override fun newArray(size: Int): Array<AnonymousUser?> {
            return arrayOfNulls(size)
        }

        /**
         * Unlike ListFolder, no presence flag is written, so a count of 0 rebuilds an empty list
         * rather than null.
         */
        private fun readSettings(parcel: Parcel): List<Settings> {
            val size = parcel.readInt()
            val settings = ArrayList<Settings>(size)
            for (i in 0 until size) {
                settings.add(Settings.CREATOR.createFromParcel(parcel))
            }
            return settings
        }

        private fun readCart(parcel: Parcel): MutableList<AnonCartItem> {
            val size = parcel.readInt()
            val cart = ArrayList<AnonCartItem>(size)
            for (i in 0 until size) {
                cart.add(AnonCartItem.CREATOR.createFromParcel(parcel))
            }
            return cart
        }
    }
}
