/*
 * Holds one element of a search navigation path as nullable fields that can travel through a Java
 * serialization stream or an Android Parcel. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them. A nullable Boolean takes a presence int followed by a value
 * int only when present, while Strings go through writeString/readString, which keep null. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchNavigationPath (
    val basePathElement:  Boolean? = null                    ,
    val displayable:      Boolean? = null                    ,
    val elementId:        String?  = null                    ,
    val imageUrl:         String?  = null                    ,
    val linkUrl:          String?  = null                    ,
    val name:             String?  = null                    ,
    val navigationType:   String?  = null                    ,
    val removable:        Boolean? = null                    ,
    val removalUrl:       String?  = null                    ,
    val value:            String?  = null                    ) : Serializable, Parcelable
{
    // Mirrors writeToParcel field by field; for each Boolean a first int of 0 yields null and no
    // second int is consumed, so the written pair 1,0 becomes false and a lone 0 becomes null.
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { x: Int -> if (0 == x) null else 0 != parcel.readInt() },
        parcel.readInt().let { x: Int -> if (0 == x) null else 0 != parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { x: Int -> if (0 == x) null else 0 != parcel.readInt() },
        parcel.readString(),
        parcel.readString()
    )

    // Adding, removing or reordering a write here without the same change in the Parcel
    // constructor shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable booleans: presence flag first, then the value
        parcel.writeInt(if (basePathElement == null) 0 else 1)
        if (basePathElement != null) parcel.writeInt(if (basePathElement == true) 1 else 0)
        parcel.writeInt(if (displayable == null) 0 else 1)
        if (displayable != null) parcel.writeInt(if (displayable == true) 1 else 0)
        parcel.writeString(elementId)
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
        parcel.writeString(name)
        parcel.writeString(navigationType)
        parcel.writeInt(if (removable == null) 0 else 1)
        if (removable != null) parcel.writeInt(if (removable == true) 1 else 0)
        parcel.writeString(removalUrl)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        // No field holds a file descriptor, so no content flags are reported.
        return 0
    }

    // Android looks for a static field named CREATOR when unparceling, so the companion keeps that
    // name.
    companion object CREATOR : Parcelable.Creator<SearchNavigationPath> {
        override fun createFromParcel(parcel: Parcel): SearchNavigationPath {
            return SearchNavigationPath(parcel)
        }

        override fun newArray(size: Int): Array<SearchNavigationPath?> {
            // The framework fills the returned all-null array itself.
            return arrayOfNulls(size)
        }
    }
}
