package com.melraren.mobile.android.mvvm.model.network.impl

import retrofit2.Retrofit

object ServiceFactory {
    /**
     *  Creates a Retrofit api [T] based on the provided [Retrofit] and the given [api] class
     */
    fun <T> createService(retrofit: Retrofit, api: Class<T>): T = retrofit.create(api)
}
