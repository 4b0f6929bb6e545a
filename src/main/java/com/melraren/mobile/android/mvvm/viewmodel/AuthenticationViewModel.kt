package com.melraren.mobile.android.mvvm.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.melraren.api.data.authentication.TokenRequest
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AppLogger
import app.bulkadd.ResourceProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * ViewModel for the authentication redirect.
 *
 * Exchanges the code, state and result of the redirect URI for a token, or
 * reports why the redirect could not be used.
 */
class AuthenticationViewModel(
    private val exchangeToken: suspend (TokenRequest) -> Unit,
    private val emitAuthFailure: suspend (Int, String?) -> Unit,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    /**
     * Handles the redirect back into the app.
     *
     * Reads the code, state and result query parameters and requests a token
     * when any of them is present.
     */
    internal suspend fun handleAuthRedirect(intent: Intent) {
        // handled becomes true only when the intent carries a data URI. A null URI is reported as
        // cancellation with code 1001.
        var handled = false

        val uri = intent.data
        if (uri != null) {
            val code = uri.getQueryParameter("code")
            val state = uri.getQueryParameter("state")
            val result = uri.getQueryParameter("result")

            // Exchange for a token if any parameter is present
            if (!code.isNullOrEmpty() || !state.isNullOrEmpty() || !result.isNullOrEmpty()) {
                val tokenRequest = TokenRequest(code, state, result)
                exchangeToken(tokenRequest)
            } else {
                // Missing OTC
                emitAuthFailure(
                    1004,
                    resourceProvider.getString(R.string.auth_callback_without_otc)
                )
            }
            handled = true
        }

        if (!handled) {
            // Canceled
            emitAuthFailure(
                1001,
                resourceProvider.getString(R.string.auth_canceled)
            )
        }
    }

    // ── Error Handler ────────────────────────────────────────────────────

    class AuthExceptionHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        /**
         * Only logs the failure and prints the stack trace. Nothing is emitted to the auth failure
         * channel from here.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logError("AuthenticationViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }
}
