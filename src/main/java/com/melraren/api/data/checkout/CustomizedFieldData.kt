/*
 * Holds one configurable checkout field as a data class with nullable properties, and lets it
 * travel through an Android Parcel, with Serializable as a second path. writeToParcel flattens
 * every property in a fixed order, and the nested Creator, exposed as the static CREATOR, rebuilds
 * an instance by reading that same sequence back. The two methods share no state, but together
 * they form one wire format. Any property that is added, removed or reordered must change in both
 * methods in step, or every later read lands on the wrong bytes.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so an instance can be built from partial data.
 * The var properties can change after construction, and that also changes equals and hashCode for
 * the data class.
 */
data class CustomizedFieldData(
    val alerts: Any? = null,
    val customizedField: String? = null,
    val customizedLabel: String? = null,
    val dataEditField: Boolean? = null,
    val defaultValue: String? = null,
    val disableRequiredField: Boolean? = null,
    var editRules: String? = null,
    val errorMessage: String? = null,
    val fieldPopulatedFrom: String? = null,
    var hasOptionValues: Boolean? = null,
    val hasSAPDataEdit: Boolean? = null,
    val hideField: Boolean? = null,
    val inputType: String? = null,
    val isReadOnly: Boolean? = null,
    var isSelect: Boolean? = null,
    val labelCustomized: Boolean? = null,
    val name: String? = null,
    val new: Boolean? = null,
    val obscureKey: String? = null,
    var optionValues: List<String?>? = null,
    var optionValuesCount: Int? = null,
    val optionsIdValues: LinkedHashMap<Long?, String?>? = null,
    val pk: String? = null,
    var required: Boolean? = null,
    val showFieldOnRightRail: Boolean? = null,
    val textFieldValue: String? = null,
    var value: Any? = null
): Serializable, Parcelable{
    /**
     * Nullable Booleans and the nullable Int use a presence flag: 0 alone means null, while 1 is
     * followed by the value. For example, hideField = false writes 1 then 0, and hideField = null
     * writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so alerts and value must hold a type that
        // Parcel.writeValue supports, or the write throws at runtime.
        parcel.writeValue(alerts)
        parcel.writeString(customizedField)
        parcel.writeString(customizedLabel)
        if (dataEditField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dataEditField == true) 1 else 0)
        }
        parcel.writeString(defaultValue)
        if (disableRequiredField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (disableRequiredField == true) 1 else 0)
        }
        parcel.writeString(editRules)
        parcel.writeString(errorMessage)
        parcel.writeString(fieldPopulatedFrom)
        if (hasOptionValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasOptionValues == true) 1 else 0)
        }
        if (hasSAPDataEdit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasSAPDataEdit == true) 1 else 0)
        }
        if (hideField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideField == true) 1 else 0)
        }
        parcel.writeString(inputType)
        if (isReadOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isReadOnly == true) 1 else 0)
        }
        if (isSelect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelect == true) 1 else 0)
        }
        if (labelCustomized == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (labelCustomized == true) 1 else 0)
        }
        parcel.writeString(name)
        if (new == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (new == true) 1 else 0)
        }
        parcel.writeString(obscureKey)
        // writeStringList records a null list differently from an empty one, so
        // createStringArrayList on the read side returns null or an empty list to match.
        parcel.writeStringList(optionValues)
        // The count is written as a raw int after the flag, so a count of 5 becomes 1, 5.
        if (optionValuesCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optionValuesCount!!)
        }
        // The map is written as a flag, then its size, then alternating keys and values. For
        // example, {7="A", 9=null} becomes 1, 2, 7, "A", 9, null.
        if (optionsIdValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optionsIdValues.size)
            // LinkedHashMap iterates in insertion order, so the pairs are written in the order the
            // entries were added, and the reader rebuilds them in that order.
            for ((key, value) in optionsIdValues) {
                // Each key is unwrapped with !!, so every key must be non-null when writing; a
                // null key throws a NullPointerException partway through the parcel.
                parcel.writeLong(key!!)
                parcel.writeString(value)
            }
        }
        parcel.writeString(pk)
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (required == true) 1 else 0)
        }
        if (showFieldOnRightRail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showFieldOnRightRail == true) 1 else 0)
        }
        parcel.writeString(textFieldValue)
        parcel.writeValue(value)
    }

    /**
     * Returns 0 because no property holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each flagged field calls
     * readInt a second time only when the first int is nonzero, which keeps the stream aligned
     * with the single int written for null.
     */
    class Creator: Parcelable.Creator<CustomizedFieldData> {
        override fun createFromParcel(parcel: Parcel): CustomizedFieldData {
            // The class's own class loader is passed so readValue can resolve any Parcelable or
            // Serializable type tagged in the stream.
            val alerts = parcel.readValue(CustomizedFieldData::class.java.classLoader)
            val customizedField = parcel.readString()
            val customizedLabel = parcel.readString()
            val dataEditField = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val defaultValue = parcel.readString()
            val disableRequiredField = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val editRules = parcel.readString()
            val errorMessage = parcel.readString()
            val fieldPopulatedFrom = parcel.readString()
            val hasOptionValues = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val hasSAPDataEdit = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val hideField = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val inputType = parcel.readString()
            val isReadOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isSelect = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val labelCustomized = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val name = parcel.readString()
            val new = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val obscureKey = parcel.readString()
            val optionValues = parcel.createStringArrayList()
            val optionValuesCount = if (parcel.readInt() == 0) null else parcel.readInt()
            var optionsIdValues: LinkedHashMap<Long?, String?>? = null
            if (parcel.readInt() != 0) {
                val optionsSize = parcel.readInt()
                // The map is presized to the recorded count. Keys read with readLong always come
                // back non-null, even though the map type allows null keys.
                optionsIdValues = LinkedHashMap(optionsSize)
                for (i in 0 until optionsSize) {
                    val key = parcel.readLong()
                    val value = parcel.readString()
                    optionsIdValues[key] = value
                }
            }
            val pk = parcel.readString()
            val required = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val showFieldOnRightRail = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val textFieldValue = parcel.readString()
            val value = parcel.readValue(CustomizedFieldData::class.java.classLoader)
            // The positional arguments must match the constructor's parameter order. Swapping two
            // neighbours of the same type would still compile but would silently mix up fields.
            return CustomizedFieldData(
                alerts, customizedField, customizedLabel, dataEditField, defaultValue,
                disableRequiredField, editRules, errorMessage, fieldPopulatedFrom, hasOptionValues,
                hasSAPDataEdit, hideField, inputType, isReadOnly, isSelect, labelCustomized,
                name, new, obscureKey, optionValues, optionValuesCount, optionsIdValues,
                pk, required, showFieldOnRightRail, textFieldValue, value
            )
        }

        /**
         * The framework uses this when unparcelling arrays; every slot starts as null and is
         * filled afterwards.
         */
        override fun newArray(size: Int): Array<CustomizedFieldData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomizedFieldData> = Creator()
    }
}
