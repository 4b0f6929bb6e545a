/*
 * Loads the user's programs for a screen and reports the outcome through one-shot LiveData events.
 * A fetch first checks the user singleton: with no first name it asks the sign-in handler to run,
 * and after a successful sign-in it fetches again marked as after sign-in; otherwise it collects
 * the repository flow on the IO dispatcher. Each emitted Resource is handled on the main thread,
 * where its status picks the programs-available, no-programs or error event, or a sign-in for an
 * unauthorized reply. A volatile flag, read and written from both threads, keeps a second request
 * from starting while one is running.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.PrintQueueApi
import com.melraren.api.data.lorlador.refresh.KSProgramsSummaryV2
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * getUserSingletonInstance is called on every fetch, so the current user is read each time;
 * signInHandler is given launchLorlaDorProgramsAfterSigningIn as the callback that takes the
 * sign-in result.
 */
class LorlaDorViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val lorlaDorRepository: PrintQueueApi,
    private val resourcesProvider: ResourceProvider,
    private val lorlaDorEventProvider: LorlaDorEventProvider,
    private val getUserSingletonInstance: () -> UserSingleton,
    private val signInHandler: (onRegistrationResult: (Boolean) -> Unit) -> Unit
) : ViewModel(), LifecycleObserver {

    /**
     * Written on the main thread and, through onStart, on the IO dispatcher, so volatile makes
     * each write visible across threads.
     */
    @Volatile
    private var loadingInProgress = false
    /**
     * Built with the CoroutineExceptionHandler key, so it fills the handler slot of the launch
     * context and exceptions thrown while collecting are logged here.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorLogger(CoroutineExceptionHandler)
    private val programsAvailableEvent = SingleLiveEvent<Unit>()
    val programsAvailableLiveData: LiveData<Unit> = programsAvailableEvent
    private val dismissEvent = SingleLiveEvent<Unit>()
    val dismissLiveData: LiveData<Unit> = dismissEvent
    /**
     * Carries two resource strings: the no-programs message first, its title second.
     */
    private val noProgramsEvent = SingleLiveEvent<Pair<String, String>>()
    val noProgramsLiveData: LiveData<Pair<String, String>> = noProgramsEvent
    private val errorMessageEvent = SingleLiveEvent<String>()
    val errorMessageLiveData: LiveData<String> = errorMessageEvent

    /**
     * true fetches again with afterSigningIn = true, which blocks a second sign-in prompt for the
     * same load; false fires the dismiss event.
     */
    private fun launchLorlaDorProgramsAfterSigningIn(registerationSuccessful: Boolean) {
        if (registerationSuccessful) {
            fetchLorlaDorPrograms(afterSigningIn = true)
        } else {
            // CANCELLED SIGN IN
            dismissEvent.clearValue()
        }
    }

    private fun fetchLorlaDorPrograms(afterSigningIn: Boolean) {
        if (getUserSingletonInstance().hasFirstName()) {
            // Keeps repeated calls from starting overlapping requests. The flag is set before the
            // request is launched and cleared only on SUCCESS, EMPTY or ERROR, so other statuses
            // leave it set.
            if (!loadingInProgress) {
                loadingInProgress = true
                viewModelScope.launch(ioDispatcher + exceptionHandler) {
                    lorlaDorRepository.cancelPrintJobs()
                        // mark the request as running once the flow starts
                        .onStart { loadingInProgress = true }
                        .collect(ProgramsResponseCollector(this, afterSigningIn))
                }
            }
        } else {
            // Only a first attempt prompts sign-in; if the user still has no first name after
            // signing in, nothing is fetched or signalled, so the prompt doesn't repeat.
            if (!afterSigningIn) {
                signInHandler(::launchLorlaDorProgramsAfterSigningIn)
            }
        }
    }

    /**
     * isRetry is the afterSigningIn value of the fetch that launched this collector.
     */
    private inner class ProgramsResponseCollector(
        private val scope: CoroutineScope,
        private val isRetry: Boolean
    ) : FlowCollector<Resource<*>> {

        override suspend fun emit(value: Resource<*>) {
            // LiveData values must be set on the main thread, so each emission is handled there
            // while the request itself stays on the IO dispatcher.
            withContext(Dispatchers.Main) {
                handleProgramsResponse(value)
            }
        }

        suspend fun handleProgramsResponse(resource: Resource<*>) {
            with(resource) {
                when (status) {
                    ResourceStatus.SUCCESS , ResourceStatus.EMPTY -> {
                        loadingInProgress = false
                        var noAvailableProgramsHandled = true
                        // Data that isn't an ApiSuccessResponse yields a null body; a body of
                        // another type throws on this cast and reaches the exception handler.
                        val body = (resource.data as? ApiSuccessResponse<*>)?.body as KSProgramsSummaryV2?
                        with(body) {
                            with(this?.payload) {
                                // A null body, payload or count counts as 0: companyCount 3 fires
                                // the programs-available event, while 0 or a missing count fires
                                // the no-programs pair.
                                if ((this?.companyCount ?: 0) > 0) {
                                    programsAvailableEvent.clearValue()
                                } else {
                                    noProgramsEvent.value = Pair(
                                        resourcesProvider.getString(R.string.ks_error_no_programs_available),
                                        resourcesProvider.getString(R.string.ks_error_no_programs_title)
                                    )
                                }
                                noAvailableProgramsHandled = false
                            }
                        }
                        if (noAvailableProgramsHandled) {
                            noProgramsEvent.value = Pair(
                                resourcesProvider.getString(R.string.ks_error_no_programs_available),
                                resourcesProvider.getString(R.string.ks_error_no_programs_title)
                            )
                        }
                    }
                    ResourceStatus.ERROR -> {
                        loadingInProgress = false
                        // Unauthorized on a first attempt starts sign-in; the same reply on the
                        // retry after sign-in falls through to the error message, so sign-in isn't
                        // requested in a loop.
                        if (ApiErrorResponse.isUnauthorized(resource.data) && !isRetry) {
                            signInHandler(::launchLorlaDorProgramsAfterSigningIn)
                        } else {
                            // Uses the Resource's own message and falls back to the generic
                            // program error string.
                            errorMessageEvent.value = message ?: resourcesProvider.getString(R.string.ks_program_error_message)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun loadPrograms() {
        fetchLorlaDorPrograms(afterSigningIn = false)
    }

    class CoroutineErrorLogger(key: CoroutineContext.Key<*>) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {
        /**
         * Logs the message under a fixed tag and prints the stack trace; the exception is not
         * rethrown.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("NavViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    companion object
}
