/*
 * Carries a single cart quantity string through a Parcel. Its only constructor reads from a
 * Parcel, so new instances come from CREATOR. A later setCartQuantity call can replace the value.
 */
package com.melraren.api.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BulkAddToCartAnonResponse implements Parcelable {

    private String cartQuantity;

    protected BulkAddToCartAnonResponse(Parcel in) {
        cartQuantity = in.readString();
    }

    public static final Creator<BulkAddToCartAnonResponse> CREATOR = new Creator<BulkAddToCartAnonResponse>() {
        @Override
        public BulkAddToCartAnonResponse createFromParcel(Parcel in) {
            return new BulkAddToCartAnonResponse(in);
        }

        @Override
        public BulkAddToCartAnonResponse[] newArray(int size) {
            return new BulkAddToCartAnonResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(String cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the only field, matching the single readString in the constructor.
        parcel.writeString(cartQuantity);
    }
}
