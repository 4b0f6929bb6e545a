package com.melraren.mobile.android.mvvm.model.network.impl

/**
 * [LoginResponseMapper] subclass holding the response body
 */
data class LoginSuccessResponse(val body: Any?) : LoginResponseMapper()
