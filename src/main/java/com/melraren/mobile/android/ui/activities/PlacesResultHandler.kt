/*
 * Handles place-prediction results for the billing address field. On success it replaces the
 * shared predictions list with the response's predictions. It then reruns the filter on the
 * current billing address text. Any other status leaves both the list and the filter untouched.
 */
package com.melraren.mobile.android.ui.activities

import android.widget.Filter
import com.melraren.api.data.google.place.GooglePlacePrediction
import com.melraren.api.data.google.place.Prediction
import com.melraren.mobile.android.mvvm.remote.google.network.impl.GoogleApiResource

private class PlacesResultHandler(
    private val predictions: MutableList<Prediction>,
    private val resultFilter: Filter,
    private val activity: AddNewPaymentMethodActivity,
) : (GoogleApiResource<*>) -> Unit {
    override operator fun invoke(it: GoogleApiResource<*>) {
        onPredictionsResult(it)
    }

    fun onPredictionsResult(result: GoogleApiResource<*>) {
        when (result.status) {
            GoogleApiResource.ResourceStatus.SUCCESS -> {
                predictions.clear()
                // The list is already cleared at this point, so a null response or a status other
                // than "OK" leaves it empty.
                if ((result.data as GooglePlacePrediction?)?.status == "OK") {
                    (result.data as GooglePlacePrediction).predictions?.also {
                        predictions.addAll(it)
                    }
                }
                // Rerunning the filter on the field's current text lets it work on the replaced
                // list.
                resultFilter.filter(activity.binding.billingAddress.text.toString())
            }
            else -> {
                //NOOP
            }
        }
    }
}
