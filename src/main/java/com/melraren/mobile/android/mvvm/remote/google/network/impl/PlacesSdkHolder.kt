package com.melraren.mobile.android.mvvm.remote.google.network.impl

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.StringDecryptor

object PlacesSdkHolder {
    private val application: MelrarenMobileApplication by lazy { MelrarenMobileApplication.getInstance() }
    // The SDK starts when a place is first asked of it: the geocoding web calls do without it.
    private val placesClient: PlacesClient by lazy {
        Places.initializeWithNewPlacesApiEnabled(application, StringDecryptor.decrypt(""))
        Places.createClient(application)
    }

    val placesApiService: GooglePlacesService by lazy { GooglePlacesService { placesClient } }
}
