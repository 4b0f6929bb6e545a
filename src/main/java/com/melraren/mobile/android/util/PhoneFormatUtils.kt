package com.melraren.mobile.android.util

import android.telephony.PhoneNumberUtils

/**
 * Contact numbers as the contact screens show them, formatted for the contact's country.
 */
object PhoneFormatUtils {
    /**
     * A number outside the North American plan (country code other than 1) is led by its code,
     * e.g. "+44 20 7946 0000"; one that cannot be formatted is shown as stored.
     */
    fun formatPhoneNumber(isoCode: String?, countryLongDistanceCode: String?, phone: String?): String {
        if (phone.isNullOrBlank()) return ""
        val formatted = PhoneNumberUtils.formatNumber(phone, isoCode ?: "US") ?: phone
        return if (countryLongDistanceCode.isNullOrBlank() || countryLongDistanceCode == "1") {
            formatted
        } else {
            "+$countryLongDistanceCode $formatted"
        }
    }
}
