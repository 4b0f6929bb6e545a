/*
 * Wraps an optional list of ProgramsAssociatedPayload for parceling: a presence int, the count,
 * then each payload's own nested encoding, one after another. Creator reverses this exactly.
 * Because the nested bytes sit back to back, any mismatch between a nested write and read
 * misaligns every element after it.
 */
package com.melraren.api.data.lorlador.programsAssociated

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class ProgramsAssociatedResponse (
    val payload: List<ProgramsAssociatedPayload>? = null
) : Serializable,Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag (0 = null, 1 = present), then size and elements
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A null list writes only 0. Two payloads write 1, 2, then both payloads' bytes.
            parcel.writeInt(payload.size)
            for (item in payload) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProgramsAssociatedResponse> {
        override fun createFromParcel(parcel: Parcel): ProgramsAssociatedResponse {
            val payload: ArrayList<ProgramsAssociatedPayload>?
            if (parcel.readInt() == 0) {
                payload = null
            } else {
                val size = parcel.readInt()
                payload = ArrayList(size)
                for (i in 0 until size) {
                    // Each call consumes one whole payload and advances the parcel position, so
                    // the next iteration starts at the next element.
                    payload.add(ProgramsAssociatedPayload.CREATOR.createFromParcel(parcel))
                }
            }
            return ProgramsAssociatedResponse(payload)
        }

        override fun newArray(size: Int): Array<ProgramsAssociatedResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramsAssociatedResponse> = Creator()
    }
}
