/*
 * Wraps the Places SDK in blocking calls that return GoogleApiResource values shaped like web API
 * responses, with status strings such as "OK" and "ZERO_RESULTS". autocomplete creates a fresh
 * session token and stores it in the shared field, and fetchPlaceDetails sends that same token, so
 * a details fetch is meant to follow an autocomplete. Both methods wait on the SDK task with
 * Tasks.await, so they must run off the main thread. Any exception, including reading the token
 * before it is set, becomes an error resource with code 500 instead of being thrown.
 */
package com.melraren.mobile.android.mvvm.remote.google.network.impl

import android.text.style.BackgroundColorSpan
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.melraren.api.data.google.place.GooglePlaceDetails
import com.melraren.api.data.google.place.GooglePlaceDetailsResult
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.api.data.google.place.StructuredFormatting
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import java.util.Arrays

class GooglePlacesService(sdkClient: () -> PlacesClient) {
    /**
     * The client is built by the supplied function only when a call first needs it.
     */
    private val placesSDKClient by lazy(sdkClient)


    private val application: MelrarenMobileApplication by lazy { MelrarenMobileApplication.getInstance() }

    /**
     * Set by every autocomplete call and read by fetchPlaceDetails; reading it before any
     * autocomplete throws, and that exception ends up in fetchPlaceDetails' catch.
     */
    lateinit var sessionToken: AutocompleteSessionToken

    fun autocomplete(input: String, highlight: Int?): GoogleApiResource<GooglePlacePrediction> {

        lateinit var sdkResource: GoogleApiResource<GooglePlacePrediction>
        // A non-null caller color wins, else the app's highlight color resource is used.
        val highlightColor = highlight ?: ContextCompat.getColor(application, R.color.highlight)
        // The SDK applies this span to the parts of each prediction's text that match the query.
        val boldSpan = BackgroundColorSpan(highlightColor)
        try {
            // A new token per query ties the next details fetch to this search.
            sessionToken = AutocompleteSessionToken.newInstance()
            val request: FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
                    .setCountries("US", "PR", "VI", "GU", "MP")
                    .setTypesFilter(listOf(PlaceTypes.ADDRESS))
                    .setSessionToken(sessionToken)
                    .setQuery(input)
                    .build()
            val call: Task<FindAutocompletePredictionsResponse> = placesSDKClient.findAutocompletePredictions(request)
            // Blocks until the task finishes; a failed task throws here and is turned into the 500
            // error below.
            val response: FindAutocompletePredictionsResponse = Tasks.await(call)
            val predictions: MutableList<Prediction> = mutableListOf()

            // A null or empty prediction list skips this block and takes the ZERO_RESULTS branch
            // with an empty list.
            response.autocompletePredictions.takeIf { !it.isNullOrEmpty() }?.run {
                this.forEach { autocompletePrediction ->
                    val types: MutableList<String> = mutableListOf()
                    autocompletePrediction?.types?.forEach { t ->
                        types.add(t.toString())
                    }
                    val placeId = autocompletePrediction.placeId
                    // toString drops the spans, so the description is plain text while the primary
                    // and secondary texts keep their highlighting.
                    val text = autocompletePrediction.getFullText(boldSpan).toString()
                    val primaryText = autocompletePrediction.getPrimaryText(boldSpan)
                    val secondaryText = autocompletePrediction.getSecondaryText(boldSpan)
                    // Holds a color value, not a resource id, worked out the same way as
                    // highlightColor.
                    val imageResId = highlight ?: ContextCompat.getColor(application, R.color.highlight)

                    val structuredFormatting = StructuredFormatting(
                            spannable_main_text = primaryText,
                            spannable_secondary_text = secondaryText,
                            color = imageResId
                    )
                    predictions.add(element = Prediction(description = text, place_id = placeId, structured_formatting = structuredFormatting, types = types))
                }
                val predictionData = GooglePlacePrediction(predictions = predictions, status = "OK")
                sdkResource = GoogleApiResource.success(200, predictionData)
            } ?: run {
                val predictionData = GooglePlacePrediction(predictions = predictions, status = "ZERO_RESULTS")
                sdkResource = GoogleApiResource.success(200, predictionData)
            }
        } catch (e: Exception) {
            // Both success branches report 200, so callers tell failure apart by this 500 code and
            // the message built from the exception.
            sdkResource = GoogleApiResource.error(500, null, "Google places SDk call has failed for a following reason: ${e.message}")
        }
        return sdkResource
    }

    fun fetchPlaceDetails(placeId: String): GoogleApiResource<GooglePlaceDetails> {
        // Only the formatted address and address components are requested, so other place fields
        // are not filled in.
        val COMPONENTS = Arrays.asList(Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS)
        lateinit var sdkResource: GoogleApiResource<GooglePlaceDetails>
        try {
            val request: FetchPlaceRequest = FetchPlaceRequest.builder(placeId, COMPONENTS)
                    .setSessionToken(sessionToken)
                    .build()
            val placeResponse: FetchPlaceResponse = Tasks.await(placesSDKClient.fetchPlace(request))
            val addressComponents: MutableList<com.melraren.api.data.google.place.AddressComponent> = mutableListOf()
            // With no components the result is still OK, just with an empty list.
            placeResponse.place.addressComponents?.asList()?.forEach {
                val longName = it.name
                // A missing short name becomes an empty string, so short_name is never null.
                val shortName = it.shortName ?: ""
                val types = it.types
                addressComponents.add(com.melraren.api.data.google.place.AddressComponent(long_name = longName, short_name = shortName, types = types))
            }
            sdkResource = GoogleApiResource.success(
                    200,
                    GooglePlaceDetails(result = GooglePlaceDetailsResult(address_components = addressComponents), status = "OK")
            )
        } catch (e: Exception) {
            sdkResource = GoogleApiResource.error(500, null, "Google place details SDK call has failed for a following reason: ${e.message}")
        }
        return sdkResource
    }
}
