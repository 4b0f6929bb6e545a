/*
 * Carries the list of items whose submission failed; it is the payload that
 * KSSubmitAllMobileCartsResponse wraps. The list is written with writeList and read back with
 * readArrayList, so each element is written and rebuilt through its own writeToParcel and CREATOR,
 * found through the item class loader.
 */
package com.melraren.api.data.lorlador.submitorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class KSSubmitAllMobileCartsResponsePayload implements Serializable, Parcelable {
    public static final Creator<KSSubmitAllMobileCartsResponsePayload> CREATOR = new Creator<KSSubmitAllMobileCartsResponsePayload>() {
        @Override
        public KSSubmitAllMobileCartsResponsePayload createFromParcel(Parcel in) {
            return new KSSubmitAllMobileCartsResponsePayload(in);
        }

        @Override
        public KSSubmitAllMobileCartsResponsePayload[] newArray(int size) {
            return new KSSubmitAllMobileCartsResponsePayload[size];
        }
    };
    /**
     * Starts null; a null list written by writeList is read back as null rather than as an empty
     * list.
     */
    private List<KSSubmitAllMobileCartsResponseItem> failed = null;

    protected KSSubmitAllMobileCartsResponsePayload(Parcel in) {
        this.failed = in.readArrayList(KSSubmitAllMobileCartsResponseItem.class.getClassLoader());
    }

    public KSSubmitAllMobileCartsResponsePayload() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<KSSubmitAllMobileCartsResponseItem> getFailed() {
        return this.failed;
    }

    public void setFailed(List<KSSubmitAllMobileCartsResponseItem> failed) {
        this.failed = failed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.failed);
    }
}
