/*
 * Holds only a widget name and moves it between components as a one-string Parcel or through Java
 * serialization; AaiConfiguration nests it beside an EducationalWidget.
 */
package com.melraren.api.data.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FunctionalWidget implements Parcelable, Serializable {
  public static final Creator<FunctionalWidget> CREATOR = new Creator<FunctionalWidget>() {
    @Override
    public FunctionalWidget createFromParcel(Parcel in) {
      return new FunctionalWidget(in);
    }

    @Override
    public FunctionalWidget[] newArray(int size) {
      return new FunctionalWidget[size];
    }
  };
  private String widgetName;

  public FunctionalWidget() {
  }

  /**
   * Reads the single string that writeToParcel writes; a name that was null when written comes
   * back as null.
   */
  protected FunctionalWidget(Parcel in) {
    widgetName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getWidgetName() {
    return widgetName;
  }

  public void setWidgetName(String widgetName) {
    this.widgetName = widgetName;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(widgetName);
  }
}
