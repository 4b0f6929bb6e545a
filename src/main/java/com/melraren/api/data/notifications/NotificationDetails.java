/*
 * Gson model of one notification's details: ids, type, status, order, item count and carrier as
 * strings, plus lists of shipping entries and item lines. SerializedName maps short JSON keys such
 * as "ord", "car" and "track" to longer field names, so a field can be renamed without changing
 * the JSON, while changing an annotation value changes which key is read.
 */
package com.melraren.api.data.notifications;

import com.melraren.api.data.notifications.summary.NotificationItems;
import com.melraren.api.data.notifications.summary.NotificationShipping;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NotificationDetails {
    @SerializedName("notificationID")
    private String notificationID;
    @SerializedName("userAlias")
    private String userAlias;
    @SerializedName("type")
    private String type;
    @SerializedName("status")
    private String status;
    @SerializedName("ord")
    private String order;
    /**
     * Kept as the string received; it is not parsed to a number, so callers convert it themselves.
     */
    @SerializedName("nbrItem")
    private String nbrItem;
    @SerializedName("car")
    private String carrier;
    /**
     * The "track" array is mapped to NotificationShipping objects; when a key is absent from the
     * JSON, Gson leaves this field and items null.
     */
    @SerializedName("track")
    private List<NotificationShipping> shipping;
    @SerializedName("items")
    private List<NotificationItems> items;

    public String getCarrier() {
        return this.carrier;
    }

    public List<NotificationItems> getItems() {
        return this.items;
    }

    public String getNbrItem() {
        return this.nbrItem;
    }

    public String getNotificationID() {
        return this.notificationID;
    }

    public String getOrder() {
        return this.order;
    }

    public List<NotificationShipping> getShipping() {
        return this.shipping;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public String getUserAlias() {
        return this.userAlias;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getItems.
     */
    public void setItems(List<NotificationItems> list) {
        this.items = list;
    }

    public void setNbrItem(String nbrItem) {
        this.nbrItem = nbrItem;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setShipping(List<NotificationShipping> list) {
        this.shipping = list;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }
}
