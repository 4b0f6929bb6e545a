/*
 * Turns the user's choice in the prominent disclosure dialog into a stored preference and one-shot
 * LiveData events for the view. The dialog reports each click through onSelectionChanged, the
 * FulfillmentCallback method, and only a deny changes user preferences.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import com.melraren.mobile.android.mvvm.view.components.common.DialogAction
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ProminentInAppDisclosureViewModel(
    private val userPreferencesProvider: UserPreferences,
) : ViewModel(),
    FulfillmentCallback {

    /**
     * Coroutine handler held for this view model; it logs an exception and prints its stack trace.
     */
    private val exceptionHandler = ProminentDisclosureExceptionHandler()

    private val _showProminentDisclosure = SingleLiveEvent<Unit>()
    val disclosureVisible: LiveData<Unit> = _showProminentDisclosure



    private val _dismissDialog = SingleLiveEvent<Unit>()
    val disclosureDismissed: LiveData<Unit> = _dismissDialog


    companion object {}

    /**
     * Accept only touches the dismiss event. Deny writes location allowed as false before it
     * touches the disclosure event, so the preference is already stored by then.
     */
    override fun onSelectionChanged(event: DialogAction) {
        // Handle the dialog action
        when(event){
            DialogAction.AcceptClicked -> {
                _dismissDialog.clearValue()
            }

            DialogAction.DenyClicked -> {
                userPreferencesProvider.setLocationAllowed(false)
                _showProminentDisclosure.clearValue()
            }
        }
    }

    /**
     * Keyed as CoroutineExceptionHandler, so adding it to a coroutine context makes it the handler
     * for uncaught exceptions there.
     */
    private class ProminentDisclosureExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // A null exception message is logged as "ERROR: null" by the string template.
            AppLogger2.logError("ProminentInAppDisclosureViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }


    }
}
