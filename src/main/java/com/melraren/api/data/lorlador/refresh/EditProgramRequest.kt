/*
 * Holds optional job, purchase order, department and requisition details for editing a program.
 * These can cross Android component boundaries as a Parcelable or through Java serialization. All
 * five fields are strings, so no presence markers are needed, and writeString and readString keep
 * null values.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EditProgramRequest(
    val projectJob: String? = null,
    val poReleaseNumber: String? = null,
    val poNumber: String? = null,
    val departmentName: String? = null,
    val requisitionName: String? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(projectJob)
            writeString(poReleaseNumber)
            writeString(poNumber)
            writeString(departmentName)
            writeString(requisitionName)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditProgramRequest> {
            // Arguments are read by position, so this order must match the writes: projectJob,
            // poReleaseNumber, poNumber, departmentName, requisitionName.
            override fun createFromParcel(parcel: Parcel): EditProgramRequest {
                return EditProgramRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditProgramRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
