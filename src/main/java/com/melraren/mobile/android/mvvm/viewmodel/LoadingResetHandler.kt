package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Called when the update flow throws, resetting the loading state.
 */
internal class LoadingResetHandler(private val viewModel: EditContactInfoViewModel) {

    /** Resets the loading state when an exception occurs. */
    suspend operator fun invoke(collector: FlowCollector<*>, exception: Throwable) {
        // Clears the same flag the collectors set to true on LOADING, so a failed flow does not
        // leave it stuck at true.
        viewModel.loading.value = false
    }
}
