/*
 * Parcels an optional list of ConsentPreference entries by handing each entry to
 * ConsentPreference's own writeToParcel and CREATOR. The list travels as a presence flag, then a
 * count, then the entries back to back, and createFromParcel reads that same sequence.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserConsentPreferences(
    val consents: List<ConsentPreference>? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only 0 while an empty one writes 1, 0, so the two stay distinct after
        // a round trip.
        if (consents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(consents.size)
            for (consent in consents) {
                consent.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserConsentPreferences?> =
            object : Parcelable.Creator<UserConsentPreferences?> {
                override fun createFromParcel(parcel: Parcel): UserConsentPreferences {
                    var consents: ArrayList<ConsentPreference>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        consents = ArrayList(size)
                        for (i in 0 until size) {
                            // Each call must consume exactly one entry, since the count read above
                            // sets how many entries are parsed.
                            val consent = ConsentPreference.CREATOR.createFromParcel(parcel)
                            consents.add(consent)
                        }
                    }
                    return UserConsentPreferences(consents)
                }

                override fun newArray(size: Int): Array<UserConsentPreferences?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
