/*
 * Interprets lock-type codes and formats two numbers as a slash-separated label.
 */
package com.melraren.mobile.android.util

class LockTypeHelper {
    companion object {
        fun isAdminLocked(lockType: String?): Boolean {
            // True only for the three exact, case-sensitive codes; null, blank or any other value
            // gives false.
            return !lockType.isNullOrBlank() && (lockType == "NON_ADMIN_USER_LOCKED" || lockType == "NON_ADMIN_USER_LOCKED_WITH_OTHERS" || lockType == "NON_ADMIN_ROLE_LOCKED")
        }

        fun isLocked(lockType: String?) = isAdminLocked(lockType)

        // A card's expiry month and year, e.g. "02/2027".
        fun formatExpiration(month: Int?, year: Int?) = formatLabel(month, year)

        /**
         * Pads the first number to two digits and always keeps the slash: (null, 2027) gives
         * "/2027".
         */
        fun formatLabel(number: Int?, suffix: Int?): String {
            val first = number?.let { String.format("%02d", it) } ?: ""
            val second = suffix?.toString() ?: ""
            return "${first}/${second}"
        }
    }
}
