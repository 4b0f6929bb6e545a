/*
 * Bundles an edit flag, an optional Bin, an optional on-hand count, optional KSProductDetails and
 * a snackbar message. It parcels the nested Bin and KSProductDetails through their own
 * writeToParcel and CREATOR, each behind an int presence marker. For that reason the reader in
 * Creator must consume values in exactly the order they are written.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import com.melraren.mobile.android.data.KSProductDetails

import java.io.Serializable

data class AddBinLocationData(
        val isEdit: Boolean = false,
        val bin: Bin? = null,
        var currentOnHand: Int? = null,
        val ksProductDetails: KSProductDetails? = null
) : Parcelable, Serializable {

        // Shown once after a successful add; not parcelled.
        var snackBarMessage: String? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // isEdit can't be null, so it is written as a bare 1 or 0 with no presence marker,
                // and on reading any non-zero value means true.
                parcel.writeInt(if (isEdit) {
                        1
                } else {
                        0
                })
                if (bin == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        bin.writeToParcel(parcel, flags)
                }
                // A count of 0 still writes 1, 0, so zero on hand survives the round trip and
                // stays distinct from null, which writes only 0.
                if (currentOnHand == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(currentOnHand!!)
                }
                if (ksProductDetails == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        ksProductDetails.writeToParcel(parcel, flags)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<AddBinLocationData> = Creator()
        }

        class Creator : Parcelable.Creator<AddBinLocationData> {
                /**
                 * Reads presence markers and values in writeToParcel's order, and every rebuilt
                 * instance gets a null snackBarMessage because the constructor never sets it.
                 */
                override fun createFromParcel(parcel: Parcel): AddBinLocationData {
                        return AddBinLocationData(
                                parcel.readInt() != 0,
                                parcel.readInt().let { binRawValue ->
                                        if (binRawValue == 0) null
                                        else Bin.CREATOR.createFromParcel(parcel)
                                },
                                parcel.readInt().let { currentOnHandRawValue ->
                                        if (currentOnHandRawValue == 0) null
                                        else parcel.readInt()
                                },
                                parcel.readInt().let { ksProductDetailRawValue ->
                                        if (ksProductDetailRawValue != 0) KSProductDetails.CREATOR.createFromParcel(parcel)
                                        else null
                                }
                        )
                }

                override fun newArray(size: Int): Array<AddBinLocationData?> {
                        return arrayOfNulls(size)
                }
        }
}
