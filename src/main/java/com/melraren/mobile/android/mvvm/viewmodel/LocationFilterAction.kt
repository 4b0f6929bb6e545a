package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Returns the repository flow for the given value: when it equals [label]
 * the current user request, otherwise the payment methods request.
 */
class LocationFilterAction(private val viewModel: ProductViewModel, private val label: String) {
    suspend operator fun invoke(it: String): Flow<Resource<*>> {
        // Exact, case-sensitive match. Any other value, including an empty one, requests payment
        // methods.
        return if (it == label)
            viewModel.repository.getCurrentUser()
        else
            viewModel.repository.getPaymentMethods()
    }
}
