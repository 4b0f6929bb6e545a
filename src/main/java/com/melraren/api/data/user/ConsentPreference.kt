/*
 * Carries one consent key and an optional consent flag, passable as Java Serializable or Android
 * Parcelable, with the parcel layout written and read below.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Consent relate class
 */
data class ConsentPreference(
        val consentKey: String? = null,
        val consent: Boolean? = null) : Serializable, Parcelable {

    /**
     * Parcelable part
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(consentKey)
        // A null consent writes a single 0; a set consent writes presence 1 and then 1 or 0, so
        // false becomes 1,0.
        consent?.let { out.writeInt(1); out.writeInt(if (it) 1 else 0)}
                ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<ConsentPreference> {

        override fun createFromParcel(parcel: Parcel): ConsentPreference {
            return ConsentPreference(
                    parcel.readString(),
                    if (parcel.readInt()==0) null else (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<ConsentPreference?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentPreference> = Creator()
    }
}
