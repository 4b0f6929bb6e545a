/*
 * Material date-picker validator that accepts only dates between a cutoff derived from a start
 * time and that start time. It is parcelable, so the picker can recreate it.
 */
package com.melraren.mobile.android.util

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class DateRangeValidator(private  val startMillis: Long = System.currentTimeMillis()):
    CalendarConstraints.DateValidator {

    /**
     * Computed once from startMillis. A recreated instance computes it again from the parcelled
     * start time.
     */
    private val startUtcMillis: Long = getCutoffMillis(startMillis)

    override fun isValid(date: Long): Boolean {
        // Both ends are inclusive. If the cutoff is later than startMillis, the range is empty and
        // every date is rejected.
        return date in(startUtcMillis) .. (startMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only startMillis is written, and createFromParcel rebuilds the cutoff from it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startMillis)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeValidator> = object : Parcelable.Creator<DateRangeValidator> {
            override fun createFromParcel(parcel: Parcel): DateRangeValidator {
                return DateRangeValidator(parcel.readLong())
            }

            override fun newArray(size: Int): Array<DateRangeValidator?> {
                return arrayOfNulls(size)
            }
        }
    }

}
