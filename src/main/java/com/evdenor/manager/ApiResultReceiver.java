/*
 * Result receiver that fans one service result out to every registered ErrorListener. It turns the
 * result code and three Bundle strings into a fresh HttpResponse for each listener. Every result,
 * whether it succeeded or not, arrives through onError, and the listener reads the code from
 * getType to tell outcomes apart.
 */
package com.evdenor.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings({"FieldCanBeLocal", "ProtectedMemberInFinalClass"})
final public class ApiResultReceiver extends ResultReceiver {

    private ArrayList callbacks;

    @SuppressWarnings({"WeakerAccess", "unused"})
    public ApiResultReceiver(Handler handler) {
        super(handler);
        callbacks = new ArrayList();
    }

    void addCallback(ErrorListener callback)
    {
        callbacks.add(callback);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The result data goes into the id, the content type into the title and
        // httpRequestExtraData into the body, which EngagementTracker reads back as its request
        // ID.
        String id = resultData.getString("httpResultData");
        String title = resultData.getString("httpRequestContentType");
        String body = resultData.getString("httpRequestExtraData");

        if(callbacks!=null)
        {
            Iterator i = callbacks.iterator();
            ErrorListener callback;
            HttpResponse response;
            while(i.hasNext())
            {
                callback = (ErrorListener) i.next();
                // A new object per callback keeps one listener's changes from reaching the next.
                response = new HttpResponse();
                response.setType(resultCode);
                response.setId(id);
                response.setTitle(title);
                response.setBody(body);
                callback.onError(response);
            }
        }
    }
}
