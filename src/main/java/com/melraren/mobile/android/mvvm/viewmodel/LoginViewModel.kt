/*
 * Drives a login screen. Submitting a username refreshes the session, and for users flagged as
 * Lorlador omni users two more requests fill in and refine the role capabilities on the shared
 * UserSingleton before the session response is published. Each public action launches a coroutine
 * on the injected dispatcher, collects one repository flow, and maps its LOADING, SUCCESS, EMPTY
 * and ERROR states onto LiveData fields. userInfo and lorlaDorInfo are written by submitUsername
 * and read later in the capability chain, so the chain must run after they are stored.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.PrintQueueApi
import com.melraren.api.data.lorlador.authtoken.LorlaDorAuthResponse
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesPayload
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesResponse
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.login.CreateNewPasswordRequest
import com.melraren.api.data.login.CreateNewPasswordResponse
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ConsumableValue
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.EMPTY
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.ERROR
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.LOADING
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus.SUCCESS
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * userRoleDecoder turns an access token into role names. A null result leaves capabilities
 * untouched, and an exception is logged and ignored.
 */
class LoginViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: ApiService,
    private val lorlaDorRepository: PrintQueueApi,
    private val userSingleton: UserSingleton,
    private val userRoleDecoder: (String) -> List<String>?
) :
    ViewModel(), LifecycleObserver {

    /**
     * Carries the session-refresh response out through userLive. It is written by
     * publishLorlaDorState and by the ERROR branch of submitUsername.
     */
    private val lorlaDorLiveData = SingleLiveEvent<ApiResponse<*>>()
    val userLive: LiveData<ApiResponse<*>> = lorlaDorLiveData
    private val usernameInput: MutableLiveData<String> = MutableLiveData()
    val usernameLive: LiveData<String> = usernameInput
    /**
     * Receives fetchDetails results wrapped in ConsumableValue, on SUCCESS as well as on EMPTY and
     * ERROR.
     */
    private val responseInput: MutableLiveData<ConsumableValue<ApiResponse<*>>> =
        MutableLiveData()
    val responseLive: LiveData<ConsumableValue<ApiResponse<*>>> = responseInput
    /**
     * Receives every non-loading result of submitLoginParams, SUCCESS included, not only failures.
     */
    private val errorInput: MutableLiveData<ConsumableValue<ApiResponse<*>>> = MutableLiveData()
    val errorLive: LiveData<ConsumableValue<ApiResponse<*>>> = errorInput
    private val passwordResponseInput: SingleLiveEvent<ApiResponse<*>> =
        SingleLiveEvent()
    private val passwordResponseLive: LiveData<ApiResponse<*>> =
        passwordResponseInput
    /**
     * Boolean written by all four public actions. createNewPassword and submitLoginParams set it
     * true on LOADING, and most end states set it false.
     */
    private val detailsInput: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val detailsLive: LiveData<Boolean> = detailsInput
    private val loadingInput: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val loadingLive: LiveData<Boolean> =
        loadingInput.distinctUntilChanged()
    private val errorMessageInput: SingleLiveEvent<CreateNewPasswordResponse> =
        SingleLiveEvent()
    /**
     * distinctUntilChanged drops a response equal to the previous one, so a repeated identical
     * result does not reach errorMessageLive observers again.
     */
    val errorMessageLive: LiveData<CreateNewPasswordResponse> =
        errorMessageInput.distinctUntilChanged()

    /**
     * Only a successful session refresh in submitUsername fills this. While it is null,
     * resolveUserRole yields CUSTOMER_GUEST and publishLorlaDorState clears capabilities.
     */
    private var userInfo: UserInfo? = null
    private var lorlaDorInfo: ApiResponse<*>? = null

    /**
     * Logs and prints any exception left uncaught in the launched coroutines, which ends that job.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        AppLogger2.logError("LoginViewModel", "ERROR: ${throwable.message}")
        throwable.printStackTrace()
    }


    /**
     * Final step of every submitUsername path except ERROR. For an omni user it keeps capabilities
     * already loaded and creates a guest payload only when none exist. For any other user it
     * clears them. It then publishes the stored session response and sets detailsInput to false.
     */
    private fun publishLorlaDorState() {
        if (userInfo?.isLorladorOmniUser == true) {
            // Falls back to a guest role when no capabilities are known yet
            if (userSingleton.capabilities == null) {
                userSingleton.capabilities = KSUserCapabilitiesPayload(resolveUserRole())
            }
        } else {
            userSingleton.capabilities = null
        }
        lorlaDorLiveData.value = lorlaDorInfo
        detailsInput.value = false
    }

    /**
     * With no user info or a non-employee, this falls to CUSTOMER_GUEST. Only an employee flag of
     * true gives MELRAREN_GUEST.
     */
    private fun resolveUserRole() =
        if (userInfo?.employee == true) {
            LorlaDorUserRole.MELRAREN_GUEST
        } else {
            LorlaDorUserRole.CUSTOMER_GUEST
        }

    /**
     * Decodes the access token from the program-list response into role names and swaps the role
     * in the stored capabilities, then publishes. Empty roles give resolveUserRole(). Non-empty
     * roles use getHighestUserRole, falling back to resolveUserRole() when that returns null.
     * Because copy is reached through ?., null capabilities stay null here, and
     * publishLorlaDorState later puts in a guest payload.
     */
    private suspend fun loadCapabilitiesStep() {
        lorlaDorRepository.getProgramList().collect {
            when (it.status) {
                SUCCESS, EMPTY -> {
                    // Data that is not an ApiSuccessResponse skips the role update but still
                    // publishes.
                    if (it.data is ApiSuccessResponse<*>) {
                        (it.data as ApiSuccessResponse<LorlaDorAuthResponse>).body?.payload?.accessToken?.let { token ->
                            try {
                                userRoleDecoder(token)?.let { roles ->
                                    userSingleton.capabilities = if (roles.isEmpty()) {
                                        userSingleton.capabilities?.copy(resolveUserRole())
                                    } else {
                                        (KSUserCapabilitiesPayload.getHighestUserRole(roles)
                                            ?: resolveUserRole()).let { role -> userSingleton.capabilities?.copy(role) }
                                    }
                                }
                            } catch (exception: Exception) {
                                // A decoder failure leaves capabilities as they were, and
                                // publishing still follows.
                                AppLogger2.logWarning("LoginViewModel", "Decoding error for user roles, ${exception.message}")
                            }
                        }
                    }
                    publishLorlaDorState()
                }
                LOADING -> Unit
                ERROR -> publishLorlaDorState()
            }
        }
    }

    /**
     * Second link after refreshSession. It stores the capabilities payload with its role replaced
     * by the guest role from resolveUserRole, then runs loadCapabilitiesStep, which may change
     * that role from the token. ERROR publishes with whatever capabilities already exist.
     */
    private suspend fun loadRoleCapabilities() {
        lorlaDorRepository.printQueue().collect {
            when (it.status) {
                SUCCESS, EMPTY -> {
                    if (it.data is ApiSuccessResponse<*>) {
                        // A null body or payload sets capabilities to null here. If the token step
                        // leaves them null, publishLorlaDorState replaces them with a guest
                        // payload.
                        userSingleton.capabilities =
                            (it.data as ApiSuccessResponse<KSUserCapabilitiesResponse>).body?.payload?.copy(resolveUserRole())
                    }
                    loadCapabilitiesStep()
                }
                LOADING -> Unit
                ERROR -> publishLorlaDorState()
            }
        }
    }

    companion object {}

    /**
     * On SUCCESS, detailsInput becomes true only when the response carries no errors. For example,
     * error null gives true, a single SOFT_ERROR gives false, and two errors give false. The
     * response goes to errorMessageInput in each case. A SUCCESS without an ApiSuccessResponse
     * body changes nothing.
     */
    fun createNewPassword(request: CreateNewPasswordRequest): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {

            repository.resetPassword(request).collect {
                when (it.status) {
                    LOADING -> {
                        detailsInput.value = true
                    }
                    SUCCESS -> {
                        (it.data as? ApiSuccessResponse<CreateNewPasswordResponse>)?.body?.let { response ->
                            if (response.error.isNullOrEmpty().not()) {
                                if (response.error?.size == 1 && response.error[0].code == "SOFT_ERROR") {
                                    detailsInput.value = false

                                } else {
                                    detailsInput.value = response.error.isNullOrEmpty()
                                }

                            } else {
                                detailsInput.value = response.error.isNullOrEmpty()
                            }
                            errorMessageInput.value = response
                        }
                    }
                    EMPTY, ERROR -> {
                        // Failure is signalled as a null response. distinctUntilChanged hides it
                        // if the last value was already null.
                        errorMessageInput.value = null
                        detailsInput.value = false
                    }
                }
            }
        }

    /**
     * SUCCESS leaves detailsInput as it was, while EMPTY and ERROR also set it false.
     */
    fun fetchDetails(): Job = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        repository.getProfile().collect {
            when (it.status) {
                SUCCESS -> {
                    responseInput.value = ConsumableValue(it.data as ApiResponse<*>?)
                }
                LOADING -> Unit
                EMPTY, ERROR -> {
                    responseInput.value = ConsumableValue(it.data as ApiResponse<*>?)
                    detailsInput.value = false
                }
            }
        }
    }

    /**
     * params is cast to Map<String, String> for filterProducts. LOADING sets detailsInput true,
     * and only EMPTY and ERROR reset it.
     */
    fun submitLoginParams(params: Map<String, Any?>): Job = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        repository.filterProducts(params as Map<String, String>).collect {
            when (it.status) {
                LOADING -> {
                    detailsInput.value = true
                }
                SUCCESS -> {
                    errorInput.value = ConsumableValue(it.data as ApiResponse<*>?)
                }
                EMPTY, ERROR -> {
                    errorInput.value = ConsumableValue(it.data as ApiResponse<*>?)
                    detailsInput.value = false
                }
            }
        }
    }

    /**
     * The username is published synchronously before the refresh starts, so usernameLive updates
     * even if the request fails.
     */
    fun submitUsername(username: String?) {
        usernameInput.value = username
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.refreshSession().collect {
                when (it.status) {
                    SUCCESS, EMPTY -> {
                        // SUCCESS or EMPTY data that is not an ApiSuccessResponse publishes with
                        // the previously stored userInfo and lorlaDorInfo.
                        if (it.data is ApiSuccessResponse<*>) {
                            // Both fields must be set before either branch runs, because
                            // publishLorlaDorState reads them.
                            lorlaDorInfo = it.data as ApiResponse<*>
                            userInfo = (it.data as ApiSuccessResponse<UserInfo>).body
                            // Omni users go through printQueue and then getProgramList before
                            // anything is published. Other users publish at once.
                            if (userInfo?.isLorladorOmniUser == true) {
                                loadRoleCapabilities()
                            } else {
                                publishLorlaDorState()
                            }
                        } else {
                            publishLorlaDorState()
                        }
                    }
                    LOADING -> Unit
                    ERROR -> {
                        // ERROR bypasses publishLorlaDorState, so capabilities and the stored user
                        // info stay unchanged while the error data reaches userLive.
                        lorlaDorLiveData.value = it.data as ApiResponse<*>?
                        detailsInput.value = false
                    }
                }
            }
        }
    }
}
