package com.melraren.mobile.android.util

class LockTypeHelper {
    companion object {
        fun isAdminLocked(lockType: String?): Boolean {
            return !lockType.isNullOrBlank() && (lockType == "NON_ADMIN_USER_LOCKED" || lockType == "NON_ADMIN_USER_LOCKED_WITH_OTHERS" || lockType == "NON_ADMIN_ROLE_LOCKED")
        }

        fun formatLabel(number: Int?, suffix: Int?): String {
            val first = number?.let { String.format("%02d", it) } ?: ""
            val second = suffix?.toString() ?: ""
            return "${first}/${second}"
        }
    }
}
