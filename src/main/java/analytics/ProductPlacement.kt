/*
 * Lists the places where a product was shown, and writes each place into a Parcel as its constant
 * name. The creator reads the name back with valueOf. A renamed constant, a null string or an
 * unknown string therefore throws when read.
 */
package analytics

import android.os.Parcel
import android.os.Parcelable

@Suppress("UnusedPrivateMember", "EnumNaming")
enum class ProductPlacement : Parcelable {
    NONE, PDP, PDP_CAROUSEL, PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION, PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION,
    NO_SEARCH_RESULTS, NO_SEARCH_RESULTS_CATEGORY, PRODUCTS_COMPARE, KEYWORD_SEARCH, SAVE_FOR_LATER,
    COMPATIBLE, ALTERNATE, REPLACEMENT, ORDERS, LIST, PENDING, SOQ, CIQ;

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class ParcelCreator: Parcelable.Creator<ProductPlacement> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ProductPlacement>(size)
    }
}
