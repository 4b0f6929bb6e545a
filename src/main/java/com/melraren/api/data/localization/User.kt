/*
 * Holds a user's identifiers, a Settings value and the offline cart items, and can be
 * Java-serialized or flattened to an Android Parcel. writeToParcel writes three strings, then the
 * nested Settings, then the account number, then a count followed by each cart item.
 * createFromParcel reads that same sequence back, so any field that is added or reordered must
 * change both methods together.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class User(var sapId: String = "",
                var hybrisPkId: String = "",
                 var username: String = "",
                var settings: Settings = Settings(),
                var accountNumber: String = "",
                val offlineCartItems: MutableList<OfflineCartItem> = mutableListOf()
):
    Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sapId)
        parcel.writeString(hybrisPkId)
        parcel.writeString(username)
        settings.writeToParcel(parcel, flags)
        parcel.writeString(accountNumber)
        // The count tells the reader how many OfflineCartItem records follow. An empty list writes
        // 0 and reads back as an empty list.
        parcel.writeInt(offlineCartItems.size)
        for (item in offlineCartItems) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            val sapId = parcel.readString()
            val hybrisPkId = parcel.readString()
            val username = parcel.readString()
            val settings = Settings.createFromParcel(parcel)
            val accountNumber = parcel.readString()
            val offlineCartItemCount = parcel.readInt()
            val offlineCartItems = mutableListOf<OfflineCartItem>()
            for (i in 0 until offlineCartItemCount) {
                val offlineCartItem = OfflineCartItem.CREATOR.createFromParcel(parcel)
                offlineCartItems.add(offlineCartItem)
            }
            // The properties are non-null, so writeToParcel never writes a null string here. Each
            // !! throws a NullPointerException if readString returns null.
            return User(
                sapId!!,
                hybrisPkId!!,
                username!!,
                settings,
                accountNumber!!,
                offlineCartItems
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
