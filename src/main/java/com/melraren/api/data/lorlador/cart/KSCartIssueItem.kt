/*
 * Describes one cart problem item, which may carry a non-purchasable item, a barcode-lookup item,
 * a program name and a numeric type, and parcels them in a fixed order. The non-purchasable item
 * and the type use a 0/1 presence flag before their value. The barcode-lookup item goes through
 * writeParcelable instead, so the reader must call readParcelable at the same position.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.addtocart.response.NonPurchasableItem
import com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseNonPurchasableItem
import java.io.Serializable

data class KSCartIssueItem(
    val nonPurchasableItem: NonPurchasableItem? = null,
    val barcodeLookupItem : KSBarcodeLookupResponseNonPurchasableItem? = null,
    val ksProgramName     : String? = null,
    val type              : Int? = null,
) : Serializable, Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NonPurchasableItem.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(KSCartIssueItem::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (nonPurchasableItem == null) parcel.writeInt(0) else {parcel.writeInt(1); nonPurchasableItem.writeToParcel(parcel, flags) }
        parcel.writeParcelable(barcodeLookupItem, flags)
        parcel.writeString(ksProgramName)
        if (type == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(type) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * These are candidate values for type; this class never checks that type holds one of
         * them.
         */
        const val TYPE_PRODUCT = 1
        const val TYPE_BARCODE = 2
        const val TYPE_PROGRAM = 0

        @JvmField
        val CREATOR: Parcelable.Creator<KSCartIssueItem> = object : Parcelable.Creator<KSCartIssueItem> {
            override fun createFromParcel(parcel: Parcel): KSCartIssueItem {
                return KSCartIssueItem(parcel)
            }

            override fun newArray(size: Int): Array<KSCartIssueItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
