/*
 * Holds one search content slot as six nullable strings plus an optional navigation-groups record,
 * and carries it through Android parcels or Java serialization. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same sequence: six strings, then a
 * presence flag and the nested groups.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchContentSlotData(

    val content: String? = null,

    val contentCartridgeType: String? = null,

    val leftContent: String? = null,

    val pageIdentifier: String? = null,

    val position: String? = null,

    val rightContent: String? = null,

    val searchNavigationGroups: SearchNavigationGroups? = null
) : Serializable, Parcelable {

    /**
     * Fields are written in constructor order, and the reader depends on that exact sequence, so
     * adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(contentCartridgeType)
        parcel.writeString(leftContent)
        parcel.writeString(pageIdentifier)
        parcel.writeString(position)
        parcel.writeString(rightContent)
        // A leading 0 marks a null value, 1 a present one
        if (searchNavigationGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested groups write straight into this parcel with no length prefix, so the
            // reader must consume them fully before anything that follows.
            searchNavigationGroups.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchContentSlotData> {
        override fun createFromParcel(parcel: Parcel): SearchContentSlotData {
            // Arguments are read positionally in write order; for example, six strings followed by
            // flag 0 give searchNavigationGroups = null.
            return SearchContentSlotData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SearchNavigationGroups.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SearchContentSlotData?> {
            return arrayOfNulls(size)
        }
    }
}
