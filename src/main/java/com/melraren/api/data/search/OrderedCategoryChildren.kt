/*
 * Models a node of a category tree whose children are nodes of the same type, and flattens the
 * whole tree into a Parcel depth first. writeToParcel emits each field in declaration order,
 * recursing into the children and handing the nested CategoryData to its own writer. CREATOR
 * mirrors that order and rebuilds the children through its own createFromParcel.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderedCategoryChildren(
    val fcRank: Int? = null,
    val featured: Boolean? = null,
    val interactionBased: Boolean? = null,
    val isViewMoreLinkEnabled: Boolean? = null,
    val orderedCategoryChildren: List<OrderedCategoryChildren>? = null,
    val parentName: String? = null,
    val parentUrl: String? = null,
    val searchNavigationElement: CategoryData? = null,
    val stepId: String? = null
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values: presence flag, then the value when present
        parcel.writeInt(if (fcRank == null) 0 else { parcel.writeInt(1); fcRank })
        parcel.writeInt(if (featured == null) 0 else { parcel.writeInt(1); if (featured) 1 else 0 })
        parcel.writeInt(if (interactionBased == null) 0 else { parcel.writeInt(1); if (interactionBased) 1 else 0 })
        parcel.writeInt(if (isViewMoreLinkEnabled == null) 0 else { parcel.writeInt(1); if (isViewMoreLinkEnabled) 1 else 0 })
        // The layout is a flag, a count, then each child's full encoding, so two children give 1,
        // 2, child one, child two; an empty list writes 1, 0 and comes back empty, not null.
        if (orderedCategoryChildren == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderedCategoryChildren.size)
            orderedCategoryChildren.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(parentName)
        parcel.writeString(parentUrl)
        // The nested element is written only after a 1 flag, and CategoryData's CREATOR must
        // consume exactly what its writeToParcel emitted.
        if (searchNavigationElement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchNavigationElement.writeToParcel(parcel, flags)
        }
        parcel.writeString(stepId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderedCategoryChildren> = object : Parcelable.Creator<OrderedCategoryChildren> {
            // Kotlin evaluates these arguments left to right, which keeps each read aligned with
            // the write order in writeToParcel.
            override fun createFromParcel(`in`: Parcel) = OrderedCategoryChildren(
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else ArrayList<OrderedCategoryChildren>().apply { for (i in 0 until `in`.readInt()) { add(OrderedCategoryChildren.CREATOR.createFromParcel(`in`)) } },
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else CategoryData.CREATOR.createFromParcel(`in`),
                `in`.readString())

            override fun newArray(size: Int): Array<OrderedCategoryChildren?> = arrayOfNulls(size)
        }
    }
}
