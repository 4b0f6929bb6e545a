/*
 * Holds the strings of a user-ID and password recovery exchange as thirteen nullable properties,
 * and lets them move between Android components through a Parcel or through Java serialization.
 * writeToParcel writes the properties in declaration order. The nested Creator, exposed through
 * the static CREATOR field, rebuilds an instance by reading them back in that same order. Both
 * sides depend on position alone, so they must always change together.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserIdPassword(
        var multipleEmailAddresses: String? = null,
        var successfullySent: String? = null,
        var errorTitle: String? = null,
        var errorMessage: String? = null,
        var securityQuestion: String? = null,
        var securityTokenName: String? = null,
        var securityTokenValue: String? = null,
        var userIdEmailAttempts: String? = null,
        var passwordAttempts: String? = null,
        var securityAnswerAttempts: String? = null,
        var resetPasswordError: String? = null,
        var resetPasswordSuccess: String? = null,
        var nativeNavId: String? = null)
    : Serializable, Parcelable {


    /**
     * These constants are element names, and they do not always match the property names (for
     * example securitytoken for securityTokenName), so refer to the constant rather than deriving
     * the name from the property.
     */
    companion object {
        const val ELEMENT_HYBRIS_MULTIPLE_EMAIL_ADDRESSES = "multipleEmailAddresses"
        const val ELEMENT_HYBRIS_SUCCESSFULLY_SENT = "sucessfullySent"
        const val ELEMENT_ERROR_TITLE = "errorTitle"
        const val ELEMENT_ERROR_MESSAGE = "errorMessage"
        const val ELEMENT_HYBRIS_SECURITY_QUESTION = "securityQuestion"
        const val ELEMENT_HYBRIS_SECURITY_TOKEN = "securitytoken"
        const val ELEMENT_HYBRIS_USER_EMAIL_ATTEMPTS = "useridEmailAttempts"
        const val ELEMENT_HYBRIS_PASSWORD_USERID_ATTEMPTS = "passwordUseridAttempts"
        const val ELEMENT_HYBRIS_SECURITY_ANSWER_ATTEMPTS = "securityAnswerAttempts"
        const val ELEMENT_HYBRIS_RESET_PASSWORD_ERROR = "newPwdErrorMsgServerSide"
        const val ELEMENT_HYBRIS_RESET_PASSWORD_SUCCESS = "resetPasswordSuccess"

        @JvmField
        val CREATOR: Parcelable.Creator<UserIdPassword> = Creator()
    }

    class Creator : Parcelable.Creator<UserIdPassword> {
        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): UserIdPassword {
            // Each read is passed straight into the constructor's parameters in order, and
            // readString gives back null wherever null was written, so unset properties survive
            // the round trip.
            return UserIdPassword(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UserIdPassword?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means no property needs special marshalling, such as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * To add a property, append its write at the end here and its read at the same position in
     * createFromParcel. Otherwise every later value lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(multipleEmailAddresses)
        parcel.writeString(successfullySent)
        parcel.writeString(errorTitle)
        parcel.writeString(errorMessage)
        parcel.writeString(securityQuestion)
        parcel.writeString(securityTokenName)
        parcel.writeString(securityTokenValue)
        parcel.writeString(userIdEmailAttempts)
        parcel.writeString(passwordAttempts)
        parcel.writeString(securityAnswerAttempts)
        parcel.writeString(resetPasswordError)
        parcel.writeString(resetPasswordSuccess)
        parcel.writeString(nativeNavId)
    }
}
