/*
 * Pairs an optional id with optional message text and makes the pair parcelable. Alerts uses these
 * pairs for its error, fail, success and warn lists.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BaseMessage(
    val id: String? = null,
    val message: String? = null
) : Serializable, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * id goes before message to match the constructor's read order, and either one may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseMessage> {
            override fun createFromParcel(parcel: Parcel): BaseMessage {
                return BaseMessage(parcel)
            }

            override fun newArray(size: Int): Array<BaseMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
