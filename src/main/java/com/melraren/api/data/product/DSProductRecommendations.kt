/*
 * Groups an optional DSProductRecommendationsInput and DSProductRecommendationsOutput and parcels
 * them by delegating to their own writeToParcel and CREATOR. Each nested object is preceded by a
 * presence int, so the reader knows whether to call the nested creator or to substitute null.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DSProductRecommendations(
    val input: DSProductRecommendationsInput? = null,
    val output: DSProductRecommendationsOutput? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 marker is followed directly by the nested object's own data, so the nested writer
        // and reader must consume exactly the same data for output's marker to be found.
        if (this.input == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.input.writeToParcel(parcel, flags)
        }
        if (this.output == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.output.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<DSProductRecommendations> {
        override fun createFromParcel(parcel: Parcel): DSProductRecommendations {
            return DSProductRecommendations(
                (if (parcel.readInt() == 0) null else DSProductRecommendationsInput.CREATOR.createFromParcel(
                    parcel
                )),
                (if (parcel.readInt() == 0) null else DSProductRecommendationsOutput.CREATOR.createFromParcel(
                    parcel
                ))
            )
        }

        override fun newArray(size: Int): Array<DSProductRecommendations?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DSProductRecommendations> = Creator()
    }
}
