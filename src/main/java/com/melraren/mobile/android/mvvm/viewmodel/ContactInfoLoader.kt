package com.melraren.mobile.android.mvvm.viewmodel

internal class ContactInfoLoader(
        private val type: ContactInfoViewModel2.ContactInfoType,
        private val viewModel: ContactInfoViewModel2
) {

    /**
     * Collects until the flow completes. Any type other than CART or CHECKOUT_SETTINGS returns at
     * once without calling the repository.
     */
    suspend fun load() {
        when (type) {
            ContactInfoViewModel2.ContactInfoType.CART -> {
                viewModel.repository.getCartItems().collect(ContactCollector(viewModel))
            }
            ContactInfoViewModel2.ContactInfoType.CHECKOUT_SETTINGS -> {
                viewModel.repository.getCartItems().collect(ContactSuspendCollector(viewModel))
            }
            else -> {
            }
        }
    }
}
