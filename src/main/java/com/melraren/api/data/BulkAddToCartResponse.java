/*
 * Holds a count, an order id string and a list of InvalidItem entries, and carries them through a
 * Parcel. A presence byte comes before the list so that a null list and an empty list stay
 * distinct. The only constructor reads from a Parcel, so instances come from CREATOR before the
 * setters can change them.
 */
package com.melraren.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BulkAddToCartResponse implements Parcelable {

    private String cartWebOrderId;
    private String count;
    private List<InvalidItem> invalidItemList;

    protected BulkAddToCartResponse(Parcel in) {
        count = in.readString();
        // A flag byte of 0x01 means a list follows. Any other value leaves the list null and moves
        // straight on to the order id.
        if (in.readByte() == 0x01) {
            invalidItemList = new ArrayList<>();
            // The InvalidItem class loader lets readList resolve the element class when it
            // unparcels each entry.
            in.readList(invalidItemList, InvalidItem.class.getClassLoader());
        } else {
            invalidItemList = null;
        }
        cartWebOrderId = in.readString();
    }

    public static final Parcelable.Creator<BulkAddToCartResponse> CREATOR = new Creator<BulkAddToCartResponse>() {
        @Override
        public BulkAddToCartResponse createFromParcel(Parcel in) {
            return new BulkAddToCartResponse(in);
        }

        @Override
        public BulkAddToCartResponse[] newArray(int size) {
            return new BulkAddToCartResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCartWebOrderId() {
        return cartWebOrderId;
    }

    public String getCount() {
        return count;
    }

    public List<InvalidItem> getInvalidItemList() {
        return invalidItemList;
    }

    public void setCartWebOrderId(String cartWebOrderId) {
        this.cartWebOrderId = cartWebOrderId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setInvalidItemList(List<InvalidItem> invalidItemList) {
        this.invalidItemList = invalidItemList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(count);
        // For a null list the layout is count, then 0x00, then the order id. For a list of two
        // items it is count, then 0x01, then the list, then the order id.
        if (invalidItemList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(invalidItemList);
        }
        parcel.writeString(cartWebOrderId);
    }
}
