/*
 * Groups category entries under a name and display name, with an optional AaiConfiguration that
 * Gson fills from the JSON key aai_configuration. For Parcel transport the two strings go first,
 * then the CategoryData list as a presence flag, count and each entry's inline fields. The
 * configuration comes last, written through writeParcelable.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Category(
    val name: String? = null,
    val displayName: String? = null,
    val categoryData: List<CategoryData>? = null,
    @SerializedName("aai_configuration") val aaiConfiguration: AaiConfiguration? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(displayName)
            // Null writes only 0; a list of two writes 1, 2 and then both entries back to back.
            if (categoryData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(categoryData.size)
                categoryData.forEach { 
                    it.writeToParcel(parcel, flags)
                }
            }
            // writeParcelable records the object's class along with its data, which is why the
            // reader passes a class loader to readParcelable.
            writeParcelable(aaiConfiguration, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category = parcel.run {
                Category(
                    readString(),
                    readString(),
                    if (readInt() == 0) null else {
                        // The count is read inside apply, after the presence flag, so reading
                        // follows the writer's order: flag, size, then size entries.
                        arrayListOf<CategoryData>().apply {
                            val size = readInt()
                            repeat(size) {
                                add(CategoryData.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    readParcelable<AaiConfiguration>(Category::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
