/*
 * Handles place-prediction results as a function callback. It refills the shared results list and
 * reruns the filter on the address field's current text, so the suggestions refresh. Any status
 * other than SUCCESS leaves the list untouched.
 */
package com.melraren.mobile.android.ui.activities

import android.widget.Filter
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource

internal class PredictionResultHandler(
        private val results: MutableList<Prediction>,
        private val filter: Filter,
        private val activity: EditContactInfoActivity
        ) : (GoogleApiResource<GooglePlacePrediction>) -> Unit {
    override operator fun invoke(resource: GoogleApiResource<GooglePlacePrediction>) {
        handlePredictions(resource)
    }

    @Suppress("NestedBlockDepth")
    private fun handlePredictions(resource: GoogleApiResource<GooglePlacePrediction>) {
         when(resource.status){
            GoogleApiResource.ResourceStatus.SUCCESS -> {
                // Every success clears the list first, so a body whose status is not "OK", or one
                // without predictions, leaves the list empty.
                results.clear()
                resource.data?.let { googlePlacePrediction ->
                    if(googlePlacePrediction.status == "OK"){
                        resource.data?.predictions?.let {
                            results.addAll(it)
                        }
                    }
                }
                // The filter is rerun on the addressOne field's current text, so the suggestions
                // reflect the refilled list.
                activity.getViewsBinding().addressOne.text.toString().let {
                    filter.filter(it)
                }
            }
            else -> {}
        }
    }

}
