/*
 * Carries the result of a Google API call: a status plus whichever of code, data, error body and
 * message that outcome fills in.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl

data class GoogleApiResource<out T>(
    val status: ResourceStatus,
    val code: Int? = null,
    val data: T? = null,

    val errorData: String? = null,

    val message: String? = null
) {
    companion object {

        /**
         * A success sets code and data and leaves errorData and message null.
         */
        fun <T> success(code: Int?, data: T): GoogleApiResource<T> {
            return GoogleApiResource(ResourceStatus.SUCCESS, code, data)
        }

        /**
         * Errors never carry data, even when the response had a body.
         */
        fun <T> error(code: Int?, errorData: String?, message: String): GoogleApiResource<T> {
            return GoogleApiResource(ResourceStatus.ERROR, code, null, errorData, message)
        }

        /**
         * Loading has only the status; every other field stays null.
         */
        fun <T> loading(): GoogleApiResource<T> {
            return GoogleApiResource(ResourceStatus.LOADING)
        }
    }

    enum class ResourceStatus {
        SUCCESS, ERROR, LOADING
    }
}
