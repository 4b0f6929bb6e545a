/*
 * Carries order-approval data (approver actions, warning text, two nullable flags, a limit bar,
 * approvers, CC recipients and reviewers) and makes it both Serializable and Parcelable.
 * writeToParcel writes every field in declaration order. The private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must always change together.
 * Nested objects are handled by their own writeToParcel and CREATOR.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class EzOmsOrderInfo(
    val actions: List<OMSApproverActionData>? = null,
    val checkoutOMSWarningHeader: String? = null,
    val checkoutOMSWarningMessages: List<String>? = null,
    val isOrderSubtotalOverLimit: Boolean? = null,
    val limitBar: CheckoutOMSWidgetLimitBar? = null,
    val omsApprovers: OmsApprovers? = null,
    val omsCcers: OmsCcers? = null,
    val omsNonCCItemRequiredForOrder: Boolean? = null,
    val omsReviewers: OmsReviewers? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EzOmsOrderInfo> = Creator()
    }

    class Creator : Parcelable.Creator<EzOmsOrderInfo> {
        override fun createFromParcel(parcel: Parcel): EzOmsOrderInfo {
            return EzOmsOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<EzOmsOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    // Nullable values are written with a leading presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            actions.forEach { action -> action.writeToParcel(parcel, flags) }
        }

        // The strings and the string list rely on Parcel's own null encoding, so no presence flag
        // comes before them.
        parcel.writeString(checkoutOMSWarningHeader)
        parcel.writeStringList(checkoutOMSWarningMessages)

        if (isOrderSubtotalOverLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, null writes a single 0, while false writes 1 then 0. The reader treats
            // any nonzero int as true.
            parcel.writeInt(if (isOrderSubtotalOverLimit) 1 else 0)
        }
        if (limitBar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            limitBar.writeToParcel(parcel, flags)
        }
        if (omsApprovers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            omsApprovers.writeToParcel(parcel, flags)
        }
        if (omsCcers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            omsCcers.writeToParcel(parcel, flags)
        }
        if (omsNonCCItemRequiredForOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (omsNonCCItemRequiredForOrder) 1 else 0)
        }
        if (omsReviewers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            omsReviewers.writeToParcel(parcel, flags)
        }
    }

    /**
     * Arguments are evaluated left to right, and each readInt consumes the next value. If one read
     * is out of step with writeToParcel, every later field is misread.
     */
    private constructor(parcel: Parcel): this(
        if (parcel.readInt() == 0) null else arrayListOf<OMSApproverActionData>().apply {
            repeat(parcel.readInt()) { add(OMSApproverActionData.CREATOR.createFromParcel(parcel)) }
        }.toCollection(ArrayList()),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else CheckoutOMSWidgetLimitBar.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OmsApprovers.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OmsCcers.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else OmsReviewers.CREATOR.createFromParcel(parcel)
    )

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
