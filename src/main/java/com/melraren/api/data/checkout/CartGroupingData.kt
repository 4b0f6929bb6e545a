/*
 * Carries a grouped cart payload (a count, a list of SourcingItemsGroupData, two ordered string
 * maps and a type) so it can be passed between Android components through a Parcel or Java
 * serialization. writeToParcel writes each nullable field as a presence flag (0 for null, 1 for
 * present) followed by its content. The Parcel constructor reads that same sequence back, so the
 * two must stay in identical order, because a Parcel holds no field names. CREATOR is the entry
 * point Android calls to rebuild instances.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

data class CartGroupingData(
    val count: Int? = null,
    val datas: List<SourcingItemsGroupData>? = null,
    val labels: LinkedHashMap<String, String>? = null,
    val messages: LinkedHashMap<String, String>? = null,
    val type: String? = null
) : Serializable, Parcelable {
    /**
     * Each readInt advances the parcel, so the flag check and the value read are two separate
     * reads. A 0 flag yields null and reads no content.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt()==0) null else parcel.readInt().let { size ->
            ArrayList<SourcingItemsGroupData>(size).apply {
                repeat(size){
                    // Each group is decoded by its own CREATOR, which must consume exactly what
                    // its writeToParcel wrote, or every later field is read from the wrong
                    // position.
                    add(SourcingItemsGroupData.CREATOR.createFromParcel(parcel))
                }
            }
        },
        when(parcel.readInt()){
            0 -> null
            else-> parcel.readInt().let { size ->
                LinkedHashMap<String, String>(size).apply {
                    repeat(size){
                        // The key is read before the value, matching the writer. A string read as
                        // null becomes "", and a repeated key overwrites the earlier entry.
                        put(parcel.readString() ?: "", parcel.readString() ?: "")
                    }
                }
            }
        },
        when(parcel.readInt()){
            0 -> null
            else-> parcel.readInt().let { size ->
                LinkedHashMap<String, String>(size).apply {
                    repeat(size){
                        put(parcel.readString() ?: "", parcel.readString() ?: "")
                    }
                }
            }
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, count = 5 writes 1 then 5, while a null count writes only 0.
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if(datas == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many to decode. An empty
            // list writes 1 then 0 and comes back empty rather than null.
            parcel.writeInt(datas.size)
            datas.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(labels == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(labels.size)
            // LinkedHashMap iterates in insertion order, and the reader inserts in that same
            // order, so entry order survives the round trip.
            labels.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if(messages == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            messages.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        // writeString carries null itself, so type needs no presence flag.
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartGroupingData> {
        override fun createFromParcel(parcel: Parcel): CartGroupingData {
            return CartGroupingData(parcel)
        }

        override fun newArray(size: Int): Array<CartGroupingData?> {
            return arrayOfNulls(size)
        }
    }
}
