/*
 * Wraps one nullable password string that can be sent through a Parcel or Java serialization.
 */
package com.melraren.api.data.login

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class PasswordValidationRequest(val password: String?=null):
    Serializable, Parcelable {

}
