package com.melraren.api.util;

import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.notifications.delete.DeleteNotificationObject;
import com.melraren.api.data.request.DeleteNotificationsRequest;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import analytics.AdobeAnalyticsTracker;
import retrofit2.Call;

/**
 * Utility class for deleting notifications
 */
public class NotificationDeleter {
    
    /**
     * Callback for deletion results
     */
    public interface DeleteCallback {
    }

    /**
     * Delete a notification; network errors are tracked in analytics.
     * 
     * @param activity Activity used to create the API service
     * @param notificationId The ID of the notification to delete
     */
    public static void deleteNotification(BaseActivity activity, String notificationId, final DeleteCallback callback) {      
        // The request takes a list of ids, so the single id is wrapped in one.
        List<String> idList = new ArrayList<>();
        idList.add(notificationId);
        DeleteNotificationsRequest request = new DeleteNotificationsRequest(idList);
        
        ApiServiceFactory.createBearerService(activity).deleteNotifications(request).enqueue(new ApiCallback() {
            
            @Override
            public void onSuccess(Call call, Object data) {
                // Assumes the success body is a DeleteNotificationObject; any other type throws
                // here.
                DeleteNotificationObject responseObject = (DeleteNotificationObject) data;  
                onDeleteSuccess(call, responseObject);
            }
            
            @Override
            public void onError(Call call, int responseCode, ErrorObject error, Throwable throwable) {
                // Track network error
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, responseCode);
            }

            public void onDeleteSuccess(Call call, DeleteNotificationObject responseObject) {
            }
        });
    }

}
