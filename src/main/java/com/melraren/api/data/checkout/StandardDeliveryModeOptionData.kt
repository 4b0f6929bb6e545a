package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Options for standard delivery mode
 *
 * @param available Takes whether it is available or not
 * @param currentOption Takes whether it is the current option or not
 * @param data Takes any data related to the standard delivery options
 * @param defaultOption Takes whether it is the default option or not
 * @param identifier Takes the identifier of the option
 * @param type Takes the type of standard delivery option
 * @param unavailableReasons Reasons why the option is unavailable
 */
data class StandardDeliveryModeOptionData(

    val available: Boolean? = null,
    val currentOption: Boolean? = null,
    val data: String? = null,
    val defaultOption: Boolean? = null,
    val identifier: String? = null,
    val type: String? = null,
    val unavailableReasons: List<String>? = null

) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Boolean takes one or two ints, so every later field shifts unless writer and
     * reader keep the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Evaluating the when argument writes the presence flag 1 first, then the outer call
        // writes the value. Null writes only 0.
        parcel.writeInt(
            when (available) {
                null -> 0
                else -> {
                    parcel.writeInt(1)
                    if (available) 1 else 0
                }
            }
        )
        parcel.writeInt(
            when (currentOption) {
                null -> 0
                else -> {
                    parcel.writeInt(1)
                    if (currentOption) 1 else 0
                }
            }
        )
        parcel.writeString(data)
        parcel.writeInt(
            when (defaultOption) {
                null -> 0
                else -> {
                    parcel.writeInt(1)
                    if (defaultOption) 1 else 0
                }
            }
        )
        parcel.writeString(identifier)
        parcel.writeString(type)
        // A null list is written so that createStringArrayList returns null, and an empty list
        // comes back empty.
        parcel.writeStringList(unavailableReasons)
    }

    companion object CREATOR : Parcelable.Creator<StandardDeliveryModeOptionData> {

        /**
         * Reads follow writeToParcel order: flag-prefixed Booleans and strings, then the string
         * list last.
         */
        override fun createFromParcel(parcel: Parcel): StandardDeliveryModeOptionData {
            return StandardDeliveryModeOptionData(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<StandardDeliveryModeOptionData?> {
            return arrayOfNulls(size)
        }

    }

}
