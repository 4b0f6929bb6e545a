/*
 * Carries four optional alert strings so they can pass between components either by Java
 * serialization or through an Android Parcel. writeToParcel writes the fields in declaration
 * order, and CREATOR.createFromParcel reads them back into the constructor in that same order, so
 * any added or reordered field must change both.
 */
package com.melraren.api.data.adobe.target

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AlertMboxData(
    val formattedMessage: String? = null,
    val message: String? = null,
    val linkCopy: String? = null,
    val urlString: String? = null
): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formattedMessage)
        dest.writeString(message)
        dest.writeString(linkCopy)
        dest.writeString(urlString)
    }


    companion object CREATOR: Parcelable.Creator<AlertMboxData> {

        override fun createFromParcel(source: Parcel): AlertMboxData {
            return AlertMboxData(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString())
        }

        override fun newArray(size: Int): Array<AlertMboxData?> {
            return arrayOfNulls(size)
        }
    }

}
