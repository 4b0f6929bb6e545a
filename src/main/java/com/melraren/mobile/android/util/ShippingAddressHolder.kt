/*
 * Formats address parts into display strings and forwards the saved-address count to a
 * ShippingAddressesContract view. The contract is held statically in the companion, so register or
 * bindContract must run before any count update. The last contract bound receives every update.
 */
package com.melraren.mobile.android.util

import shipping.ShippingAddressesContract

class ShippingAddressHolder {
    companion object AddressFormatter {
          lateinit var shippingAddressesContract: ShippingAddressesContract
        /**
         * Joins the non-blank lines with ", ": ("12 Main", null, "Apt 4") gives "12 Main, Apt 4",
         * and all blank gives an empty string.
         */
        fun formatAddress(line1: String?, line2: String?, line3: String?): String {
            var addStr = ""
            if (!line1.isNullOrBlank()) addStr = addStr.plus(line1)
            if (!line2.isNullOrBlank()) addStr =
                addStr.plus(if (!addStr.isNullOrBlank()) ", $line2" else line2)
            if (!line3.isNullOrBlank()) addStr =
                addStr.plus(if (!addStr.isNullOrBlank()) ", $line3" else line3)
            return addStr
        }
        /**
         * US shows "city - postal" or whichever one is present. Other countries show "postal -
         * state", e.g. "K1A - ON", or whichever one is present. Returns null when nothing applies.
         */
        fun formatLocality(countryIso: String?,state: String?, city: String?, postalCode: String?): String? {
            // The country check is exact and case-sensitive, so "us" takes the other branch; the
            // US branch ignores state and the other branch ignores city.
            return if (countryIso == "US") {
                if (!city.isNullOrBlank()) {
                    if (!postalCode.isNullOrBlank()) city.plus(" - $postalCode") else city
                } else if (!postalCode.isNullOrBlank()) {
                    postalCode.plus("")
                } else {
                    null
                }
            } else {
                if (!state.isNullOrBlank()) {
                    if (!postalCode.isNullOrBlank()) {
                        postalCode.plus(" - $state")
                    } else {
                        state.plus("")
                    }
                } else {
                    if (!postalCode.isNullOrBlank()) {
                        postalCode.plus("")
                    } else {
                        null
                    }
                }
            }
        }
        /**
         * Fully qualified so the call reaches the util AddressFormatter object rather than this
         * companion, which has the same name.
         */
        fun formatCityStateZip(city: String?, state: String?, postalCode: String?): String =
            com.melraren.mobile.android.util.AddressFormatter.formatCityStateZip(city, state, postalCode)

        fun formatAddressLine(city: String?, state: String?, postalCode: String?) = formatCityStateZip(city, state, postalCode)

        /**
         * Calling this before a contract is bound throws UninitializedPropertyAccessException.
         * Null and negative counts show 0, exactly 1 shows the single-address view, and 0 or 2 and
         * more show the number.
         */
        fun updateShippingAddressCount(shippingAddresses: Int?) {
            when {
                shippingAddresses == null -> {
                    shippingAddressesContract.showAddressCount(0)
                }
                shippingAddresses == 1 -> {
                    shippingAddressesContract.showSingleAddress()
                }
                shippingAddresses >= 0 -> {
                    shippingAddressesContract.showAddressCount(shippingAddresses)
                }
                else -> {
                    shippingAddressesContract.showAddressCount(0)
                }
            }
        }
        /**
         * register and bindContract do the same thing; each call replaces the stored contract.
         */
        fun register(contract: ShippingAddressesContract) = bindContract(contract)

        fun setShippingAddressCount(shippingAddresses: Int?) = updateShippingAddressCount(shippingAddresses)

        fun bindContract(shippingAddressesContract: ShippingAddressesContract){
            this.shippingAddressesContract=shippingAddressesContract
        }
    }
}
