/*
 * Declares Retrofit endpoints for Google Maps Platform: Street View metadata, geocoding, place
 * autocomplete and place details. Each one is a suspend function that returns the raw Response,
 * which suits safeApiCall in BaseGoogleApiDataSource. Each one also takes the API key as a query
 * parameter. Retrofit leaves out any query parameter whose value is null.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl

import com.melraren.api.data.google.place.GeocoderAddress
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.StreetViewMetaData

import retrofit2.http.GET as HttpGet
import retrofit2.http.Query as QueryParam

import retrofit2.Response

interface GoogleMapsApi {

    @HttpGet("maps/api/streetview/metadata")
    suspend fun getStreetViewMetaData(
        @QueryParam("location") location: String?,
        @QueryParam("key") key: String?,
        @QueryParam("source") source: String?
    ): Response<StreetViewMetaData>

    @HttpGet("maps/api/geocode/json")
    suspend fun geocodeAddress(
        @QueryParam("address") address: String?,
        @QueryParam("key") key: String?
    ): Response<GeocoderAddress>


    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the other three relative paths.
     */
    @HttpGet("/maps/api/place/autocomplete/json")
    suspend fun autocompletePlaces(
        @QueryParam("input") input: String?,
        @QueryParam("types") types: String?,
        @QueryParam("language") language: String?,
        @QueryParam("components") components: String?,
        @QueryParam("sessiontoken") sessiontoken: String?,
        @QueryParam("key") key: String?
    ): Response<GooglePlacePrediction>


    /**
     * The sessiontoken here is the same parameter that autocompletePlaces sends, and fields
     * narrows the details requested.
     */
    @HttpGet("maps/api/place/details/json")
    suspend fun getPlaceDetails(
        @QueryParam("placeid") placeid: String?,
        @QueryParam("fields") fields: String?,
        @QueryParam("language") language: String?,
        @QueryParam("sessiontoken") sessiontoken: String?,
        @QueryParam("key") key: String?
    ): Response<GooglePlaceDetails>
}
