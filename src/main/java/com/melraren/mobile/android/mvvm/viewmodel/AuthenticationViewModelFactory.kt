/*
 * Builds an AuthenticationViewModel from four LorlaDorModule repositories, an IO dispatcher,
 * several app-wide singletons and a roles parser, and returns it whatever modelClass asks for. The
 * parser is passed in as a plain function from token to roles. It decodes the token payload, reads
 * it with Gson as a string-keyed map, and takes the "roles" entry. createViewModel runs the same
 * create path directly, without going through a ViewModelProvider.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorProgramStore
import app.bulkadd.UserPreferences
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheWorkScheduler
import com.melraren.mobile.android.util.AccessTokenDecoder
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.Dispatchers

class AuthenticationViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        val dispatcher = Dispatchers.IO
        val orderTransferApiService = LorlaDorModule.createSyncRepository()
        val newApiService = LorlaDorModule.createCartRepository()
        val oldApiService = LorlaDorModule.createLorlaDorRepository()
        val userApiService = LorlaDorModule.createStockRepository()

        val localization = LocalizationStore.getInstance()
        val featureFlagsManager = FeatureFlagsManager
        val user = UserSingleton.getInstance()
        val resourceProvider = AndroidResourceProvider
        val preferences = UserPreferences()
        val application = MelrarenMobileApplication.getApplicationInstance()
        val workScheduler = CacheWorkScheduler
        val lorlaDorProgram = LorlaDorProgramStore
        val analytics = AdobeAnalyticsTracker.getInstance()

        return AuthenticationViewModel(
            dispatcher,
            orderTransferApiService,
            newApiService,
            oldApiService,
            userApiService,
            localization,
            featureFlagsManager,
            user,
            resourceProvider,
            preferences,
            application,
            workScheduler,
            lorlaDorProgram,
            analytics,
            AccessTokenRolesParser) as T
    }

    /**
     * Returns null when the payload cannot be decoded or parsed, or when "roles" is missing or is
     * neither a string nor a list.
     */
    private object AccessTokenRolesParser : Function1<String, List<String>?> {

        override fun invoke(accessToken: String): List<String>? = parseRoles(accessToken)

        @Suppress("unchecked_cast")
        private fun parseRoles(accessToken: String): List<String>? {
            // A null from decodePayload skips parsing, so data stays null and the method returns
            // null.
            val data = AccessTokenDecoder(accessToken)
                .decodePayload()
                ?.let {
                    val gson = GsonBuilder()
                        .setDateFormat("yyyy-MM-dd")
                        .create()
                    val type = RolesTypeToken().type
                    // A malformed payload yields no roles instead of failing
                    try {
                        gson.fromJson<Map<String, Any>>(it, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            val roleProp = data?.get("roles")
            // A single string role becomes a one-item list, e.g. " admin " gives ["admin"].
            roleProp.takeIf { it is String }
                ?.let { return listOf((it as String).trim()) }
            // List entries are stringified after dropping nulls, e.g. ["buyer ", null] gives
            // ["buyer"]; Gson reads untyped JSON numbers as Double, so 3 becomes "3.0".
            return (roleProp as? List<Any?>)
                ?.filterNotNull()
                ?.map { it.toString().trim() }
        }

        /**
         * The subclass keeps the generic Map<String, Any> type at runtime so Gson can use it in
         * place of an erased Map.
         */
        class RolesTypeToken : TypeToken<Map<String, Any>>()
    }

    companion object {
        fun createViewModel(): AuthenticationViewModel {
            val instance = AuthenticationViewModelFactory()
            return instance.create(AuthenticationViewModel::class.java)
        }
    }
}
