/*
 * Holds text split into a main and a secondary part with the substrings that matched, and turns
 * each part into a SpannableString whose matches get a background colour. The getters build the
 * spannables from the plain text and store them in private fields, which writeToParcel then sends
 * along. createFromParcel must read the fields in exactly the order writeToParcel writes them.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle

import java.io.Serializable

data class StructuredFormatting(
    val main_text: String? = null,
    private var spannable_main_text: SpannableString? = null,
    val main_text_matched_substrings: List<MatchedSubstring>? = null,
    val secondary_text: String? = null,
    private var spannable_secondary_text: SpannableString? = null,
    val secondary_text_matched_substrings: List<MatchedSubstring>? = null,
    val color: Int? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StructuredFormatting> {
            // Each list is read as a flag, then a count, then that many MatchedSubstring items; a
            // zero flag yields null, while a flag of one with a count of zero yields an empty
            // list. Color uses the same flag-then-value form.
            override fun createFromParcel(parcel: Parcel) = StructuredFormatting(
                parcel.readString(),
                parcel.readValue(StructuredFormatting::class.java.classLoader) as SpannableString?,
                parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { parcel.readInt().let { s -> mutableListOf<MatchedSubstring>().apply { for (i in 0 until s) add(MatchedSubstring.CREATOR.createFromParcel(parcel)) } } },
                parcel.readString(),
                parcel.readValue(StructuredFormatting::class.java.classLoader) as SpannableString?,
                parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { parcel.readInt().let { s -> mutableListOf<MatchedSubstring>().apply { for (i in 0 until s) add(MatchedSubstring.CREATOR.createFromParcel(parcel)) } } },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )

            override fun newArray(size: Int) = arrayOfNulls<StructuredFormatting>(size)
        }
    }

    /**
     * A new span is built on each access; a null color falls back to 0.
     */
    val backgroundColorSpan: BackgroundColorSpan
        get() = BackgroundColorSpan(color ?: 0)

    // Rebuilds the spannable from the text when it is present; otherwise keeps the stored one
    fun getSpannableMainText(): SpannableString? {
        if (!main_text.isNullOrBlank()) {
            spannable_main_text = SpannableString(main_text)
            main_text_matched_substrings?.forEach {
                // CharacterStyle.wrap gives each match its own span object, since one span
                // instance can mark only one region of a Spanned. A match with offset 2 and length
                // 3 covers characters 2 through 4; a missing offset or length counts as 0.
                spannable_main_text?.setSpan(
                    CharacterStyle.wrap(backgroundColorSpan),
                    it.offset ?: 0,
                    (it.offset ?: 0) + (it.length ?: 0),
                    0
                )
            }
        }
        return spannable_main_text
    }

    /**
     * Works like getSpannableMainText, but for the secondary text and its matches.
     */
    fun getSpannableSecondaryText(): SpannableString? {
        if (!secondary_text.isNullOrBlank()) {
            spannable_secondary_text = SpannableString(secondary_text)
            secondary_text_matched_substrings?.forEach {
                spannable_secondary_text?.setSpan(
                    CharacterStyle.wrap(backgroundColorSpan),
                    it.offset ?: 0,
                    (it.offset ?: 0) + (it.length ?: 0),
                    0
                )
            }
        }
        return spannable_secondary_text
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(main_text)
        // writeValue records a type tag, so a spannable that was never built through its getter is
        // written as null and read back as null.
        writeValue(spannable_main_text)
        // For a list of two matches this writes 1, 2, then both items; a null list writes only 0.
        main_text_matched_substrings.also {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(it.size)
                it.forEach { i -> i.writeToParcel(parcel, flags) }
            }
        }
        writeString(secondary_text)
        writeValue(spannable_secondary_text)
        secondary_text_matched_substrings.also {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(it.size)
                it.forEach { i -> i.writeToParcel(parcel, flags) }
            }
        }
        color.also {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(it)
            }
        }
    }
}
