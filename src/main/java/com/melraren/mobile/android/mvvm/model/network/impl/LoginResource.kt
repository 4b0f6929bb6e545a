package com.melraren.mobile.android.mvvm.model.network.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Login type Retrofit Flow based response mapper
 */
abstract class LoginResource {
    /**
     * @return Flow of [Resource] states for the login call
     */
    fun asFlow(): Flow<Resource<Any>> = flow {
        // Pending is always emitted first, before the login call runs.
        emit(Resource.pending())

        val loginResponse: LoginResponseMapper = fetchLogin()

        // Only success and error emit a second value. For AuthNetworkError the flow ends after
        // pending, so collectors must not wait for a final state.
        when (loginResponse) {
            is LoginSuccessResponse -> emit(Resource.success(loginResponse))
            // Nothing is emitted for a response without a body
            is AuthNetworkError -> {

            }
            // If error catch and emit
            is LoginErrorResponse -> {
                // The hook runs before the error is emitted.
                onLoginFailed()
                // A null or empty raw response becomes "", so the message is never null.
                val errorMessage = loginResponse.errorObject?.rawResponse.let {
                    if (it.isNullOrEmpty()) {
                        ""
                    } else {
                        it
                    }
                }
                emit(Resource.error(errorMessage, loginResponse))
            }
        }

    }

    /**
     * Implementation of the network call using Retrofit to retrieve the login information
     * @return the mapped login response
     */
    protected abstract suspend fun fetchLogin(): LoginResponseMapper

    /**
     * Called when the login fails.
     */
    protected open fun onLoginFailed() {}

}
