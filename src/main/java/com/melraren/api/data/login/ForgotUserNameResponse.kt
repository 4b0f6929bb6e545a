/*
 * Carries nullable reply fields, including recaptcha settings, header text and a list of
 * AdaptiveMessage entries.
 */
package com.melraren.api.data.login

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so it can be built with no arguments.
 */
@Parcelize
class ForgotUserNameResponse(
    val passwordUseridAttempts: Int?=null,
    val showRecaptcha: Boolean? = null,
    val recaptchaSiteKey: String? = null,
    val success: Boolean? = null,
    val header: String? = null,
    val subheader: String? = null,
    val unauthorizedOrAmbiguousAccount: Boolean? = null,
    val messages: List<AdaptiveMessage>? = null
) : Serializable, Parcelable {

}
