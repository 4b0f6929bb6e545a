/*
 * Carries a California Proposition 65 code with its message lines and alt text, for Java
 * serialization or Parcelable transport. The parcel holds code, the message list and altText in
 * that order, and createFromParcel reads them back in the same order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CaliforniaProposition65Code(
    val code: String? = null,
    val messages: List<String>? = null,
    val altText: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(code)
            // writeStringList marks a null list distinctly, and createStringArrayList returns null
            // for it, so absent messages stay null; a present list is read back as an ArrayList.
            writeStringList(messages)
            writeString(altText)
        }
    }

    class Creator : android.os.Parcelable.Creator<CaliforniaProposition65Code> {
        override fun createFromParcel(parcel: Parcel): CaliforniaProposition65Code =
            parcel.run {
                CaliforniaProposition65Code(
                    code = readString(),
                    messages = createStringArrayList(),
                    altText = readString()
                )
            }

        override fun newArray(size: Int): Array<CaliforniaProposition65Code?> {
            return arrayOfNulls(size)
        }
    }
}
