/*
 * Describes a widget by name, type and a mobileActive flag plus a nested ConfigMap, and travels
 * through Parcels or Java serialization as part of AaiConfiguration. Its Parcel order is name,
 * type, flag byte, then ConfigMap, and the Parcel constructor must read in that exact sequence.
 */
package com.melraren.api.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EducationalWidget implements Parcelable, Serializable {

  public static final Creator<EducationalWidget> CREATOR = new Creator<EducationalWidget>() {
    @Override
    public EducationalWidget createFromParcel(Parcel in) {
      return new EducationalWidget(in);
    }

    @Override
    public EducationalWidget[] newArray(int size) {
      return new EducationalWidget[size];
    }
  };
  /**
   * ConfigMap is itself Serializable, which Java serialization of this widget needs since this
   * field is not transient.
   */
  private ConfigMap configMap;
  private boolean mobileActive;
  private String widgetName;
  private String widgetType;

  public EducationalWidget() {
  }

  protected EducationalWidget(Parcel in) {
    widgetName = in.readString();
    widgetType = in.readString();
    // A nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
    mobileActive = in.readByte() != 0;
    configMap = in.readParcelable(ConfigMap.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public ConfigMap getConfigMap() {
    return configMap;
  }

  public String getWidgetName() {
    return widgetName;
  }

  public String getWidgetType() {
    return widgetType;
  }

  public boolean isMobileActive() {
    return mobileActive;
  }

  public void setConfigMap(ConfigMap configMap) {
    this.configMap = configMap;
  }

  public void setMobileActive(boolean mobileActive) {
    this.mobileActive = mobileActive;
  }

  public void setWidgetName(String widgetName) {
    this.widgetName = widgetName;
  }

  public void setWidgetType(String widgetType) {
    this.widgetType = widgetType;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(widgetName);
    dest.writeString(widgetType);
    dest.writeByte((byte) (mobileActive ? 1 : 0));
    // Unlike the nested writes in AaiConfiguration and ConfigMap, this one passes the incoming
    // flags on to ConfigMap.
    dest.writeParcelable(configMap, flags);
  }
}
