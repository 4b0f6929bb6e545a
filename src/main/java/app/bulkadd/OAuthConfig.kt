package app.bulkadd

import com.melraren.mobile.android.util.StringDecryptor

/**
 * The OAuth client the app authenticates as, and the form body of a refresh-token request; its
 * one %s takes the refresh token.
 */
object OAuthConfig {

    @JvmStatic
    val clientId: String get() = StringDecryptor.decrypt("")

    @JvmStatic
    val clientSecret: String get() = StringDecryptor.decrypt("")

    @JvmStatic
    @JvmName("getRefreshTokenFormat")
    fun refreshTokenFormat(): String = "grant_type=refresh_token&refresh_token=%s"
}
