/*
 * Holds one checkout branch-location option and carries it through an Android Parcel, where
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BranchLocationOptionData(
    val available: Boolean? = null,
    val currentOption: Boolean? = null,
    val data: BranchLocationData? = null,
    val defaultOption: Boolean? = null,
    val identifier: String? = null,
    val type: String? = null,
    val unavailableReasons: List<String>? = null
): Serializable,
    Parcelable {

    class Creator : Parcelable.Creator<BranchLocationOptionData> {
        /**
         * Each nullable Boolean or object is preceded by a presence int, where 0 means null and no
         * value follows, so reordering these reads shifts every later field.
         */
        override fun createFromParcel(source: Parcel): BranchLocationOptionData {
            return BranchLocationOptionData(
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else BranchLocationData.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<BranchLocationOptionData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BranchLocationOptionData> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, available = false writes 1 then 0, while null writes only 0; this matches
        // the two reads in createFromParcel.
        if (available == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (available!!) 1 else 0))
        }
        if (currentOption == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (currentOption!!) 1 else 0))
        }
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The nested object writes itself with its own writeToParcel and is read back by
            // BranchLocationData.CREATOR.
            data?.writeToParcel(dest, flags)
        }
        if (defaultOption == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (defaultOption!!) 1 else 0))
        }
        // The strings and the string list need no presence flag, because Parcel's string methods
        // already encode null.
        writeString(identifier)
        writeString(type)
        writeStringList(unavailableReasons)
    }
}
