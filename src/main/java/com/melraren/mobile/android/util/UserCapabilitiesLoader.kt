/*
 * Loads the signed-in user's info and then, for omni users, their capability payload and a role
 * taken from an access token. The results go into a shared capabilities store, and the caller is
 * told the outcome through one pending callback. loadUserInfo starts a coroutine on the IO
 * dispatcher. Each collector hands control to the next stage: user info, then capabilities, then
 * auth token. Each stage's outcome ends in applyFallbackCapabilities, which settles the store on
 * the main thread and runs the callback; that callback is swapped from failure to success once
 * user info parses.
 */
package com.melraren.mobile.android.util

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.lifecycleScope
import app.auth.SessionManager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.melraren.api.data.lorlador.authtoken.LorlaDorAuthResponse
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesPayload
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesResponse
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads user info + LorlaDor capabilities.
 */
class UserCapabilitiesLoader(
    private val baseActivity: BaseActivity
) {
    /**
     * Run only by applyFallbackCapabilities. loadUserInfo sets it to the failure callback, and
     * UserFlowCollector swaps in the success callback, so one exit point reports either outcome. A
     * second loadUserInfo call overwrites the callback of a run still in flight.
     */
    private var onFailureCallback: (() -> Unit)? = null
    /**
     * Set by UserFlowCollector and read by later stages through getUserRole and
     * applyFallbackCapabilities.
     */
    private var userInfo: UserInfo? = null

    /**
     * Attached to the launched coroutine, so an exception from any collector, such as a failed
     * body cast, is logged rather than rethrown. In that case the pending callback never runs.
     */
    private val exceptionHandler = ExceptionLogHandler()

    // Lazy — created once, reused
    private val userFlowSourceLazy  = lazy { LorlaDorModule.createSyncRepository() }
    private val apiRepositoryLazy   = lazy { LorlaDorModule.createLorlaDorRepository() }
    private val stateHolderLazy     = lazy { UserSession2.getInstance() }

    /**
     * Delegated through the Lazy holders above, so each dependency is created on first access and
     * reused afterwards.
     */
    private val userFlowSource  by userFlowSourceLazy
    private val apiRepository   by apiRepositoryLazy
    private val capabilitiesStore by stateHolderLazy

    // ─── Public API ───────────────────────────────────────────────────────────

    fun loadUserInfo(onSuccess: ((UserInfo?) -> Unit), onFailure: (() -> Unit)) {
        onFailureCallback = { onFailure() }
        // Tied to the activity's lifecycle scope, so destroying the activity cancels the chain and
        // no callback fires.
        baseActivity.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            val sessionFlow = userFlowSource.refreshSession()
            // Every emission goes to UserFlowCollector; statuses other than SUCCESS, EMPTY and
            // ERROR are ignored.
            sessionFlow.collect(UserFlowCollector(onSuccess))
        }
    }

    // ─── Core logic ───────────────────────────────────────────────────────────

    private fun getUserRole(): LorlaDorUserRole =
        if (userInfo?.employee == true) LorlaDorUserRole.MELRAREN_GUEST
        else LorlaDorUserRole.CUSTOMER_GUEST

    /**
     * Called after capabilities call succeeds — parses the JWT token for roles.
     */
    private suspend fun loadRolesFromAuth() {
        // Its emissions are read by AuthTokenCollector as a LorlaDorAuthResponse.
        apiRepository.getProgramList().collect(AuthTokenCollector())
    }

    private suspend fun loadCapabilities() {
        // Its emissions are read by CapabilitiesCollector as a KSUserCapabilitiesResponse.
        apiRepository.printQueue().collect(CapabilitiesCollector())
    }

    /**
     * Fallback: apply minimum capability grant based on user info, then run the pending callback.
     */
    private suspend fun applyFallbackCapabilities() {
        // Store writes and the callback run on the main thread, whichever dispatcher the caller is
        // on.
        withContext(Dispatchers.Main) {
            val user = userInfo
            // For an omni user, a payload stored by an earlier stage is kept. The minimum payload,
            // carrying only the default role, is written only when nothing is stored.
            if (user?.isLorladorOmniUser == true) {
                val current = capabilitiesStore.getCapabilities()
                if (current == null) {
                    capabilitiesStore.setCapabilities(KSUserCapabilitiesPayload(role = getUserRole()))
                }
            } else {
                // A user who is not an omni user, or has no loaded info, ends up with no
                // capabilities.
                capabilitiesStore.setCapabilities(null)
            }
            // Runs once per call, so a flow that emits twice fires the callback twice.
            onFailureCallback?.invoke()
        }
    }

    // ─── Flow collectors ──────────────────────────────────────────────────────

    private inner class UserFlowCollector(
        private val onSuccess: (UserInfo?) -> Unit
    ) : FlowCollector<Resource<Any?>> {
        override suspend fun emit(resource: Resource<Any?>) {
            when (resource.status) {
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    val response = resource.data
                    // Reached before userInfo is set, so the callback is still the failure one.
                    if (response !is ApiSuccessResponse<*>) {
                        applyFallbackCapabilities(); return
                    }
                    // An unchecked cast: a body of another type throws, and the exception handler
                    // takes over.
                    val info = response.body as UserInfo
                    userInfo = info

                    withContext(Dispatchers.Main) {
                        // Init analytics profile after user info is ready
                        AdobeAnalyticsTracker.getInstance().initUserProfile(UserSession2.getInstance())
                        SessionManager.onUserInfoLoaded(baseActivity, info)
                    }

                    // From here on, every exit reports success with the loaded user, even when the
                    // capability stages fail.
                    onFailureCallback = { onSuccess(userInfo) }
                    if (userInfo?.isLorladorOmniUser == true) loadCapabilities() else applyFallbackCapabilities()
                }
                ResourceStatus.ERROR -> {
                    val error = resource.data
                    // Only an ApiErrorResponse is tracked and reported; other error data end the
                    // chain without any callback.
                    if (error is ApiErrorResponse) {
                        withContext(Dispatchers.Main) {
                            AdobeAnalyticsTracker.getInstance()
                                .trackSiteError(error.requestPair, error.responseCode)
                        }
                        applyFallbackCapabilities()
                    }
                }
                else -> {}
            }
        }
    }

    private inner class CapabilitiesCollector : FlowCollector<Resource<Any?>> {
        override suspend fun emit(resource: Resource<Any?>) {
            when (resource.status) {
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    val response = resource.data
                    if (response !is ApiSuccessResponse<*>) {
                        applyFallbackCapabilities(); return
                    }
                    val body = response.body as KSUserCapabilitiesResponse
                    // Apply the payload with the user's default role
                    capabilitiesStore.setCapabilities(body.payload?.copy(role = getUserRole()))
                    // Then enrich with auth-token roles
                    loadRolesFromAuth()
                }
                // A capabilities error goes straight to the fallback, which still reports success.
                ResourceStatus.ERROR -> applyFallbackCapabilities()
                else -> {}
            }
        }
    }

    private inner class AuthTokenCollector : FlowCollector<Resource<Any?>> {
        override suspend fun emit(resource: Resource<Any?>) {
            when (resource.status) {
                ResourceStatus.SUCCESS, ResourceStatus.EMPTY -> {
                    val response = resource.data
                    if (response is ApiSuccessResponse<*>) {
                        val body  = response.body as LorlaDorAuthResponse
                        val token = body.payload?.accessToken
                        if (token != null) {
                            try {
                                // decodePayload yields the token's payload as a JSON string, or
                                // null.
                                val jwt  = TokenDecoder(token).decodePayload()
                                val mapper = if (jwt != null) {
                                    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                                    // A payload that does not parse is logged and treated as
                                    // having no claims.
                                    try { gson.fromJson<Map<String, Any?>>(jwt, RolesMapTypeToken().type) }
                                    catch (e: Exception) { e.printStackTrace(); null }
                                } else null

                                // The roles claim may be a single string or a list. For example,
                                // [" admin ", null] gives ["admin"]; a missing claim or any other
                                // type gives an empty list.
                                val rolesList: List<String> = when (val r = mapper?.get("roles")) {
                                    is String -> listOf(r.trim())
                                    is List<*> -> r.filterNotNull().map { it.toString().trim() }
                                    else -> emptyList()
                                }

                                val current = capabilitiesStore.getCapabilities()
                                // When the store is empty, current is null, so the updated value
                                // is null too. The fallback then grants the minimum payload to an
                                // omni user.
                                val updated = if (rolesList.isEmpty()) {
                                    current?.copy(role = getUserRole())
                                } else {
                                    // If none of the listed roles maps to a known role, the user's
                                    // default role is used.
                                    val userRole = KSUserCapabilitiesPayload.getHighestUserRole(rolesList) ?: getUserRole()
                                    current?.copy(role = userRole)
                                }
                                capabilitiesStore.setCapabilities(updated)
                            } catch (e: Exception) {
                                // A decoding failure leaves the payload stored by the capabilities
                                // stage unchanged.
                                AppLogger2.logWarning("UserApiExtension", "Decoding error for user roles, ${e.message}")
                                e.printStackTrace()
                            }
                        }
                    }
                    // Runs on success and on an empty answer too, as the step that fires the
                    // pending callback. For an omni user it keeps the stored capabilities and
                    // grants the minimum only if none were stored.
                    applyFallbackCapabilities()
                }
                // An auth error keeps the stored payload, and the fallback reports success.
                ResourceStatus.ERROR -> applyFallbackCapabilities()
                else -> {}
            }
        }
    }

    // ─── Utilities ────────────────────────────────────────────────────────────

    private class RolesMapTypeToken : TypeToken<Map<String, Any?>>()

    /**
     * Registered under the CoroutineExceptionHandler key, so a coroutine launched with this
     * element uses it for uncaught exceptions.
     */
    private class ExceptionLogHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("UserApiExtension", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    companion object
}
