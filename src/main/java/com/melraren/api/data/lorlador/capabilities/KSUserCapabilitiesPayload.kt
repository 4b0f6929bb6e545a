package com.melraren.api.data.lorlador.capabilities

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * What the signed-in user may do in the program screens, given by the user's role. It travels
 * through Parcels in its Serializable form.
 */
data class KSUserCapabilitiesPayload(
    val role: LorlaDorUserRole? = null
) : Serializable, Parcelable {

    val userRole: LorlaDorUserRole?
        get() = role

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSUserCapabilitiesPayload> = object : Parcelable.Creator<KSUserCapabilitiesPayload> {
            override fun createFromParcel(parcel: Parcel): KSUserCapabilitiesPayload =
                parcel.readSerializable() as KSUserCapabilitiesPayload

            override fun newArray(size: Int): Array<KSUserCapabilitiesPayload?> = arrayOfNulls(size)
        }

        /**
         * The highest role among the token's role names, matched to the role names ignoring case,
         * blanks and dashes. Null when none is recognised.
         */
        fun getHighestUserRole(roles: List<String>): LorlaDorUserRole? =
            roles.mapNotNull { name ->
                val key = name.trim().uppercase().replace('-', '_').replace(' ', '_')
                LorlaDorUserRole.values().firstOrNull { it.name == key }
            }.maxByOrNull { it.level }
    }
}
