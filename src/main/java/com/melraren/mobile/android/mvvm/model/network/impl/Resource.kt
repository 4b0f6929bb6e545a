/*
 * Wraps a result as a status plus optional data and message, with one factory for each status.
 * Each factory fixes the status. Only error carries a message, and loading, empty and pending
 * default their data to null.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

data class Resource<out T>(
        val status: ResourceStatus,
        val data: T?,
        val message: String?
) {
    companion object {
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(ResourceStatus.LOADING, data, null)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(ResourceStatus.SUCCESS, data, null)
        }

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(ResourceStatus.ERROR, data, msg)
        }

        fun <T> empty(data: T? = null): Resource<T> {
            return Resource(ResourceStatus.EMPTY, data, null)
        }

        // A login waiting for its answer is reported like any other load in progress.
        fun <T> pending(data: T? = null): Resource<T> = loading(data)
    }
}
