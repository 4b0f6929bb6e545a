package com.melraren.mobile.android.mvvm.model.network.impl

/**
 * Status of a load plus an optional payload. Only error sets message; the other factories always
 * leave it null.
 */
data class Resource(
        val status: ResourceStatus,
        val data: Any?,
        val message: String?
) {
    companion object {
        fun loading(data: Any? = null): Resource {
            return Resource(ResourceStatus.LOADING, data, null)
        }

        fun success(data: Any?): Resource {
            return Resource(ResourceStatus.SUCCESS, data, null)
        }

        fun error(msg: String, data: Any?): Resource {
            return Resource(ResourceStatus.ERROR, data, msg)
        }

        fun empty(data: Any? = null): Resource {
            return Resource(ResourceStatus.EMPTY, data, null)
        }
    }
}
