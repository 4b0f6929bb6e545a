/*
 * Groups checkout actions into completed, optional and required lists and parcels each item
 * through StateActionData's own writeToParcel and CREATOR. Lists are read back in the order they
 * are written: completed, then optional, then required.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class StateMachineData(
    val completedActions: List<StateActionData>? = null,
    val optionalActions: List<StateActionData>? = null,
    val requiredActions: List<StateActionData>? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null list writes only 0, while a present list writes 1, its size and then each action,
        // so an empty list (1, 0) stays distinct from null.
        completedActions?.let {
            parcel.writeInt(1)
            parcel.writeInt(completedActions.size)
            completedActions.forEach { action -> action.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        optionalActions?.let {
            parcel.writeInt(1)
            parcel.writeInt(optionalActions.size)
            optionalActions.forEach { action -> action.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)

        requiredActions?.let {
            parcel.writeInt(1)
            parcel.writeInt(requiredActions.size)
            requiredActions.forEach { action -> action.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<StateMachineData> {
        override fun createFromParcel(parcel: Parcel): StateMachineData {

            // Each list is written as a presence flag followed by its size and items
            val completedActions =
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { StateActionData.CREATOR.createFromParcel(parcel) }
            // List(size) runs the builder once per index in order, so each action is read one
            // after another from the current parcel position. A size that doesn't match the items
            // written would shift every later read.
            val optionalActions =
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { StateActionData.CREATOR.createFromParcel(parcel) }
            val requiredActions =
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { StateActionData.CREATOR.createFromParcel(parcel) }

            return StateMachineData(
                completedActions,
                optionalActions,
                requiredActions
            )
        }

        /**
         * Returns a typed, null-filled array of the requested size for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<StateMachineData?> {
            return arrayOfNulls(size)
        }
    }
}
