/*
 * Bundles pickup branches, one ship item and a ship response. Each optional part is parcelled
 * behind a presence flag, so a null field stays null after the round trip.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RtaResponse(
    val willCall: List<RtaWillCallBranch>? = null,
    val ship: RtaResponseShipItem? = null,
    val shipResponse: RtaShipResponse? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RtaResponse> {
            override fun createFromParcel(parcel: Parcel): RtaResponse {
                return RtaResponse(
                    if (parcel.readInt() == 0) null else mutableListOf<RtaWillCallBranch>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                RtaWillCallBranch.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    },
                    if (parcel.readInt() == 0) null else RtaResponseShipItem.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else RtaShipResponse.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<RtaResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each elvis fallback writes 0 only when the field is null. The let block yields Unit from its
     * last call, which is not null, so the fallback never runs for a present value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        willCall?.let { branches ->
            parcel.writeInt(1)
            parcel.writeInt(branches.size)
            branches.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        ship?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        shipResponse?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
