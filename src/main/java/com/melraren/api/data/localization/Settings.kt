/*
 * Wraps a CustomLists value so it can be Java-serialized or sent through an Android Parcel, and
 * hands all parcel writing and reading to CustomLists.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Settings(var customLists: CustomLists = CustomLists()):
    Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        customLists.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Settings> {
        override fun createFromParcel(parcel: Parcel): Settings {
            // Reads the bytes that writeToParcel wrote, so the two methods must stay in step.
            return Settings(CustomLists.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Settings?> {
            return arrayOfNulls(size)
        }
    }
}
