/*
 * Holds one product list's metadata, addresses, items and micro locations, and converts it to and
 * from an Android Parcel so it can pass between components. writeToParcel writes every field in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so any field
 * added, removed or reordered must change both methods together. A nullable list is written as a
 * presence flag, then its size, then each element. The companion CREATOR field is how Android
 * finds the Creator when it rebuilds the object.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.microlocation.MicroLocation
import java.io.Serializable

/**
 * Every property has a default, so an empty ProductsList() is valid; pk defaults to an empty
 * string rather than null. Only sort and items are var, so they alone can be replaced after
 * construction.
 */
data class ProductsList(
    val pk: String = "",
    val addresses: ArrayList<AddressData>? = null,
    val createdBy: String? = null,
    val description: String? = null,
    val editableByOther: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val folderName: String? = null,
    val folderPk: String? = null,
    val modifiedtime: String? = null,
    val name: String? = null,
    val skuCount: String? = null,
    var sort: Sort? = null,
    val type: String? = null,
    val uid: String? = null,
    val shared: Boolean? = null,
    var items: ArrayList<ProductsListItem>? = null,
    val useincheckout: Boolean? = null,

    val barcodeCount: Int? = null,
    val beaconCount: Int? = null,
    val microLocations: ArrayList<MicroLocation>? = null
) : Serializable, Parcelable {

    // Nullable values are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // pk is written unconditionally and with no flag, because createFromParcel reads it back
        // with !! and expects it to be present.
        parcel.writeString(pk)
        val addresses = this.addresses
        if (addresses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read. For example,
            // two addresses produce 1, 2, then each address's fields.
            parcel.writeInt(addresses.size)
            for (address in addresses) {
                // Each address writes its fields inline without a class name, so the reader must
                // call AddressData.CREATOR directly rather than readParcelable.
                address.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(createdBy)
        parcel.writeString(description)
        val editableByOther = this.editableByOther
        if (editableByOther == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean becomes an int 1 or 0 after its flag. For example, false writes 1, 0, and
            // null writes only 0.
            parcel.writeInt(if (editableByOther) 1 else 0)
        }
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(folderName)
        parcel.writeString(folderPk)
        parcel.writeString(modifiedtime)
        parcel.writeString(name)
        parcel.writeString(skuCount)
        val sort = this.sort
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sort.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeString(uid)
        val shared = this.shared
        if (shared == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shared) 1 else 0)
        }
        val items = this.items
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        val useincheckout = this.useincheckout
        if (useincheckout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useincheckout) 1 else 0)
        }
        val barcodeCount = this.barcodeCount
        if (barcodeCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(barcodeCount)
        }
        val beaconCount = this.beaconCount
        if (beaconCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(beaconCount)
        }
        val microLocations = this.microLocations
        if (microLocations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(microLocations.size)
            for (microLocation in microLocations) {
                // Unlike addresses and items, micro locations go through writeParcelable, which
                // also records the class. Because of that, the reader must use readParcelable for
                // these entries.
                parcel.writeParcelable(microLocation, flags)
            }
        }
    }

    /**
     * Returning 0 sets no content flags, such as the one for file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductsList> {
        override fun createFromParcel(parcel: Parcel): ProductsList {
            // This throws NullPointerException if the string read is null. It cannot be null when
            // the data came from writeToParcel, which always writes pk.
            val pk = parcel.readString()!!
            val addresses: ArrayList<AddressData>?
            if (parcel.readInt() == 0) {
                addresses = null
            } else {
                val size = parcel.readInt()
                addresses = ArrayList(size)
                var i = 0
                // The loop runs exactly size times, using the count taken from the parcel.
                while (i != size) {
                    addresses.add(AddressData.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val createdBy = parcel.readString()
            val description = parcel.readString()
            // The value int is read only when the flag is non-zero. For example, 1, 1 gives true,
            // while a lone 0 gives null and consumes one int.
            val editableByOther = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val folderName = parcel.readString()
            val folderPk = parcel.readString()
            val modifiedtime = parcel.readString()
            val name = parcel.readString()
            val skuCount = parcel.readString()
            // Sort's fields are read inline here, matching sort.writeToParcel on the writing side.
            val sort = if (parcel.readInt() == 0) null else Sort.CREATOR.createFromParcel(parcel)
            val type = parcel.readString()
            val uid = parcel.readString()
            val shared = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val items: ArrayList<ProductsListItem>?
            if (parcel.readInt() == 0) {
                items = null
            } else {
                val size = parcel.readInt()
                items = ArrayList(size)
                var i = 0
                while (i != size) {
                    items.add(ProductsListItem.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val useincheckout = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val barcodeCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val beaconCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val microLocations: ArrayList<MicroLocation>?
            if (parcel.readInt() == 0) {
                microLocations = null
            } else {
                val size = parcel.readInt()
                microLocations = ArrayList(size)
                var i = 0
                while (i != size) {
                    // ProductsList's class loader resolves the class name that writeParcelable
                    // stored. The result is then cast to MicroLocation.
                    microLocations.add(
                        parcel.readParcelable<MicroLocation>(ProductsList::class.java.classLoader) as MicroLocation
                    )
                    i++
                }
            }
            // Arguments are positional, so they must stay in the constructor's declared order.
            return ProductsList(
                pk, addresses, createdBy, description, editableByOther, firstName, lastName, folderName,
                folderPk, modifiedtime, name, skuCount, sort, type, uid, shared, items, useincheckout,
                barcodeCount, beaconCount, microLocations
            )
        }

        /**
         * The new array has every slot set to null.
         */
        override fun newArray(size: Int): Array<ProductsList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsList> = Creator()
    }
}
