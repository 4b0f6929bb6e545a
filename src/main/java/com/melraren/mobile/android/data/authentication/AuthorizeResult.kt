/*
 * Models an authorization outcome as a closed set: one shared Success object, or a Failure
 * carrying a numeric code and a message. The companion holds the codes, a contiguous run from 1000
 * to 1011.
 */
package com.melraren.mobile.android.data.authentication

sealed class AuthorizeResult {
    data object Success : AuthorizeResult()
    /**
     * errorCode is a plain Int, so values outside the companion constants are not rejected.
     */
    data class Failure(val errorCode: Int, val message: String) : AuthorizeResult()

    companion object {
        const val AUTH_NO_DEFAULT_BROWSER_ERROR_CODE = 1000
        const val AUTH_CANCELED_SIGNIN_REQUEST_ERROR_CODE = 1001
        const val AUTH_GET_USERINFO_ERROR_CODE = 1002
        const val AUTH_INIT_GCOM_SESSION_ERROR_CODE = 1003
        const val AUTH_CALLBACK_REQUIRED_CODE = 1004
        const val AUTH_ANONYMOUS_USER_ERROR_CODE = 1005
        const val AUTH_UNEXPECTED_ERROR_CODE = 1006
        const val AUTH_EXCHANGE_DECRYPT_TOKEN_ERROR_CODE = 1007
        const val AUTH_EXCHANGE_AUTH0_TOKEN_ERROR_CODE = 1008
        const val AUTH_FAILED_TO_SET_USER_AGENT_ERROR_CODE = 1009
        const val AUTH_MIGRATED_REFRESH_TOKEN_ERROR_CODE = 1010
        const val AUTH_NON_MIGRATED_REFRESH_TOKEN_ERROR_CODE = 1011
    }
}
