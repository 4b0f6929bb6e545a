/*
 * Holds a named group of category items with an optional configuration object and multi-select
 * flag, passed by Java serialization or as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one positional layout: aaiConfiguration, categoryData,
 * displayName, isMultiSelectGroup, then name. Each nullable field that is not a String gets a 0/1
 * presence flag first.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderedNavigationGroup(
    @SerializedName("aai_configuration")
    val aaiConfiguration: AaiConfigurationData? = null,
    val categoryData: List<CategoryDataItem>? = null,
    val displayName: String? = null,
    val isMultiSelectGroup: Boolean? = null,
    val name: String? = null
) : Serializable , Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (aaiConfiguration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The configuration object writes its own fields after the flag, and its CREATOR must
            // consume exactly those bytes before categoryData is read.
            aaiConfiguration.writeToParcel(dest, flags)
        }
        if (categoryData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // With three items this writes 1, 3 and then three items with no null flags. An empty
            // list writes 1, 0 and reads back as empty, not null.
            dest.writeInt(categoryData.size)
            for (element in categoryData) {
                element.writeToParcel(dest, flags)
            }
        }
        dest.writeString(displayName)
        if (isMultiSelectGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored as 1 or 0; the reader treats any nonzero int as true.
            dest.writeInt(if (isMultiSelectGroup) 1 else 0)
        }
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderedNavigationGroup> {
            override fun createFromParcel(source: Parcel): OrderedNavigationGroup {
                // The arguments are read in parcel order, so they must match the write sequence
                // above.
                return OrderedNavigationGroup(
                    if (source.readInt() == 0) null else AaiConfigurationData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else run {
                        val size = source.readInt()
                        val elements = ArrayList<CategoryDataItem>(size)
                        repeat(size) {
                            val element = CategoryDataItem.CREATOR.createFromParcel(source)
                            elements.add(element)
                        }
                        elements
                    },
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderedNavigationGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

}
