/*
 * Holds an availability message and optional pickup and ship lists, which Gson fills from the
 * "Pickup" and "Ship" keys, and passes them through an Android Parcel. writeToParcel writes the
 * message, then the pickup block, then the ship block. createFromParcel must read them back in
 * that same order, and each list item is written and read by RTAPickup or RTAShip.
 */
package com.melraren.api.data.rta

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class Rta(
    val availabilityMessage: String? = null,
    @SerializedName("Pickup")
    val pickup: ArrayList<RTAPickup>? = null,
    @SerializedName("Ship")
    val ship: ArrayList<RTAShip>? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(availabilityMessage)
        // Each list is written as a presence flag, then its size and items.
        if (pickup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many items to read back.
            parcel.writeInt(pickup.size)
            for (item in pickup) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (ship == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ship.size)
            for (item in ship) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returning 0 flags no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rta> {
        override fun createFromParcel(parcel: Parcel): Rta {
            val availabilityMessage = parcel.readString()
            // A 0 flag yields null, so null stays distinct from an empty list: an empty pickup
            // list writes 1 then 0 and reads back as an empty list.
            val pickup = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val tmpPickup = ArrayList<RTAPickup>(size)
                repeat(size) {
                    tmpPickup.add(RTAPickup.CREATOR.createFromParcel(parcel))
                }
                tmpPickup
            }
            val ship = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val tmpShip = ArrayList<RTAShip>(size)
                repeat(size) {
                    tmpShip.add(RTAShip.CREATOR.createFromParcel(parcel))
                }
                tmpShip
            }
            return Rta(availabilityMessage, pickup, ship)
        }

        override fun newArray(size: Int): Array<Rta?> {
            return arrayOfNulls(size)
        }
    }
}
