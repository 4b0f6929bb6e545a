package com.melraren.mobile.android.mvvm.model.network.impl

// The app's Retrofit endpoints stand in ApiService; the network module reaches them by this name.
typealias MelrarenApiService = ApiService

// The gateway's endpoints stand in BffApi.
typealias MelrarenApiService2 = BffApi

// The legacy lorlador endpoints.
typealias MatsReorderService = LorlaDorEndpoints
