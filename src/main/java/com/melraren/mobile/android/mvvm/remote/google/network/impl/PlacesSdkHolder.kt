package com.melraren.mobile.android.mvvm.remote.google.network.impl

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.StringDecryptor

object PlacesSdkHolder {
    private val application: MelrarenMobileApplication by lazy { MelrarenMobileApplication.getInstance() }
    private val placesClient: PlacesClient by lazy {
        Places.createClient(application)
    }

    init {
        Places.initializeWithNewPlacesApiEnabled(application, StringDecryptor.decrypt(""))
    }

    val placesApiService: GooglePlacesService by lazy { GooglePlacesService(placesSDKClient = placesClient) }
}
