/*
 * Wraps one payload object so it can pass between Android components as a Parcelable and can also
 * be Java-serialized. The parcel holds only the payload, written with writeParcelable and read
 * back with readParcelable.
 */
package com.melraren.api.data.lorlador.submitorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class KSSubmitAllMobileCartsResponse implements Serializable, Parcelable {
    /**
     * The Android framework calls this to rebuild instances from a parcel through the protected
     * constructor.
     */
    public static final Creator<KSSubmitAllMobileCartsResponse> CREATOR = new Creator<KSSubmitAllMobileCartsResponse>() {
        @Override
        public KSSubmitAllMobileCartsResponse createFromParcel(Parcel in) {
            return new KSSubmitAllMobileCartsResponse(in);
        }

        @Override
        public KSSubmitAllMobileCartsResponse[] newArray(int size) {
            return new KSSubmitAllMobileCartsResponse[size];
        }
    };
    private KSSubmitAllMobileCartsResponsePayload payload;

    public KSSubmitAllMobileCartsResponse() {
    }

    protected KSSubmitAllMobileCartsResponse(Parcel in) {
        // The payload's class loader lets the nested Parcelable be found; a null payload written
        // by writeToParcel comes back as null.
        this.payload = in.readParcelable(KSSubmitAllMobileCartsResponsePayload.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public KSSubmitAllMobileCartsResponsePayload getPayload() {
        return this.payload;
    }

    public void setPayload(KSSubmitAllMobileCartsResponsePayload payload) {
        this.payload = payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payload, flags);
    }
}
