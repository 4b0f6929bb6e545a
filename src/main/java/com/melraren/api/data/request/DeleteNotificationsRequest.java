package com.melraren.api.data.request;

import java.util.List;

/**
 * Body of a notification delete: the ids of the notifications to remove.
 */
public class DeleteNotificationsRequest {

  private final List<String> notificationIds;

  public DeleteNotificationsRequest(List<String> notificationIds) {
    this.notificationIds = notificationIds;
  }

  public List<String> getNotificationIds() {
    return notificationIds;
  }
}
