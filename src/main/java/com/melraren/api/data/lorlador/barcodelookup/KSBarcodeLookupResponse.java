/*
 * Wraps one barcode lookup payload so it can pass through a Parcel or Java serialization. The
 * payload goes through writeValue and readValue, which store a type tag with the value, so a null
 * payload reads back as null. Instances are built with the no-argument constructor and filled
 * through the setter or by CREATOR.
 */
package com.melraren.api.data.lorlador.barcodelookup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The Keep Stock response of a Barcode Lookup call
 */
public class KSBarcodeLookupResponse implements
        Serializable,
        Parcelable
{
    private KSBarcodeLookupResponsePayload payload;


    /**
     * Getter for the payload
     */
    public KSBarcodeLookupResponsePayload getKSBarcodeLookupResponsePayload() {
        return payload;
    }

    /**
     * Setter for the payload
     */
    public void setKSBarcodeLookupResponsePayload(KSBarcodeLookupResponsePayload payload) {
        this.payload = payload;
    }

    public KSBarcodeLookupResponse() {
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue records the payload's type before its contents, which lets readValue rebuild
        // it or return null.
        dest.writeValue(payload);
    }

    public final static Creator<KSBarcodeLookupResponse> CREATOR = new Creator<KSBarcodeLookupResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public KSBarcodeLookupResponse createFromParcel(Parcel in)
        {
            KSBarcodeLookupResponse response = new KSBarcodeLookupResponse();
            // Assigns the field directly rather than using a Parcel constructor. The payload class
            // loader lets readValue resolve the payload class.
            response.payload = ((KSBarcodeLookupResponsePayload) in.readValue((KSBarcodeLookupResponsePayload.class.getClassLoader())));
            return response;
        }

        public KSBarcodeLookupResponse[] newArray(int size)
        {
            return (new KSBarcodeLookupResponse[size]);
        }

    }
            ;

}
