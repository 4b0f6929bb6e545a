/*
 * Holds an optional ProgramV2 and an optional list of ProgramsAssociated, and flattens them into
 * an Android Parcel and back. writeToParcel writes a presence int before each value, and for the
 * list it also writes the element count before the elements. Creator.createFromParcel reads the
 * same ints in the same order, so the two methods must change together or every later read shifts.
 */
package com.melraren.api.data.lorlador.programsAssociated

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melraren.api.data.lorlador.refresh.ProgramV2
import java.io.Serializable
import java.util.ArrayList

@Keep
data class ProgramsAssociatedPayload (
    val program: ProgramV2? = null,
    val items: List<ProgramsAssociated>? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (program == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The program's own fields are written inline into this parcel, and the reader depends
            // on ProgramV2.CREATOR consuming exactly those values.
            program.writeToParcel(parcel, flags)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many elements follow. For example, three items write
            // 1, 3, then three encodings, and an empty list writes 1, 0 and comes back as an empty
            // list rather than null.
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProgramsAssociatedPayload> {
        override fun createFromParcel(parcel: Parcel): ProgramsAssociatedPayload {
            // The program flag must be read before the items flag to match the write order.
            val program = if (parcel.readInt() == 0) null else ProgramV2.CREATOR.createFromParcel(parcel)
            var items: ArrayList<ProgramsAssociated>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                items = ArrayList(size)
                for (i in 0 until size) {
                    items.add(ProgramsAssociated.CREATOR.createFromParcel(parcel))
                }
            }
            return ProgramsAssociatedPayload(program, items)
        }

        override fun newArray(size: Int): Array<ProgramsAssociatedPayload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramsAssociatedPayload> = Creator()
    }
}
