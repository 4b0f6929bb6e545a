/*
 * Carries an optional list of messages and an optional type label through a Parcel or by Java
 * serialization.
 */
package com.melraren.api.data.login

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AdaptiveMessage(
    val messages: List<String>? = null,
    val type: String? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as a marker that createStringArrayList reads back as null, so an
        // absent list stays absent instead of becoming empty.
        dest.writeStringList(messages)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdaptiveMessage?> =
            object : Parcelable.Creator<AdaptiveMessage?> {
                // Reads the list first and the type second, which is the order they were written.
                override fun createFromParcel(parcel: Parcel): AdaptiveMessage? {
                    return AdaptiveMessage(
                        messages = parcel.createStringArrayList(),
                        type = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AdaptiveMessage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
