/*
 * Carries one nullable logged-in flag, which defaults to null when no value is given.
 */
package com.melraren.api.data.login

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class LoginRestData(
    val loggedIn: Boolean? =null
): Serializable, Parcelable{

}
