/*
 * Defines a list/folder record that can be passed between Android components as a Parcel and can
 * also be Java-serialized. writeToParcel writes every property into the parcel in declaration
 * order. CREATOR.createFromParcel reads the same sequence back in the same order and rebuilds the
 * object through the primary constructor. A nullable value or list is preceded by an int flag, 0
 * for null and 1 for present, and a list also carries its size before its elements. Any change to
 * the order or markers on one side must be mirrored on the other, or every later field is read
 * from the wrong position.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.microlocation.MicroLocation
import java.io.Serializable
import java.util.ArrayList

/**
 * Every property is mutable and has a default, so an instance can be built with no arguments;
 * shared and useincheckout default to false rather than null.
 */
data class FolderList(
    var addresses: ArrayList<AddressData?>? = null,
    var formattedModifiedDate: String? = null,
    var createdBy: String? = null,
    var description: String? = null,
    var editableByOther: Boolean = false,
    var firstName: String? = null,
    var lastName: String? = null,
    var folderName: String? = null,
    var folderPk: String? = null,
    var modifiedtime: String? = null,
    var name: String? = null,
    var pk: String? = null,
    var skuCount: String? = null,
    var sort: Sort? = null,
    var type: String? = null,
    var uid: String? = null,
    var shared: Boolean? = false,
    var items: ArrayList<ProductsListItem?>? = null,
    var useincheckout: Boolean? = false,
    var barcodeCount: Int? = null,
    var beaconCount: Int? = null,
    var microLocations: ArrayList<MicroLocation?>? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FolderList> = object : Parcelable.Creator<FolderList> {
            override fun createFromParcel(source: Parcel): FolderList {
                var addresses: ArrayList<AddressData?>? = null
                // A leading 0 means the list was null; otherwise the size follows, then one
                // presence flag per element, so a list [A, null] is read as 1, 2, 1, A's fields,
                // 0.
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    addresses = ArrayList(size)
                    for (i in 0 until size) {
                        addresses.add(if (source.readInt() == 0) null else {
                            AddressData.CREATOR.createFromParcel(source)
                        })
                    }
                }
                // Parcel strings encode null themselves, so these reads need no presence flag, but
                // their order must match the writeString calls exactly.
                val formattedModifiedDate = source.readString()
                val createdBy = source.readString()
                val description = source.readString()
                // editableByOther is non-nullable, so it is a bare 0/1 int with no presence flag
                // in front of it.
                val editableByOther = source.readInt() != 0
                val firstName = source.readString()
                val lastName = source.readString()
                val folderName = source.readString()
                val folderPk = source.readString()
                val modifiedTime = source.readString()
                val name = source.readString()
                val pk = source.readString()
                val skuCount = source.readString()
                // Sort's fields sit inline right after its flag, so Sort.CREATOR must consume
                // exactly what Sort.writeToParcel wrote.
                val sort = if (source.readInt() == 0) null else Sort.CREATOR.createFromParcel(source)
                val type = source.readString()
                val uid = source.readString()
                // A nullable Boolean takes two ints, a presence flag and then the value: true
                // reads as 1,1, false as 1,0, and null as a single 0.
                val shared = if (source.readInt() == 0) null else source.readInt() != 0
                var items: ArrayList<ProductsListItem?>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    items = ArrayList(size)
                    for (i in 0 until size) {
                        items.add(if (source.readInt() == 0) null else ProductsListItem.CREATOR.createFromParcel(source))
                    }
                }
                val useInCheckout = if (source.readInt() == 0) null else source.readInt() != 0
                // A nullable Int uses the same two-int scheme, with the raw count as the second
                // int.
                val barcodeCount = if (source.readInt() == 0) null else source.readInt()
                val beaconCount = if (source.readInt() == 0) null else source.readInt()
                var micloLocations: ArrayList<MicroLocation?>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    micloLocations = ArrayList(size)
                    for (i in 0 until size) {
                        // readParcelable pairs with the writeParcelable calls on the write side
                        // and returns null for null elements, so no per-element flag is read;
                        // FolderList's class loader is used to resolve the element class.
                        micloLocations.add(source.readParcelable<MicroLocation>(FolderList::class.java.classLoader))
                    }
                }
                // Arguments are positional and must follow the primary constructor's order.
                return FolderList(addresses, formattedModifiedDate, createdBy,
                    description, editableByOther, firstName, lastName, folderName, folderPk, modifiedTime, name,
                    pk, skuCount, sort, type, uid, shared, items, useInCheckout, barcodeCount,
                    beaconCount, micloLocations)
            }

            // Supports parceling arrays of FolderList; every slot starts out null.
            override fun newArray(size: Int): Array<FolderList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside the forEach lambdas below, `it` is rebound to the list element, which is why
        // element writes go through dest instead.
        dest.let {
            if (addresses == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(addresses!!.size)
                addresses!!.forEach {
                    if (it == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        // The element writes its own fields inline, matching
                        // AddressData.CREATOR.createFromParcel on the read side.
                        it.writeToParcel(dest, flags)
                    }
                }
            }
            it.writeString(formattedModifiedDate)
            it.writeString(createdBy)
            it.writeString(description)
            it.writeInt(if (editableByOther) 1 else 0)
            it.writeString(firstName)
            it.writeString(lastName)
            it.writeString(folderName)
            it.writeString(folderPk)
            it.writeString(modifiedtime)
            it.writeString(name)
            it.writeString(pk)
            it.writeString(skuCount)
            if (sort == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                sort!!.writeToParcel(it, flags)
            }
            it.writeString(type)
            it.writeString(uid)
            if (shared == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                // The presence flag comes first, then the value, mirroring the two reads for
                // shared.
                it.writeInt(if (shared!!) 1 else 0)
            }
            if (items == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(items!!.size)
                items!!.forEach {
                    if (it == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    }
                }
            }
            if (useincheckout == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(if (useincheckout!!) 1 else 0)
            }
            // A count of 0 is written as 1,0, which stays distinct from null (a single 0).
            if (barcodeCount == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(barcodeCount!!)
            }
            if (beaconCount == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(beaconCount!!)
            }
            if (microLocations == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(microLocations!!.size)
                // No per-element flag is written here, because writeParcelable records null
                // elements itself.
                microLocations!!.forEach { microLocation -> dest.writeParcelable(microLocation, flags) }
            }
        }
    }
}
