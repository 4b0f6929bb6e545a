/*
 * Holds a login error, with error_description mapped by Gson, and prints itself as JSON.
 */
package com.melraren.api.data.error

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class LoginErrorObject(val error: String? = null, @SerializedName("error_description") val errorDescription: String? = null, var rawResponse: String? = null) {

    override fun toString(): String {
        return Gson().toJson(this)
    }

}
