/*
 * Wraps one nullable FilterOptions value so that the whole set can be sent through a Parcel.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class FilterOptionList(val filterOptions: FilterOptions? = null
): Serializable, Parcelable {

}
