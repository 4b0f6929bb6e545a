/*
 * Holds one form field's label, name, value, error and required flags and its rule messages, and
 * can be passed between Android components as a Parcel or through Java serialization.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order,
 * because a Parcel stores no field names.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CustomField(
    val displayLabel: String? = null,
    val fieldName: String? = null,
    val fieldValue: String? = null,
    val hasError: Boolean? = null,
    val isRequired: Boolean? = null,
    var ruleMessage: List<String>? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomField> = object : Parcelable.Creator<CustomField> {

            override fun createFromParcel(parcel: Parcel): CustomField {
                // Reads fields in exactly the order writeToParcel wrote them. Each nullable
                // Boolean reads a flag first and reads a second int only when that flag is
                // nonzero, so true arrives as 1,1, false as 1,0 and null as a single 0.
                return CustomField(
                        displayLabel = parcel.readString(),
                        fieldName = parcel.readString(),
                        fieldValue = parcel.readString(),
                        hasError = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                        isRequired = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                        ruleMessage = parcel.createStringArrayList()
                )
            }

            override fun newArray(length: Int): Array<CustomField?> {
                return arrayOfNulls(length)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayLabel)
        parcel.writeString(fieldName)
        parcel.writeString(fieldValue)
        // Nullable booleans are written as a presence flag followed by the value
        if (hasError == null ) parcel.writeInt(0) else  {
            parcel.writeInt(1)
            parcel.writeInt(if(hasError) 1 else 0)
        }
        if (isRequired == null ) parcel.writeInt(0) else  {
            parcel.writeInt(1)
            parcel.writeInt(if(isRequired) 1 else 0)
        }
        parcel.writeStringList(ruleMessage)
    }
}
