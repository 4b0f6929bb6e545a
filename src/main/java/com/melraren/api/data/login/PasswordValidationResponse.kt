/*
 * Holds nullable status and message strings, and both default to null when omitted.
 */
package com.melraren.api.data.login

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class PasswordValidationResponse(val status: String?=null, val message: String?=null):
    Serializable, Parcelable {

}
