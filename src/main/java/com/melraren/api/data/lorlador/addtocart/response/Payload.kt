/*
 * Holds an add-to-cart response's program details, cart code and two item lists, and converts them
 * to a Parcel and back. writeToParcel writes three strings. It then writes each list as a 0/1
 * presence flag, followed by a count and each element inline. The Parcel constructor reads that
 * same sequence in the same order, so adding or reordering a field means changing both sides
 * together. Elements are written without class names and are rebuilt through each element type's
 * CREATOR.
 */
package com.melraren.api.data.lorlador.addtocart.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Payload(
    var programId: String? = null,
    var programName: String? = null,
    var cartCode: String? = null,
    var orderScanFoundAndPurchasable: MutableList<OrderScanFoundAndPurchasable>? = null,
    var nonPurchasableItems: MutableList<NonPurchasableItem>? = null,
) : Serializable,
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { exists ->
            when (exists) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    // Capacity is preset to the count just read. For example, flag 1 and size 2
                    // lead to two createFromParcel calls, each consuming the next element record.
                    ArrayList<OrderScanFoundAndPurchasable>(size).apply {
                        repeat(size) {
                            add(OrderScanFoundAndPurchasable.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        },
        parcel.readInt().let { exists ->
            when (exists) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    ArrayList<NonPurchasableItem>(size).apply {
                        repeat(size) {
                            add(NonPurchasableItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        })

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(programId)
        parcel.writeString(programName)
        parcel.writeString(cartCode)
        // The list is a mutable var, so the null check gives no smart cast and the branch below
        // needs an explicit assertion.
        when (orderScanFoundAndPurchasable) {
            null -> {
                parcel.writeInt(0)
            }

            else -> {
                parcel.writeInt(1)
                orderScanFoundAndPurchasable!!.run {
                    parcel.writeInt(this.size)
                    this.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
        }
        when (nonPurchasableItems) {
            null -> {
                parcel.writeInt(0)
            }

            else -> {
                parcel.writeInt(1)
                nonPurchasableItems!!.run {
                    parcel.writeInt(this.size)
                    this.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }

    /**
     * Returning 0 declares that the written contents hold no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Payload> {
        override fun createFromParcel(parcel: Parcel): Payload = Payload(parcel)

        override fun newArray(size: Int): Array<Payload?> = arrayOfNulls(size)
    }
}
