/*
 * Packs an intent into a suspend function of a scope that only passes the intent to
 * handleAuthRedirect, ignoring the scope.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

class AuthRedirectCoroutine(
    private val intent: Intent,
    private val viewModel: AuthenticationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.handleAuthRedirect(intent)
    }
}
