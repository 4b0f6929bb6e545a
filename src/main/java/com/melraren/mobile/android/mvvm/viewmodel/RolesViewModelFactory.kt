/*
 * Builds a LoginViewModel and supplies it with a function that extracts role names from an access
 * token's decoded payload. createViewModel gives Java callers a static way to get one without a
 * ViewModelProvider.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AccessTokenPayload
import kotlinx.coroutines.Dispatchers

class RolesViewModelFactory : ViewModelProvider.Factory {

    companion object {
        @JvmStatic
        fun createViewModel(): LoginViewModel {
            return RolesViewModelFactory().create(LoginViewModel::class.java)
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // AccessTokenRolesParser::parseRoles is passed as a function reference, so the view model
        // can parse roles without depending on the parser object.
        return LoginViewModel(
            Dispatchers.Main,
            LorlaDorModule.createSyncRepository(),
            LorlaDorModule.createLorlaDorRepository(),
            com.melraren.mobile.android.util.UserSession2.getInstance(),
            AccessTokenRolesParser::parseRoles
        ) as T
    }

    object AccessTokenRolesParser {
        /**
         * Subclassing TypeToken keeps the generic Map type at runtime so Gson can deserialize into
         * it.
         */
        private class RolesTypeToken : TypeToken<Map<String, Any>>()

        /**
         * Returns null when the payload cannot be decoded, fails to parse, has no roles key or
         * holds a roles value that is neither a list nor a string. For example, roles [" admin ",
         * null] gives ["admin"], and roles "buyer " gives ["buyer"].
         */
        fun parseRoles(accessToken: String): List<String>? {
            val json = AccessTokenPayload(accessToken).decodePayload()
            val map: Map<String, Any?> = json?.let {
                val gson = GsonBuilder()
                    .setDateFormat("yyyy-MM-dd")
                    .create()
                val type = RolesTypeToken().type

                // A parse failure yields null here, which the elvis below turns into a null return
                // for the whole function.
                try {
                    gson.fromJson<Map<String, Any?>>(it, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } ?: return null
            val rolesValue = map["roles"] ?: return null
            // The roles claim holds either a single role or a list of roles
            return when (rolesValue) {
                is List<*> -> rolesValue.filterNotNull().map { it.toString().trim() }
                is String -> listOf(rolesValue.trim())
                else -> null
            }
        }

    }
}
