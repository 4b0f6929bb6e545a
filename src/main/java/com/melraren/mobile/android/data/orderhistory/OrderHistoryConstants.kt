/*
 * Holds one constant string key whose value matches its own name.
 */
package com.melraren.mobile.android.data.orderhistory

object OrderHistoryConstants {
    const val SAP_ORDER_NUMBER = "SAP_ORDER_NUMBER"
}
