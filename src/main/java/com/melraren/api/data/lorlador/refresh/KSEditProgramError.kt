/*
 * Carries an error id and message and can be passed as Serializable or Parcelable. writeToParcel
 * writes id and then message, and Creator reads them back in that order; swapping either side
 * would put the message into id.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable
import java.io.Serializable

/**
 * The class to represent the error response when editing a LorlaDor program.
 */
@Stable
data class KSEditProgramError (

    val id: String? = null,

    val message: String? = null

) : Serializable, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(message)
    }

    class Creator : Parcelable.Creator<KSEditProgramError> {
        override fun createFromParcel(parcel: Parcel): KSEditProgramError = KSEditProgramError(
            id = parcel.readString(),
            message = parcel.readString()
        )

        /**
         * Returns an all-null array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<KSEditProgramError?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSEditProgramError> = Creator()
    }
}
