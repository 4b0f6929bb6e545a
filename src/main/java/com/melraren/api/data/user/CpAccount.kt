/*
 * Mutable account holder with company, number, address parts and two counts; every field is
 * nullable and null by default.
 */
package com.melraren.api.data.user

class CpAccount(
    var companyName: String? = null,
    var accountNumber: String? = null,
    var street: String? = null,
    var city: String? = null,
    var stateOrProvince: String? = null,
    var country: String? = null,
    var cartItemCount: Int? = null,
    var pendingApprovalCount: Int? = null
)
