/*
 * Marks an API call as successful and carries its body, which may be null.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

data class ApiSuccessResponse<out T>(
    val body: T?,
) : ApiResponse<T>()
