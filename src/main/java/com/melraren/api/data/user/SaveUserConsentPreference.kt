/*
 * Flattens one consent choice (an email, a consent key and an optional boolean) into an Android
 * Parcel and back. writeToParcel and CREATOR.createFromParcel share one positional order: email,
 * then consentKey, then consent as a presence flag followed by its value.
 */
package com.melraren.api.data.user

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SaveUserConsentPreference(
    val email: String? = null,
    val consentKey: String? = null,
    val consent: Boolean? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(consentKey)
        // A null consent writes a single 0; otherwise 1 is written and then the value, so false
        // becomes 1, 0 and true becomes 1, 1.
        if (consent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (consent) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveUserConsentPreference?> =
            object : Parcelable.Creator<SaveUserConsentPreference?> {
                override fun createFromParcel(parcel: Parcel): SaveUserConsentPreference {
                    val email = parcel.readString()
                    val consentKey = parcel.readString()
                    // The value is read only when the flag is nonzero, which keeps later reads
                    // aligned with the one-int null case.
                    val consent = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    return SaveUserConsentPreference(email, consentKey, consent)
                }

                override fun newArray(size: Int): Array<SaveUserConsentPreference?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
