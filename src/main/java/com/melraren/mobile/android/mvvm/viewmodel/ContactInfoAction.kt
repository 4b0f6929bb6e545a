/*
 * Defines a closed set of contact-information actions, each carrying only the data its handler
 * needs. Because the set is closed, a when over ContactInfoAction can be exhaustive.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.mvvm.viewmodel.EditContactInfoViewModel.ContactInfoType

sealed class ContactInfoAction {

    data class GetContactInfo(val contactInfoType: ContactInfoType) : ContactInfoAction()

    object ResetContactInfo : ContactInfoAction()

    object DismissContactInfo : ContactInfoAction()

    data class UpdateContactInfo(val contactInfoType: ContactInfoType) : ContactInfoAction()

    /**
     * payload is nullable, so a handler must cope with an address update that carries no address.
     */
    data class UpdateContactAddress(val fromVerification: Boolean, val payload: AddressData?, val force: Boolean) : ContactInfoAction()
}
