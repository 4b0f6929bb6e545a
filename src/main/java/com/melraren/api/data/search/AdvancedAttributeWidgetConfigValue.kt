/*
 * Carries a key, a value and a type string, used as the entries of AdvancedAttributeWidget's
 * configMap. The three strings are parcelled in constructor order. The widget's parcel code calls
 * this class's writer and CREATOR in the middle of its own stream, so the layout here is part of
 * that widget's parcel format.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AdvancedAttributeWidgetConfigValue(
        val key: String? = null,
        val value: String? = null,
        val type: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvancedAttributeWidgetConfigValue> = object : Parcelable.Creator<AdvancedAttributeWidgetConfigValue> {
            // Kotlin evaluates the arguments left to right, so the three reads fill key, value and
            // type in the order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): AdvancedAttributeWidgetConfigValue =
                    AdvancedAttributeWidgetConfigValue(
                            source.readString(),
                            source.readString(),
                            source.readString()
                    )

            override fun newArray(size: Int): Array<AdvancedAttributeWidgetConfigValue?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeString(value)
        writeString(type)
    }
}
