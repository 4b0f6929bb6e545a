/*
 * Handles place-prediction results for the shipping address field. On success it replaces the
 * shared predictions list with the response's predictions and reruns the filter on the current
 * address text. Any other status changes nothing.
 */
package com.melraren.mobile.android.ui.activities

import android.widget.Filter
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource

private class ShippingPlacesResultHandler(
    private val predictions: MutableList<Prediction>,
    private val resultFilter: Filter,
    private val activity: AddNewShippingAddressActivity
) : (GoogleApiResource<*>) -> Unit {

    override operator fun invoke(it: GoogleApiResource<*>) {
        onPredictionsResult(it)
    }

    fun onPredictionsResult(result: GoogleApiResource<*>) {
        when (result.status) {

            GoogleApiResource.ResourceStatus.SUCCESS -> {
                predictions.clear()
                // The list is cleared before this check, so a null response or a status other than
                // "OK" leaves it empty while the filter still runs.
                if ((result.data as GooglePlacePrediction?)?.status == "OK") {
                    (result.data as GooglePlacePrediction).predictions?.also {
                        predictions.addAll(it)
                    }
                }
                resultFilter.filter(activity.binding.address.text.toString())
            }
            else -> {
                //NOOP
            }
        }

    }
}
