package com.melraren.api.data.lorlador.refresh

import androidx.compose.runtime.Stable

/**
 * The data class holds LorlaDor account information.
 */
@Stable
data class KSAccountInfoPayload (

    val access: String? = null,

    val active: Boolean? = null,

    val companyId: Int? = null,

    val companyName: String? = null,

    val defaultAccount: String? = null,

    val email: String? = null,

    val firstName: String? = null,

    val formattedLorlaDorUserGroupData: String? = null,

    val hybrisUsername: String? = null,

    val lorlaDorAccess: LorlaDorAccess? = null,

    val lorlaDorAccessValue: String? = null,

    val name: String? = null,

    val userCrossReferenceKeyObscureKey: String? = null,

    val userId: Int? = null,

    val userIdObscureKey: String? = null,

    val username: String? = null
)
