/*
 * Builds a request body whose fields Gson maps to the JSON keys branchNumbers, items, modes and
 * postalCode, and whose setters return this so calls can be chained. Each nested Item pairs a code
 * with a quantity under the keys code and qty.
 */
package com.melraren.api.data.retrofitrequests;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RtaPayload {
  public static final String MODE_PICKUP = "Pickup";
  public static final String MODE_SHIP = "Ship";

  @SerializedName("branchNumbers")
  private ArrayList<String> mBranchNumbers;
  @SerializedName("items")
  private List<Item> mItems;
  @SerializedName("modes")
  private List<String> mModes;
  @SerializedName("postalCode")
  private String mPostalCode;

  public ArrayList<String> getBranchNumbers() {
    return mBranchNumbers;
  }

  public List<Item> getItems() {
    return mItems;
  }

  public List<String> getModes() {
    return mModes;
  }

  public String getPostalCode() {
    return mPostalCode;
  }

  public RtaPayload setBranchNumbers(ArrayList<String> branchNumbers) {
    mBranchNumbers = branchNumbers;
    return this;
  }

  /**
   * Wraps the one item in a new single-element list and passes it to setItems, so any items set
   * before are replaced, not appended to.
   */
  public RtaPayload setItem(Item item) {
    ArrayList<Item> items = new ArrayList<>();
    items.add(item);
    return setItems(items);
  }

  public RtaPayload setItems(List<Item> items) {
    mItems = items;
    return this;
  }

  public RtaPayload setModes(List<String> modes) {
    mModes = modes;
    return this;
  }

  public RtaPayload setPostalCode(String postalCode) {
    mPostalCode = postalCode;
    return this;
  }

  public static class Item {
    @SerializedName("code")
    private String mCode;
    @SerializedName("qty")
    private int mQty;

    /**
     * Takes the quantity first and the code second, the reverse of the field declarations.
     */
    public Item(int qty, String code) {
      mQty = qty;
      mCode = code;
    }

    public String getCode() {
      return mCode;
    }

    public int getQty() {
      return mQty;
    }

    public void setCode(String code) {
      mCode = code;
    }

    public void setQty(int qty) {
      mQty = qty;
    }
  }
}
