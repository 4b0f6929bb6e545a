/*
 * Holds the display state of one fulfillment custom field (value, hint, error flag and message,
 * optional character limit) and carries it across Parcel and Java serialization. The secondary
 * constructor builds it from a KSFulfillmentCustomField, and the Creator rebuilds it by reading
 * the parcel in the same order writeToParcel wrote it.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.refresh.KSFulfillmentCustomField
import java.io.Serializable

data class KSFulfillmentFieldsData(
    val fieldValue: String,
    val hint: String,
    val hasError: Boolean,
    val errorMessage: String,
    val characterLimit: Int? = null
) : Parcelable, Serializable {

    /**
     * For guest or standard users the field always gets the optional hint and no error. Otherwise
     * the required hint applies only when isRequired is true, and the error text appears only when
     * hasError is true, as the rule messages joined by newlines, e.g. ["A","B"] gives "A\nB".
     */
    constructor(
        customField: KSFulfillmentCustomField,
        hintValueRequired: String,
        hintValueOptional: String,
        isKSGuestOrStandardUser: Boolean
    ) : this(
        customField.fieldValue?.orEmpty().orEmpty(),
        if (isKSGuestOrStandardUser || customField.isRequired != true) hintValueOptional else hintValueRequired,
        if (isKSGuestOrStandardUser)
            false
        else
            customField.hasError ?: false,
        if (isKSGuestOrStandardUser || customField.hasError != true)
            ""
        else
            customField.ruleMessage?.joinToString("\n").orEmpty(),
        customField.characterLimit
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldValue)
        dest.writeString(hint)
        dest.writeInt(if (hasError) 1 else 0)
        dest.writeString(errorMessage)
        // A marker int comes before the limit so the reader can tell null apart from a real value,
        // including a limit of 0.
        if (characterLimit == null) {
            dest.writeInt(0) // 0 represents null
        } else {
            dest.writeInt(1)
            dest.writeInt(characterLimit)
        }
    }

    class Creator : Parcelable.Creator<KSFulfillmentFieldsData> {
        override fun createFromParcel(source: Parcel) = KSFulfillmentFieldsData(
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!,
            if (source.readInt() == 0)
                null
            else
                source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<KSFulfillmentFieldsData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSFulfillmentFieldsData> = Creator()
    }
}
