package com.melraren.mobile.android.mvvm.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/** Terminal handler for the address flow: clears the loading flag. */
internal class AddressErrorHandler(
        private val viewModel: EditContactInfoViewModel
) {
    /**
     * Whatever e holds, including null, the only effect is loading becoming false.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        viewModel.loading.value = false
    }
}
