/*
 * Carries up to three optional custom input fields and lets them pass as either Parcelable or
 * Serializable. writeToParcel handles the fields in a fixed order: part number, PO line number,
 * then special notes. For each one it writes a 0 flag when the field is null, or a 1 flag followed
 * by the field's own parcel data. CREATOR reads the same flags in the same order to rebuild the
 * object.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.checkout.CustomizedFieldData

import java.io.Serializable

/*
* The Restriction Model
*
* */
data class Restrictions
/*
* Constructor using all Fields
* */(
    val partNumberField:CustomizedFieldData? = null,
    val poLineNumberField: CustomizedFieldData? = null,
    val specialNotesField: CustomizedFieldData? =null
) : Serializable , Parcelable{

    companion object {
        /**
         * Key strings equal to the three property names.
         */
        val PART_NUMBER_FIELD="partNumberField"
        val PO_LINE_NUMBER_FIELD="poLineNumberField"
        val SPECIAL_NOTES_FIELD="specialNotesField"
        @JvmField
        val CREATOR = object : Parcelable.Creator<Restrictions> {
            // Each readInt flag decides whether the next bytes belong to that field's data, so
            // reading out of order would give one field's data to another.
            override fun createFromParcel(parcel: Parcel): Restrictions {
                return Restrictions(
                    if (parcel.readInt() == 0) null else  CustomizedFieldData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CustomizedFieldData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CustomizedFieldData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Restrictions?> {
                return arrayOfNulls(size)
            }
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A null field costs only its 0 flag, so the reader skips straight to the next field's
            // flag.
            if (partNumberField == null) {
                writeInt(0)
            } else {
                writeInt(1)
                partNumberField.writeToParcel(this, flags)
            }
            if (poLineNumberField == null) {
                writeInt(0)
            } else {
                writeInt(1)
                poLineNumberField.writeToParcel(this, flags)
            }
            if (specialNotesField == null) {
                writeInt(0)
            } else {
                writeInt(1)
                specialNotesField.writeToParcel(this, flags)
            }
        }
    }
}
