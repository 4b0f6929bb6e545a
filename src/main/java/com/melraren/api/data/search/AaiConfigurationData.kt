/*
 * Bundles an optional educational widget and an optional functional AdvancedAttributeWidget so
 * they can be parceled. Each widget is written as an int flag, followed by the widget's own parcel
 * data when the flag is 1. createFromParcel reads the two blocks back in the same order,
 * educational first, then functional.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AaiConfigurationData(
    val educationalWidget: AdvancedAttributeWidget? = null,
    val functionalWidget: AdvancedAttributeWidget? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each widget is preceded by a presence flag.
        if (educationalWidget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            educationalWidget.writeToParcel(parcel, flags)
        }
        if (functionalWidget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            functionalWidget.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AaiConfigurationData> {
        /**
         * Constructor arguments are evaluated left to right, so the educational block is read
         * before the functional one, which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AaiConfigurationData {
            return AaiConfigurationData(
                parcel.let {
                    // A 0 flag means null, and any other value leads to reading a widget. The flag
                    // must be consumed before the widget's own fields are read.
                    if (it.readInt() == 0) {
                        null
                    } else {
                        AdvancedAttributeWidget.CREATOR.createFromParcel(it)
                    }
                },
                parcel.let {
                    if (it.readInt() == 0) {
                        null
                    } else {
                        AdvancedAttributeWidget.CREATOR.createFromParcel(it)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AaiConfigurationData?> {
            return arrayOfNulls(size)
        }
    }
}
