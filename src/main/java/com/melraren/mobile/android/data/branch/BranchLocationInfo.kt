/*
 * Holds one branch's display and pickup details and passes them between Android components through
 * hand-written Parcel serialization. The secondary constructor maps a BranchLocationData whose
 * fields may be null into non-null fields, with zero coordinates, empty strings, false and an
 * empty list as fallbacks; only distance stays nullable. writeToParcel and
 * Creator.createFromParcel must keep the same field order and encoding: booleans as 0/1 ints,
 * distance as a presence flag, and special events as a count followed by one serialized Pair each.
 * A field added or moved must be changed in both places together.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationData
import java.io.Serializable

/**
 * Modelo de datos de una sucursal, serializable (Serializable, Parcelable).
 */
data class BranchLocationInfo(
    val coordinates: LatLng = LatLng(0.0, 0.0),
    val displayName: String = "",
    val branchCode: String = "",
    val branchUrl: String = "",
    val defaultPickupBranch: Boolean = false,
    val distance: Double? = null,
    val addressData: AddressData = AddressData(),
    val weekDayHours: String = "",
    val weekendHours: String = "",
    val curbsideEnabled: Boolean = false,
    val telephone: String = "",
    val message: String = "",
    val restricted: Boolean = false,
    // Pares (fecha formateada del evento, cerrado)
    val specialEvent: List<Pair<String, Boolean>> = emptyList()
) : Serializable, Parcelable {

    /**
     * Constructor secundario para crear el modelo desde BranchLocationData
     */
    constructor(branchLocationData: BranchLocationData) : this(
        coordinates = LatLng(
            branchLocationData.latitude ?: 0.0,
            branchLocationData.longitude ?: 0.0
        ),
        displayName = branchLocationData.displayName ?: "",
        branchCode = branchLocationData.branchCode ?: "",
        branchUrl = branchLocationData.branchUrl ?: "",
        defaultPickupBranch = branchLocationData.defaultPickupBranch ?: false,
        distance = branchLocationData.distance,
        addressData = branchLocationData.branchAddress ?: AddressData(),
        weekDayHours = branchLocationData.weekdayHours ?: "",
        weekendHours = branchLocationData.saturdayHours ?: "",
        curbsideEnabled = branchLocationData.curbsideEnabled ?: false,
        telephone = branchLocationData.telephone ?: "",
        message = branchLocationData.availabilityMessage ?: "",
        restricted = branchLocationData.restricted ?: false,
        specialEvent = branchLocationData.specialEvent?.let { events ->
            events.mapNotNull { event ->
                val date = event.formattedEventDate
                val closed = event.closed
                // An event missing its formatted date or its closed flag is dropped, not
                // defaulted, so the list can be shorter than the source; three events with one
                // null date give two pairs.
                if (date != null && closed != null) Pair(date, closed) else null
            }
        } ?: emptyList()
    )

    /**
     * Returns 0 because the parcel written below holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Coordinates come first, and createFromParcel reads them first using this class's loader.
        parcel.writeParcelable(coordinates, flags)
        parcel.writeString(displayName)
        parcel.writeString(branchCode)
        parcel.writeString(branchUrl)
        parcel.writeInt(if (defaultPickupBranch) 1 else 0)
        
        // A 1 marks a present distance and is followed by its double, while a lone 0 marks null.
        // Distance 2.5 writes 1 then 2.5, and null writes only 0.
        distance?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        
        // The address is written inline without a class name, so the reader calls
        // AddressData.CREATOR directly at this same position.
        addressData.writeToParcel(parcel, flags)
        parcel.writeString(weekDayHours)
        parcel.writeString(weekendHours)
        parcel.writeInt(if (curbsideEnabled) 1 else 0)
        parcel.writeString(telephone)
        parcel.writeString(message)
        parcel.writeInt(if (restricted) 1 else 0)
        
        // Serializar specialEvent
        parcel.writeInt(specialEvent.size)
        for (event in specialEvent) {
            // Each Pair goes through Java serialization, which works because Kotlin's Pair is
            // Serializable when its String and Boolean parts are.
            parcel.writeSerializable(event)
        }
    }

    class Creator : Parcelable.Creator<BranchLocationInfo> {
        override fun createFromParcel(parcel: Parcel): BranchLocationInfo {
            // The non-null assertions hold only because writeToParcel writes non-null values here;
            // a parcel with a different layout throws at these reads.
            val coordinatesClass = parcel.readParcelable<LatLng>(BranchLocationInfo::class.java.classLoader)!!
            val name = parcel.readString()!!
            val code = parcel.readString()!!
            val url = parcel.readString()!!
            val default = parcel.readInt() != 0
            val dist = if (parcel.readInt() != 0) parcel.readDouble() else null
            val address = AddressData.CREATOR.createFromParcel(parcel)
            val wDay = parcel.readString()!!
            val wEnd = parcel.readString()!!
            val curb = parcel.readInt() != 0
            val tel = parcel.readString()!!
            val msg = parcel.readString()!!
            val restricted = parcel.readInt() != 0
            
            // Deserializar specialEvent
            val eventSize = parcel.readInt()
            val events = mutableListOf<Pair<String, Boolean>>()
            // Reads exactly the count written before the events; a count of 0 leaves the list
            // empty.
            for (i in 0 until eventSize) {
                @Suppress("UNCHECKED_CAST")
                val event = parcel.readSerializable() as Pair<String, Boolean>
                events.add(event)
            }

            // The arguments are positional and follow the primary constructor's parameter order,
            // which is also the write order.
            return BranchLocationInfo(
                coordinatesClass, name, code, url, default, dist, address, wDay, wEnd,
                curb, tel, msg, restricted, events
            )
        }

        override fun newArray(size: Int): Array<BranchLocationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds CREATOR by name through reflection when unparceling, so it must stay a
         * static field through JvmField, even though no Kotlin code refers to it.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BranchLocationInfo> = Creator()
    }
}
