/*
 * Holds one SKU, type and boolean value triple, filled through the constructor and changeable
 * through setters; it is a plain mutable holder that checks none of its fields.
 */
package com.melraren.api.data.request;

public class LegalResponse {

  private String sku;

  private String type;

  private boolean value;

  public LegalResponse(String sku, String type, boolean value) {
    this.sku = sku;
    this.type = type;
    this.value = value;
  }

  public String getSku() {
    return sku;
  }

  public String getType() {
    return type;
  }

  public boolean isValue() {
    return value;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setValue(boolean value) {
    this.value = value;
  }
}
