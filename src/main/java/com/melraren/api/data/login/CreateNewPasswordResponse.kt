/*
 * Wraps an optional list of field validation errors for a new-password request and moves it
 * through a Parcel or by Java serialization. The list is written as a presence flag, then a count,
 * then each error's own fields inline. CREATOR reads that same sequence back into an ArrayList.
 */
package com.melraren.api.data.login

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class CreateNewPasswordResponse(
    val error:List<CreateNewPasswordFieldValidationError>? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (error == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(error.size)

            // Example: two errors write 1, then 2, then three strings per error, six strings in
            // all.
            error.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateNewPasswordResponse?> =
            object : Parcelable.Creator<CreateNewPasswordResponse?> {
                override fun createFromParcel(parcel: Parcel): CreateNewPasswordResponse? {
                    return CreateNewPasswordResponse(
                        if (parcel.readInt() == 0){
                            null
                        }else{
                            val n:Int = parcel.readInt()

                            val arrylst: ArrayList<CreateNewPasswordFieldValidationError> =
                                arrayListOf<CreateNewPasswordFieldValidationError>()

                            // When n is 0, the range 1..0 is empty, so an empty list comes back
                            // empty and not null. The element creator never returns null, which is
                            // what the !! relies on.
                            for (i in 1..n){
                                arrylst.add(CreateNewPasswordFieldValidationError.CREATOR.createFromParcel(parcel)!!)
                            }

                            arrylst

                        }
                    )
                }

                override fun newArray(size: Int): Array<CreateNewPasswordResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
