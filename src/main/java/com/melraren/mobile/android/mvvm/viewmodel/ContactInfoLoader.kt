/*
 * Picks a collector by contact-info type and collects the repository flow into it until the flow
 * completes; CART uses the basic contact collector, CHECKOUT_SETTINGS the fuller one, and any
 * other type loads nothing.
 */
package com.melraren.mobile.android.mvvm.viewmodel

internal class ContactInfoLoader(
        private val type: EditContactInfoViewModel.ContactInfoType,
        private val viewModel: EditContactInfoViewModel
) {

    suspend fun load() {
        when (type) {
            EditContactInfoViewModel.ContactInfoType.CART -> {
                viewModel.repository.getCartItems().collect(ContactCollector(viewModel))
            }
            EditContactInfoViewModel.ContactInfoType.CHECKOUT_SETTINGS -> {
                viewModel.repository.getCartItems().collect(ContactSuspendCollector(viewModel))
            }
            else -> {
            }
        }
    }
}
