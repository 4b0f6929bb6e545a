package com.melraren.mobile.android.mvvm.viewmodel

import android.util.Log

/** Event handler class that calls a functional route in the base ViewModel when a ContactInfoAction is detected. */
internal class EventHandler(
    private val event: ContactInfoAction,
    private val viewModel: EditContactInfoViewModel,
) {
    /** Calls the viewModel's event handler to execute associated function based on passed ContactInfoAction. */
    suspend operator fun invoke() {
        // Exceptions thrown by any route are logged here and not rethrown, so a failing action
        // never reaches the caller of invoke.
        try {
            when (event) {
                is ContactInfoAction.UpdateContactInfo -> {
                    viewModel.updateContactInfo(contactInfoType = event.contactInfoType)
                }
                is ContactInfoAction.UpdateContactAddress -> {
                    viewModel.updateContactAddress(
                        fromVerification = event.fromVerification,
                        payload = event.payload,
                        force = event.force
                    )
                }
                is ContactInfoAction.GetContactInfo -> {
                    viewModel.loadContactInfo(type = event.contactInfoType)
                }
                // DismissContactInfo and ResetContactInfo are matched by equality, not by type,
                // because they carry no data.
                ContactInfoAction.DismissContactInfo -> {
                    viewModel.loadDefaultAddress()
                }
                ContactInfoAction.ResetContactInfo -> {
                    viewModel.loadStates()
                }
            }
        } catch (exception: Exception) {
            Log.e(
                "EditContactInfoViewModel",
                "ERROR ${exception.message} WITH CAUSE ${exception.cause}"
            )
        }
    }
}
