/*
 * Holds a record whose fields are all optional and can be nulled, and passes it between Android
 * components either by Java serialization or as a Parcelable. writeToParcel writes the nine fields
 * in declaration order, and CREATOR.createFromParcel reads them back in that same order directly
 * into the constructor, so the two methods share one positional layout. Each nullable field that
 * is not a String is preceded by an int flag, 0 for null and 1 for present. Nested children and
 * the navigation element are written and read through their own writeToParcel and CREATOR.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderedCategoyBreadth(
    val fcRank: Int? = null,
    val featured: Boolean? = null,
    val interactionBased: Boolean? = null,
    val isViewMoreLinkEnabled: Boolean? = null,
    val orderedCategoryChildren: List<OrderedCategoryChildren>? = null,
    val parentName: String? = null,
    val parentUrl: String? = null,
    val searchNavigationElement: CategoryDataItem? = null,
    val stepId: String? = null,
) : Serializable , Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing in the parcel names a field, so any field added, removed or reordered here must be
     * changed the same way in createFromParcel, or every later value is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, fcRank = 5 writes 1 then 5, while null writes only 0; the reader takes a
        // second int only after a nonzero flag.
        if (fcRank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fcRank)
        }
        if (featured == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans travel as ints, true as 1 and false as 0, and any nonzero value reads back
            // as true.
            dest.writeInt(if (featured) 1 else 0)
        }
        if (interactionBased == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (interactionBased) 1 else 0)
        }
        if (isViewMoreLinkEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isViewMoreLinkEnabled) 1 else 0)
        }
        if (orderedCategoryChildren == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes first so the reader can size its list and knows how many children
            // follow. An empty list writes 1 then 0 and reads back as an empty list, not null.
            dest.writeInt(orderedCategoryChildren.size)
            for (element in orderedCategoryChildren) {
                // Children carry no per-item null flag, so the reader builds each one
                // unconditionally.
                element.writeToParcel(dest, flags)
            }
        }
        // Strings need no flag because writeString and readString carry null themselves.
        dest.writeString(parentName)
        dest.writeString(parentUrl)
        if (searchNavigationElement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            searchNavigationElement.writeToParcel(dest, flags)
        }
        dest.writeString(stepId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderedCategoyBreadth> {
            override fun createFromParcel(source: Parcel): OrderedCategoyBreadth {
                // These arguments are read in parcel order and must match the write order above.
                return OrderedCategoyBreadth(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else run {
                        val size = source.readInt()
                        val elements = ArrayList<OrderedCategoryChildren>(size)
                        repeat(size) {
                            val element = OrderedCategoryChildren.CREATOR.createFromParcel(source)
                            elements.add(element)
                        }
                        elements
                    },
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else CategoryDataItem.CREATOR.createFromParcel(
                        source
                    ),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderedCategoyBreadth?> {
                return arrayOfNulls(size)
            }
        }
    }

}
