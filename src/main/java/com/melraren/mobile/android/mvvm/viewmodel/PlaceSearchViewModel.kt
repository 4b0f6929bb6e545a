/*
 * Holds the place-search state for a screen. A query LiveData drives autocomplete predictions, and
 * a place-id LiveData drives place details, both fetched through the Google network repository.
 * Each switchMap moves to a new request whenever its input changes and drops repeated equal
 * results. search must run first, because it creates the session token that both requests read.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.melraren.mobile.android.R
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleNetworkProvider
import com.melraren.mobile.android.util.StringDecryptor

class PlaceSearchViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private val COUNTRY_CODES = listOf("PR", "VI", "GU", "MP")

        fun countryCodes(): List<String> = COUNTRY_CODES
    }

    private val resources by lazy { application.resources }
    private val placesClient by lazy { GoogleNetworkProvider.INSTANCE.createRepository() }
    private val query = MutableLiveData<String>()

    /**
     * The token, the resource strings and highlightColor are read when a new query arrives, so a
     * colour set after a search only affects later searches.
     */
    val predictions = query.switchMap { q ->
        (placesClient.getAutocompleteLiveData(
            q,
            resources.getString(R.string.place_types),
            resources.getString(R.string.place_language),
            resources.getString(R.string.place_components),
            sessionToken.toString(),
            StringDecryptor.decrypt(""),
            highlightColor
        ) as LiveData<GoogleApiResource<GooglePlacePrediction>>).distinctUntilChanged()
    }
    val predictionsFlow get() = predictions

    private val placeId = MutableLiveData<String>()
    val placeDetails = placeId.switchMap { id ->
        (placesClient.getPlaceDetailsLiveData(
            id,
            resources.getString(R.string.place_fields),
            resources.getString(R.string.place_language),
            sessionToken.toString(),
            StringDecryptor.decrypt("")
        ) as LiveData<GoogleApiResource<GooglePlaceDetails>>).distinctUntilChanged()
    }
    val placeDetailsFlow get() = placeDetails

    private val _maxResults = MutableLiveData<Int>()
    private val maxResults: LiveData<Int> = _maxResults

    /**
     * Only search assigns this token, so building a details request before any search has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sessionToken: AutocompleteSessionToken

    fun search(query: String) {
        // The token is assigned before the query is published, so the prediction request built
        // from that query carries the new token.
        sessionToken = AutocompleteSessionToken.newInstance()
        this.query.value = query
    }

    fun setMaxResults(value: Int) {
        _maxResults.postValue(value)
    }

    fun requestPlaceDetails(id: String?) {
        // A null id is ignored, which leaves the last details request in place.
        id?.let { placeId.value = it }
    }

    fun fetchPlaceDetails(id: String?) = requestPlaceDetails(id)

    // Colour of the matched part of each prediction; null keeps the service's default.
    private var highlightColor: Int? = null

    fun setHighlightColor(color: Int) {
        highlightColor = color
    }
}
