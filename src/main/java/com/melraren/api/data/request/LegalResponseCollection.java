/*
 * Gathers type/value pairs for a single SKU in two parallel lists and renders them as a JSON-style
 * array string, one object per pair, each repeating the SKU.
 */
package com.melraren.api.data.request;

import android.text.TextUtils;

import java.util.ArrayList;

public class LegalResponseCollection {

  public static final String OPEN_MARKET = "openMarket";
  public static final String BACKORDER = "backorder";
  public static final String LOW_LEAD_A6 = "lowLeadA6";
  public static final String LOW_LEAD_A9 = "lowLeadA9";
  public static final String GEORGIA_PACIFIC = "georgiaPacific";

  public static final String GSA = "openMarket";
  public static final String JWOD = "jwod";

  public static final String TAA = "taa";

  public static final String UNDEFINED = "undefined";
  private static final String mDataFormat = "{\"sku\":\"%s\",\"type\":\"%s\",\"value\":%b}";
  private String mSku;
  private ArrayList<String> mTypes;
  private ArrayList<Boolean> mValues;

  public LegalResponseCollection(String sku) {
    this.mSku = sku;
    mTypes = new ArrayList<>();
    mValues = new ArrayList<>();
  }

  /**
   * Rejects a null or empty type before adding anything, so each call grows both lists together
   * and index i in one list matches index i in the other.
   */
  public void addResponse(String type, boolean value) {
    if (TextUtils.isEmpty(type)) {
      throw new IllegalArgumentException("Type cannot be null");
    }
    mTypes.add(type);
    mValues.add(value);
  }

  public String getSku() {
    return mSku;
  }

  public ArrayList<String> getTypes() {
    return mTypes;
  }

  public ArrayList<Boolean> getValues() {
    return mValues;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (int i = 0; i < mTypes.size(); i++) {
      if (i > 0) {
        sb.append(",");
      }
      // Each entry fills mDataFormat in turn; for example SKU "A1" with pairs (taa, true) then
      // (jwod, false) yields
      // [{"sku":"A1","type":"taa","value":true},{"sku":"A1","type":"jwod","value":false}], and a
      // collection with no pairs yields [].
      sb.append(String.format(mDataFormat, mSku, mTypes.get(i), mValues.get(i)));
    }
    sb.append("]");
    return sb.toString();
  }
}
