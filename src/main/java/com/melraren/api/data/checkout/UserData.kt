/*
 * Holds a checkout user's profile, which can be written to an Android Parcel and rebuilt from one,
 * or serialized with Java serialization. writeToParcel and the Parcel constructor work as a pair.
 * Strings are written directly, while each of the three nested objects gets an int flag first: 0
 * means null, and 1 means the object's own parcel data follows. The constructor must read values
 * in exactly the order they were written.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserData(
    val contactAddress: AddressData? = null,
    val currentAccount: String? = null,
    val defaultFulfillment: String? = null,
    val defaultShipAddress: AddressData? = null,
    val email: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val id: String? = null,
    val role: UserRoleData? = null,
    val userStatus: String? = null,

    ) : Serializable, Parcelable {
    /**
     * Any flag other than 0 counts as present, and only then is the nested object read. For
     * example, reading 0 first leaves contactAddress null, and the next value read is
     * currentAccount.
     */
    constructor(parcel: Parcel) : this(
        contactAddress = parcel.let { if (it?.readInt() == 0) null else AddressData.CREATOR.createFromParcel(it) },
        currentAccount = parcel.readString(),
        defaultFulfillment = parcel.readString(),
        defaultShipAddress = parcel.let { if (it?.readInt() == 0) null else AddressData.CREATOR.createFromParcel(it) },
        email = parcel.readString(),
        lastName = parcel.readString(),
        firstName = parcel.readString(),
        id = parcel.readString(),
        role = parcel.let { if (it?.readInt() == 0) null else UserRoleData.CREATOR.createFromParcel(it) },
        userStatus = parcel.readString()
    )

    /**
     * Writes fields in constructor parameter order, so a new field needs its write and its read at
     * the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contactAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(currentAccount)
        parcel.writeString(defaultFulfillment)
        if (defaultShipAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultShipAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        parcel.writeString(id)
        if (role == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            role.writeToParcel(parcel, flags)
        }
        parcel.writeString(userStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            return UserData(parcel)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }
}
