/*
 * Holds one list record, with its addresses and micro-locations, and lets it travel either through
 * Java serialization or through an Android Parcel. For the Parcel path, writeToParcel flattens the
 * properties into a fixed sequence of strings and ints. The CREATOR companion rebuilds the record
 * by reading that same sequence in the same order. The two sides share nothing but this stream
 * layout, so adding, removing or reordering a property means changing both at the same position.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Only addresses lacks a default and must be passed. The other properties default to null, which
 * the parcel format keeps distinct from false or zero.
 */
data class MyListData(

    val accountNo: String? = null,

    val accountsSharedWith: List<String>? = null,

    val activeinCheckout: Boolean? = null,

    val addresses: List<AddressData>,

    val barcodeCount: Int? = null,

    val beaconCount: Int? = null,

    val createdBy: String? = null,

    val creationtime: String? = null,

    val deleted: Boolean? = null,

    val description: String? = null,

    val editableByOther: Boolean? = null,

    val firstItemSKU: String? = null,

    val firstName: String? = null,

    val folderName: String? = null,

    val folderPk: String? = null,

    val formattedModifiedDate: String? = null,

    val formattedModifiedtime: String? = null,

    val geoList: Boolean? = null,

    val lastName: String? = null,

    val lastUpdatedBy: String? = null,

    val microLocations: List<MicroLocationData>? = null,

    val modifiedtime: String? = null,

    val name: String? = null,

    val pk: String? = null,

    val shared: Boolean? = null,

    val skuCount: Int? = null,

    val type: String? = null,

    val uid: String? = null,

    val userRole: String? = null
) : Serializable, Parcelable {
    /**
     * Named CREATOR so that Parcel can find it as the class's static creator field when
     * unparcelling MyListData.
     */
    companion object CREATOR : Parcelable.Creator<MyListData> {
        // Nullable values are preceded by a 0/1 presence flag
        override fun createFromParcel(parcel: Parcel): MyListData {
            // Arguments are positional, so their order must follow both the constructor's property
            // order and the write order. A Boolean stored as 1 then 0 reads back as false, while a
            // flag of 0 skips the second read and yields null. addresses has no flag, only a
            // leading count, so an empty list is just a count of 0.
            return MyListData(
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            mutableListOf<AddressData>().also { container -> repeat(parcel.readInt()) {_ -> container.add(AddressData.CREATOR.createFromParcel(parcel)) } },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { mutableListOf<MicroLocationData>().also { container -> repeat(parcel.readInt()) {_ -> container.add(MicroLocationData.CREATOR.createFromParcel(parcel)) } } },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
        }
        /**
         * Gives Parcel an array of the requested size with every slot null, for reading arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<MyListData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A value of 0 declares that no special objects such as file descriptors are in the written
     * data.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Strings and the string list are written directly because Parcel records their null state
     * itself. Nullable Booleans, Ints and the micro-location list get an explicit flag first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNo)
        dest.writeStringList(accountsSharedWith)
        // A null value writes just 0, true writes 1 then 1, and false writes 1 then 0, so the
        // reader can tell false apart from absent.
        if (activeinCheckout == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (activeinCheckout == true) 1 else 0)
        }

        // Each address writes itself with the same flags, and the reader calls AddressData.CREATOR
        // once per counted element, so both sides also depend on that class's own layout.
        dest.writeInt(addresses.size)
        addresses.forEach {
            it.writeToParcel(dest, flags)
        }
        // For example, a barcodeCount of 5 writes 1 then 5, while null writes a single 0.
        if (barcodeCount == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(barcodeCount)
        }

        if (beaconCount == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(beaconCount)
        }

        dest.writeString(createdBy)
        dest.writeString(creationtime)
        if (deleted == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (deleted == true) 1 else 0)
        }

        dest.writeString(description)
        if (editableByOther == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (editableByOther == true) 1 else 0)
        }

        dest.writeString(firstItemSKU)
        dest.writeString(firstName)
        dest.writeString(folderName)
        dest.writeString(folderPk)
        dest.writeString(formattedModifiedDate)
        dest.writeString(formattedModifiedtime)
        if (geoList == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (geoList == true) 1 else 0)
        }

        dest.writeString(lastName)
        dest.writeString(lastUpdatedBy)
        // A non-null but empty list writes 1 then 0, which reads back as an empty list rather than
        // null.
        if (microLocations == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(microLocations.size)
            microLocations.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        dest.writeString(modifiedtime)
        dest.writeString(name)
        dest.writeString(pk)
        if (shared == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (shared == true) 1 else 0)
        }

        if (skuCount == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(skuCount)
        }

        dest.writeString(type)
        dest.writeString(uid)
        // This is the last value in the stream, and it pairs with the final readString in
        // createFromParcel.
        dest.writeString(userRole)
    }
}
