/*
 * Groups nullable name, job title and contact strings, each defaulting to null.
 */
package com.melraren.api.data.checkout

data class Admin(
    val email: String? = null,
    val firstName: String? = null,
    val fullName: String? = null,
    val jobTitle: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
)
