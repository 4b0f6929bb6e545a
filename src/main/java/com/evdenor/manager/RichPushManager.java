/*
 * Builds image-carousel notifications, moves them between images, handles taps on them, and
 * reports the notification permission for registration. buildCarouselNotification parses the
 * "rsys_acar" JSON, downloads up to five images, scales each one and stamps a page indicator on
 * it, adds them to a view flipper, and wires the next and previous buttons to broadcasts for
 * PIORemoteViewClickReceiver. The image count and current position are saved in the preference
 * store; updateCarouselImage reads them to move the flipper and re-post the notification.
 * handleNotificationClick opens an image's deep link or falls back to the launcher activity. init
 * must run first, because these paths use the context and store it sets.
 */
package com.evdenor.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single enum constant serves as the process-wide instance.
 */
enum RichPushManager implements DataProvider {

    INSTANCE;

    private Context context;

    private PreferenceStore prefs;


    private androidx.core.app.NotificationCompat.Builder notificationBuilder;

    /**
     * Only the first call takes effect. Later contexts are ignored, and the same store stays in
     * use.
     */
    void init(Context context) {
        if (this.context == null) {
            this.context = context;
            prefs = new PreferenceStore(context);
        }
    }

    @Override
    public Map getData(DataRequestType requestType) {
        // Only REGISTER yields data; every other request type returns null.
        if (requestType == DataRequestType.REGISTER) {
            return buildRegistrationData();
        }

        return null;
    }

    /**
     * Returns null when the carousel cannot be built. In that case no buttons are wired and the
     * builder's priority is left unchanged.
     */
    RemoteViews buildCarouselNotification(Intent extras, int id, androidx.core.app.NotificationCompat.Builder nb) {
        notificationBuilder = nb;

        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), ResIds.push_notification_carousel_collapsed);
        RemoteViews remoteViews = null;
        String acar = extras.getStringExtra("rsys_acar");

        remoteViews = buildCarousel(acar, collapsedView, extras, id);

        if (remoteViews != null) {
            PushLog.logInfo("PIONM bC creating notif with id: " + id);

            Intent nextIntent = new Intent(context, PIORemoteViewClickReceiver.class);
            nextIntent.putExtra("nav_id", RemoteViewIds.nextButton);
            nextIntent.putExtra("click_src", "nav");
            nextIntent.putExtra("notificationId", id);
            // PendingIntent equality ignores extras, so the next and previous intents need
            // different request codes. Otherwise, with FLAG_UPDATE_CURRENT, one would overwrite
            // the other's nav_id. For id 7, the request codes are 3008 and 4009.
            remoteViews.setOnClickPendingIntent(RemoteViewIds.nextButton, PendingIntent.getBroadcast(context, id + 3001, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Intent previousIntent = new Intent(context, PIORemoteViewClickReceiver.class);
            previousIntent.putExtra("click_src", "nav");
            previousIntent.putExtra("nav_id", RemoteViewIds.previousButton);
            previousIntent.putExtra("notificationId", id);
            remoteViews.setOnClickPendingIntent(RemoteViewIds.previousButton, PendingIntent.getBroadcast(context, id + 4002, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Priority 0 is the default notification priority.
            nb.setPriority(0);
        }
        return remoteViews;
    }

    /**
     * Returns the collapsed view with one flipper child per decoded image. Returns null on
     * malformed JSON, on a missing "images" array, or when no image decodes.
     */
    private RemoteViews buildCarousel(String acar, RemoteViews collapsedView, Intent extras, int id) {
        try {
            JSONObject object = new JSONObject(acar);
            JSONArray array = object.optJSONArray("images");
            int defaultTime = object.optInt("to", 3);

            if (array == null) {
                PushLog.logInfo("PIONM pCJ No images found in JSON");
                return null;
            }

            JSONObject imageObj = null;
            int length = array.length();
            // Only the first five array slots are examined. Skipped or failed slots are not
            // refilled from later entries, so fewer than five images may load.
            if(5 < length)
                length = 5;
            //images in insertion order, each mapped to its deep link
            Map<Bitmap, String> images = new LinkedHashMap<>(5);
            //get Bitmaps and deeplink from the JSONArray
            for (int i = 0; i < length; i++) {
                imageObj = array.optJSONObject(i);
                if(imageObj == null) {
                    PushLog.logInfo("PIONM pCJ obj at " + i + " is null");
                    continue;
                }
                String imgUrl = imageObj.optString("url");
                String dl = imageObj.optString("dl");
                PushLog.logInfo("PIONM pCJ Getting image.. " + imgUrl);
                PushLog.logInfo("PIONM pCJ Deeplink: " + dl);
                // An image is used only when both its URL and its deep link are non-empty.
                if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(dl)) {
                    PushLog.logInfo("PIONM pCJ url/dl is null");
                    continue;
                }

                try {
                    URL url = new URL(imgUrl);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    Bitmap image;
                    // try-with-resources closes the stream. An IOException skips only this image,
                    // and the loop continues with the next one.
                    try (InputStream in = FirebasePerfUrlConnection.openStream(url)) {
                        image = BitmapFactory.decodeStream(in, null, options);
                    }
                    if(image != null) {
                        images.put(image, dl);
                    } else {
                        PushLog.logInfo("PIONM pCJ Error decoding fetched image");
                    }
                } catch (IOException e) {
                    PushLog.logInfo("PIONM pCJ Error fetching image: " + e.getMessage());
                }

            }

            //add a layout for each image to the collapsed view's flipper
            int count = 1;
            int imageCount = images.size();
            // count starts at 1 because drawPageIndicator numbers its dots from 1. Entries come
            // back in insertion order, so page numbers follow the JSON order.
            for (Map.Entry<Bitmap, String> entry : images.entrySet()) {
                Bitmap image = entry.getKey();
                String dl = entry.getValue();
                RemoteViews collapsedViewImage = new RemoteViews(context.getPackageName(), ResIds.push_notification_carousel_collapsed_image);
                image = drawPageIndicator(scaleImage(image), count, imageCount);
                collapsedViewImage.setImageViewBitmap(RemoteViewIds.imageView, image);


                Intent resultIntent = new Intent(context, PIORemoteViewClickReceiver.class);
                resultIntent.replaceExtras(extras);
                resultIntent.putExtra("click_src", "image");
                resultIntent.putExtra("notificationId", id);
                resultIntent.putExtra("dl", dl);
                // Each image needs its own PendingIntent so that its dl extra is not overwritten.
                // The request code is the current time, truncated to int, plus the page number.
                collapsedViewImage.setOnClickPendingIntent(RemoteViewIds.imageView, PendingIntent.getBroadcast(context,
                        (int) System.currentTimeMillis() + count, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                collapsedView.addView(RemoteViewIds.viewFlipper, collapsedViewImage);
                count++;
            }
            // The count and a reset position of 0 are stored under single keys, so the most
            // recently built carousel's values are what updateCarouselImage reads.
            if (imageCount > 0) {
                prefs.putInt("carousel_image_count", imageCount);
                prefs.putInt("carousel_position", 0);
            } else {
                return null;
            }
        } catch (JSONException e) {
            PushLog.logInfo("PIONM pCJ Error building carousel: " + e.getMessage());
            return null;
        }

        return collapsedView;
    }

    /**
     * Scales the image passed in for notifications while maintaining aspect ratio.
     * @param image The image to scale.
     * @return The properly scaled image.
     */
    private Bitmap scaleImage(Bitmap image) {
        final int MAX_HEIGHT = 192;
        final int MAX_WIDTH = 384;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // Only the height scales with density. At 320 dpi, targetHeight is 192*320/160 = 384,
        // while the width limit stays 384 px.
        int targetHeight = MAX_HEIGHT * densityDpi / 160;

        float imageAspect = (float) image.getWidth() / image.getHeight();
        float boxAspect = (float) MAX_WIDTH / targetHeight;
        int targetWidth;

        // At 320 dpi the box aspect is 1.0. An 800x400 image (aspect 2.0) becomes 384x192, and a
        // 300x600 image (aspect 0.5) becomes 192x384.
        if (boxAspect > imageAspect) {
            targetWidth = (int)(targetHeight * imageAspect);
        } else {
            targetWidth = MAX_WIDTH;
            targetHeight = (int)(MAX_WIDTH / imageAspect);
        }

        return Bitmap.createScaledBitmap(image, targetWidth, targetHeight, true);
    }

    /**
     * Draws one circle of radius 10 per page, 40 px apart and 19 px above the bottom edge. The
     * current page is light grey and the others are dark grey, both at alpha 178. Draws on the
     * given bitmap and returns it.
     */
    private Bitmap drawPageIndicator(Bitmap bitmap, int current, int total) {
        Canvas canvas = new Canvas(bitmap);

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        float indicatorWidth = 4*8f;
        // For a canvas 384 px wide with 3 pages, the start is 192 - 32*3/2 = 144, so the dots sit
        // at x = 144, 184 and 224.
        float textStart = canvasWidth / 2f - indicatorWidth * total / 2f;
        float y = canvasHeight - 19;

        Paint selected = new Paint();
        selected.setColor(Color.argb(178, 238, 238, 238));
        selected.setAntiAlias(true);

        Paint other = new Paint();
        other.setColor(Color.argb(178, 68, 68, 68));
        other.setAntiAlias(true);

        float x = textStart;
        canvas.save();

        for (int i = 1; i <= total; i++) {
            if (i == current) {
                canvas.drawCircle(x, y, 10f, selected);
            } else {
                canvas.drawCircle(x, y, 10f, other);
            }

            x = x + 40f;
        }

        canvas.restore();

        return bitmap;
    }

    /**
     * Moves the carousel to the next or previous image, wrapping around at either end.
     * @param context Context used to rebuild and re-post the notification.
     * @param id The notification ID of the notification being updated.
     * @param isNext Is this action triggered by tapping the forward button?
     * @param isPrevious Is this action triggered by tapping the previous button?
     */
    void updateCarouselImage(Context context, int id, boolean isNext, boolean isPrevious) {
        PushLog.logInfo("PIONM uCI");
        Notification notification = getActiveNotification(id);
        if (notification != null) {
            RemoteViews remoteViews = getBigContentView(context, notification);
            if (remoteViews != null) {
                // With 3 images, lastPosition is 2: next from 2 wraps to 0, and previous from 0
                // wraps to 2. If neither flag is set, the index is kept but still redisplayed.
                int lastPosition = prefs.getInt("carousel_image_count") - 1;
                int index = prefs.getInt("carousel_position");
                if (isNext) {
                    index++;
                    if (index > lastPosition) {
                        index = 0;
                    }
                } else if (isPrevious) {
                    index--;
                    if (index < 0) {
                        index = lastPosition;
                    }
                }
                remoteViews.setDisplayedChild(RemoteViewIds.viewFlipper, index);
                prefs.putInt("carousel_position", index);

                // Re-posting under the same id replaces the shown notification, with the flipper
                // now on the new child.
                NotificationManagerCompat.from(context).notify(id, notification);
            }
        }
    }

    /**
     * When the notification has no big view, one is recovered from its builder and stored back on
     * it, so the change from setDisplayedChild is carried by the next notify.
     */
    private RemoteViews getBigContentView(Context context, Notification notification) {
        RemoteViews ret = notification.bigContentView;

        if (ret == null) {
            ret = Notification.Builder.recoverBuilder(context, notification).createBigContentView();
            notification.bigContentView = ret;
        }

        return ret;
    }

    /**
     * Returns the first active notification with a matching id, or null when there is none.
     */
    public Notification getActiveNotification(int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications = nm.getActiveNotifications();

        Notification notification = null;
        for (StatusBarNotification status : notifications) {
            if (status.getId() == id) {
                notification = status.getNotification();
                break;
            }
        }

        return notification;
    }

    /**
     * Handles a tap on a carousel image that carries a "dl" extra. If the deep link is not empty,
     * the OS will take the user to it; otherwise the app is opened through EvdeNorActivityLauncher.
     * @param context Used to send the broadcast and start the Activity.
     * @param extras Extras that hold the "dl" key if a deep link exists.
     */
    void handleNotificationClick(Context context, Intent extras) {
        // Intents without a "dl" extra are ignored. The id defaults to -1 when the notificationId
        // extra is missing.
        if (extras.hasExtra("dl")) {
            int notificationId = extras.getIntExtra("notificationId", -1);
            NotificationManagerCompat.from(this.context).cancel(notificationId);
            // Closes system dialogs so that the notification shade collapses before the target
            // activity opens.
            Intent close = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(close);

            PushLog.logInfo("PIONM hIC " + "Launching " + extras.getStringExtra("dl"));

            Intent intent;

            // An empty dl falls back to EvdeNorActivityLauncher, which receives all the push
            // extras.
            if (!TextUtils.isEmpty(extras.getStringExtra("dl"))) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(extras.getStringExtra("dl")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(this.context, EvdeNorActivityLauncher.class);
                intent.putExtra("evdeNorLaunchSource", "pushNotification");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);
            }

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PushLog.logInfo("PIONM hIC " + e.getMessage());
            }
        }
    }

    /**
     * Returns null before init. Otherwise it returns a map whose single "perm" value is a JSON
     * array string.
     */
    private Map buildRegistrationData() {
        if (context == null) {
            PushLog.logInfo("PIONM gRC context is null, call init first.");
            return null;
        }

        Map<String, Object> data = new HashMap();
        data.put("perm", getPermissionsJson());
        return data;
    }

    private String getPermissionsJson() {
        JSONArray perms = new JSONArray();

        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        // Gives ["alerts"] when notifications are enabled for the app, and [] otherwise.
        if (nm.areNotificationsEnabled()) {
            perms.put("alerts");
        }

        return perms.toString();
    }
    /* RichPush Delay - Start */


    /** Returns whether rich push delay is enabled in the stored preferences. */
    boolean isRichPushDelayed() {
        return prefs.getBoolean("IS_RICHPUSHDELAY");
    }

    /**
     * Stores the deep link and its companion value under two fixed keys, replacing any previously
     * saved pair.
     */
    void saveDelayedRichPush(String dl, String ei) {
        prefs.putString("delayedRichPush", dl);
        prefs.putString("delayedRichPush_ei", ei);
    }

    /**
     * SRC_IN keeps the source's alpha and replaces its colour, so a white icon on a transparent
     * background becomes a solid icon in the given colour. The result is a new ARGB_8888 bitmap of
     * the same size.
     */
    Bitmap tintBitmap(Bitmap src, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(dest);
        cv.drawBitmap(src, 0, 0, paint);
        return dest;
    }

/* RichPush Delay - end */

}
