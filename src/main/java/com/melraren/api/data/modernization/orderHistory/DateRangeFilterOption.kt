/*
 * Keeps the after and before date bounds as unparsed strings, along with a description; nothing
 * here checks their format or order.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class DateRangeFilterOption(val orderDateAfter: String?=null,
                            val orderDateBefore: String?= null,
                            val description: String?= null): Serializable, Parcelable {

}
