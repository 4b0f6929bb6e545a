package com.melraren.mobile.android.util.permissions

/**
 * The state one requested permission ended in.
 */
data class PermissionResult(
    val name: String,
    val state: PermissionState
)

typealias PermissionResponse = PermissionResult
