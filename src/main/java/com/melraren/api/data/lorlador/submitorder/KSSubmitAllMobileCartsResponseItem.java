/*
 * Holds one program name and moves it through a Parcel with writeValue and readValue, which tag
 * the value with its type so that a null name also survives the round trip.
 */
package com.melraren.api.data.lorlador.submitorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class KSSubmitAllMobileCartsResponseItem implements Serializable, Parcelable {
    public static final Creator<KSSubmitAllMobileCartsResponseItem> CREATOR = new Creator<KSSubmitAllMobileCartsResponseItem>() {
        @Override
        public KSSubmitAllMobileCartsResponseItem createFromParcel(Parcel in) {
            return new KSSubmitAllMobileCartsResponseItem(in);
        }

        @Override
        public KSSubmitAllMobileCartsResponseItem[] newArray(int size) {
            return new KSSubmitAllMobileCartsResponseItem[size];
        }
    };
    private String programName;

    protected KSSubmitAllMobileCartsResponseItem(Parcel in) {
        // Must read exactly what writeToParcel writes, in the same order; readValue gives back the
        // tagged String, or null.
        this.programName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The no-argument constructor leaves programName null until setProgramName is called.
     */
    public KSSubmitAllMobileCartsResponseItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProgramName() {
        return this.programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.programName);
    }
}
