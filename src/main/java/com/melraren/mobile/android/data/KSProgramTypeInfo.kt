/*
 * Describes a program type as three strings (type, display label, analytics label) plus a nullable
 * non-consumption flag, and maps a set of program flags to one such value in getKSProgramType.
 * Instances can travel as Serializable or Parcelable. writeToParcel and CREATOR must handle the
 * fields in the same order, with the nullable Boolean written as a presence int followed by a
 * value int.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSProgramTypeInfo(
    val type: String? = null,
    val display: String? = null,
    val analytics: String? = null,
    val isNonConsumptionProgram: Boolean? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(display)
        dest.writeString(analytics)
        // Nullable Boolean: a presence flag, followed by the value when present
        if (isNonConsumptionProgram == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNonConsumptionProgram) 1 else 0)
        }
    }


    companion object {
        const val UNKNOWN = "Unknown"
        const val SOURCING = "Sourcing"
        const val VEND_SOURCING = "Vend Sourcing"
        const val CMI = "CMI"
        const val CONSIGNMENT = "Consignment"
        const val VENDING = "Vending"
        const val KIOSK = "Kiosk"
        const val VMI = "VMI"
        const val VMV = "VMV"
        const val VAN_DELIVERY = "Van Delivery"
        const val VEND_CONSIGNMENT = "Vend Consignment"

        @JvmStatic
        @Suppress("detekt.CyclomaticComplexMethod")
        fun getKSProgramType(
            isVend: Boolean = false,
            isConsignment: Boolean = false,
            isVendConsignment: Boolean = false,
            isVmi: Boolean? = null,
            sourcing: Boolean? = null,
            isVmv: Boolean? = false,
            isTrack: Boolean? = null
        ): KSProgramTypeInfo {
            // Branches are tested top to bottom and the first match wins, so sourcing == true
            // overrides every other flag.
            val ksProgramTypeInfo = when {
                sourcing == true && isVend -> {
                    KSProgramTypeInfo(VEND_SOURCING, VEND_SOURCING, VEND_SOURCING, false)
                }
                sourcing == true && !isVend -> {
                    KSProgramTypeInfo(SOURCING, SOURCING, SOURCING, false)
                }
                // Only an explicit false matches here; a null isVmi falls through.
                isVmi == false && !isVend -> {
                    KSProgramTypeInfo(CMI, CMI, CMI, true)
                }
                isVendConsignment -> {
                    KSProgramTypeInfo(VEND_CONSIGNMENT, VEND_CONSIGNMENT, "Vending Consignment", false)
                }
                isConsignment -> {
                    KSProgramTypeInfo(CONSIGNMENT, CONSIGNMENT, CONSIGNMENT, false)
                }
                isVend && isTrack != true -> {
                    KSProgramTypeInfo(VENDING, VENDING, VENDING, false)
                }
                isVmi == true && !isVend && !isVendConsignment && !isConsignment -> {
                    KSProgramTypeInfo(VMI, VMI, VMI, true)
                }
                // Reached only if no earlier branch matched. For example, isVmv=true with
                // isConsignment=true gives the Consignment type.
                isVmv == true -> {
                    KSProgramTypeInfo(VMV, VMV, VMV, true)
                }
                // Only reachable when isVmv is not true, because the VMV branch above takes
                // precedence. The analytics label here is TRACK, not Kiosk.
                isVend && isTrack == true -> {
                    KSProgramTypeInfo(KIOSK, KIOSK, "TRACK", true)
                }
                else -> KSProgramTypeInfo(UNKNOWN, UNKNOWN, UNKNOWN, false)
            }
            // These display overrides run after a type is chosen, so they can relabel any branch.
            // For example, isVend=true, isConsignment=true and isTrack=true picks Consignment at
            // the isConsignment branch, and this step then changes its display to Kiosk. Likewise,
            // sourcing=true with isVmv=true gives type Sourcing with display Van Delivery.
            return if (isVmv == true) {
                ksProgramTypeInfo.copy(display = VAN_DELIVERY)
            } else if (isVend && isTrack == true) {
                ksProgramTypeInfo.copy(display = KIOSK)
            } else ksProgramTypeInfo
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<KSProgramTypeInfo> {
            // Reads the fields in writeToParcel's order. A first int of 0 yields null; otherwise a
            // nonzero second int yields true.
            override fun createFromParcel(source: Parcel): KSProgramTypeInfo = KSProgramTypeInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )

            override fun newArray(size: Int): Array<KSProgramTypeInfo?> = arrayOfNulls(size)
        }
    }
}
