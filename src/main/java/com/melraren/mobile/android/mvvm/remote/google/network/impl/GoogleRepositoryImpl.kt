/*
 * Exposes four suspend requests, each passing its nullable arguments unchanged to one
 * GoogleMapsApi method and returning what safeApiCall produces as a GoogleApiResource.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl

class GoogleRepositoryImpl(private val googleApi: GoogleMapsApi) : BaseGoogleApiDataSource() {

    suspend fun requestDirections(
        fromAddressStr: String?,
        toDestinationStr: String?,
        waypoints: String?,
        modeOfTransportation: String?,
        provideRouteAlternatives: String?,
        googleMapsWebAppKey: String?
    ): GoogleApiResource<Any?> {
        // The call here goes to autocompletePlaces, with the six arguments in their declared
        // order.
        return safeApiCall {
            googleApi.autocompletePlaces(fromAddressStr, toDestinationStr, waypoints, modeOfTransportation, provideRouteAlternatives, googleMapsWebAppKey)
        }
    }

    suspend fun requestGeocode(address: String?, googleMapsWebAppKey: String?): GoogleApiResource<Any?> {
        // This result is whatever safeApiCall returns for the geocodeAddress call.
        return safeApiCall { googleApi.geocodeAddress(address, googleMapsWebAppKey) }
    }

    suspend fun requestPlaceDetails(location: String?, radius: String?, googleMapsWebAppKey: String?): GoogleApiResource<Any?> {
        // The call here goes to getStreetViewMetaData, with location and radius in that order.
        return safeApiCall { googleApi.getStreetViewMetaData(location, radius, googleMapsWebAppKey) }
    }

    suspend fun requestDistanceMatrix(
        origin: String?, destination: String?, travelMode: String?, units: String?, googleMapsWebAppKey: String?
    ): GoogleApiResource<Any?> {
        return safeApiCall {
            // The call here goes to getPlaceDetails, with origin, destination, travel mode, units
            // and key in that order.
            googleApi.getPlaceDetails(origin, destination, travelMode, units, googleMapsWebAppKey)
        }
    }
}
