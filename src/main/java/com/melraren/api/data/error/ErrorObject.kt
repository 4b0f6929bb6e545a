/*
 * Models an error response body whose fields all default to null. It can render itself as JSON
 * through Gson and report whether any listed error carries a not-found code.
 */
package com.melraren.api.data.error

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ErrorObject(
        val message: String? = null,
        val errors: ArrayList<Error>? = null,
        val error: String? = null,
        val fieldErrors: ArrayList<FieldError>? = null,
        @SerializedName("error_description") var rawResponse: String? = null
) {

    companion object {
        const val NOT_FOUND = "NOT_FOUND"
        const val NOT_AVAILABLE = "NOT_AVAILABLE"
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    fun isNoResultsFound(): Boolean {
        errors?.let { errors ->
            if (errors.isNotEmpty()) {
                // Matches if any entry's code is NO_RESULTS or NOT_FOUND; a null code matches
                // neither, and a null or empty list returns false.
                return errors.any { error -> error.code.equals("NO_RESULTS") || error.code.equals(NOT_FOUND) }
            }
        }
        return false
    }

}
