/*
 * Handles push-related intents handed to an AsyncTask: registration replies, received messages and
 * a retry alarm, each chosen by the intent's action. A received message first passes filters in
 * handleMessage (a suppressed action key, in-app event dispatch, badge-only pushes). Anything left
 * is re-sent as a permission-guarded ordered broadcast inside the app, and resultReceiver reads
 * the result extras left by the app's own receivers to decide whether to show a notification. If a
 * notification is needed, showNotification builds it with a fallback title, icon, sound, big text
 * or picture, action buttons and an optional carousel. An image, when present, is downloaded
 * first, with the intent parked in pendingIntent until onBitmapLoaded runs; context is also
 * replaced by the receiver's context.
 */
package com.evdenor.manager;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.image.BitmapDownloadTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so the parameter type is Object and doInBackground has to cast the argument array
 * to Intent[].
 */
class PushNotificationTask extends AsyncTask implements BitmapDownloadTask.OnBitmapLoadedListener {
    PushNotificationTask(Context context) {
        // resultReceiver overwrites this field with the context it receives, and later
        // notification calls use that one.
        this.context = context;
    }

    /**
     * Builds the activity intent fired by one action button. It carries the category, the button
     * id and action, the notification id and the engagement id so the launcher can tell which
     * button on which notification was tapped.
     */
    private PendingIntent buildButtonIntent(Context context, String categoryId, ActionButton actionButton, int notificationId, String engagementId) {
        Intent intent = new Intent(context, EvdeNorActivityLauncher.class);
        PushLog.logInfo("ButtonInfo ::" + actionButton.getId() + actionButton.getAction());
        intent.putExtra("orcl_category", categoryId);
        intent.putExtra("id", actionButton.getId());
        intent.putExtra("action", actionButton.getAction());
        intent.putExtra("notification_id", notificationId);
        intent.putExtra(EvdeNorManager.ENGAGEMENT_ID_KEY, engagementId);
        // Intent.filterEquals compares the action, so using the button id here keeps each button's
        // PendingIntent distinct even when buttons share a request code.
        intent.setAction(actionButton.getId());
        // The request code is the notification id times a random 0–4999, so it is always 0 when
        // the id is 0, and FLAG_UPDATE_CURRENT then replaces the previous extras.
        return PendingIntent.getActivity(context, notificationId * (int) (Math.random() * 5000.0d), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | (notificationId == 0 ? PendingIntent.FLAG_UPDATE_CURRENT : 0));
    }

    /**
     * Increments the persisted counter in PushConfig and returns the new value. A stored count of
     * 0 gives 1, then 2, and so on, which gives each stacked notification its own id.
     */
    private int nextNotificationId() {
        PushConfig pushSettings = PushConfig.INSTANCE;
        int id = pushSettings.getNotificationCount() + 1;
        pushSettings.setNotificationCount(id);
        return id;
    }

    /**
     * Fallback order: the "title" extra, then the app label resource, then the non-localized app
     * label, and last the "alert" text. It returns null when all of these are empty.
     */
    private String resolveTitle(Intent intent) {
        String title = intent.hasExtra("title") ? intent.getStringExtra("title") : null;
        if (TextUtils.isEmpty(title)) {
            int labelRes = this.context.getApplicationInfo().labelRes;
            // A labelRes of 0 means the label is not a string resource, so the raw label is tried
            // instead.
            if (labelRes > 0) {
                title = this.context.getString(labelRes);
            } else {
                CharSequence nonLocalizedLabel = this.context.getApplicationInfo().nonLocalizedLabel;
                if (!TextUtils.isEmpty(nonLocalizedLabel)) {
                    title = nonLocalizedLabel.toString();
                }
            }
        }
        if (TextUtils.isEmpty(title) && intent.hasExtra("alert")) {
            String alert = intent.getStringExtra("alert");
            if (!TextUtils.isEmpty(alert)) {
                // The test is ≥ 30, so a 30-character alert also gets "..." added (33 characters),
                // and a 45-character alert becomes its first 30 characters plus "...".
                if (alert.length() >= 30) {
                    alert = alert.substring(0, 30) + "...";
                }
                title = alert;
            }
        }
        return title;
    }

    /**
     * Grows the canvas by padWidth and padHeight and draws the source at offset (left, top).
     * drawColor(0) leaves the added area transparent. A null source gives null.
     */
    private Bitmap padBitmap(Bitmap bitmap, int padWidth, int padHeight, int left, int top) {
        Bitmap padded;
        if (bitmap != null) {
            padded = Bitmap.createBitmap(bitmap.getWidth() + padWidth, bitmap.getHeight() + padHeight, bitmap.getConfig());
            Canvas canvas = new Canvas(padded);
            canvas.drawColor(0);
            canvas.drawBitmap(bitmap, (float) left, (float) top, null);
        } else {
            padded = null;
        }
        return padded;
    }

    /**
     * Reads the "PIONotificationCategories.json" asset on every call and turns each entry of its
     * top-level array into a ButtonCategory whose buttons have only an id and a label. No action
     * is set here. matchPredefinedCategory fills actions in from the payload.
     */
    private List loadCategories() {
        PushLog.logInfo("PIOFCMAT In jsonParsing");
        List categories = new ArrayList();
        BufferedReader bufferedReader = null;
        try {
            InputStream stream = this.context.getAssets().open("PIONotificationCategories.json");
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String json = "";
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line endings, so each line gets '\n' back before the text goes
                // to the JSON parser.
                json = json + line + '\n';
            }
            if (!TextUtils.isEmpty(json)) {
                JSONArray categoryArray = new JSONObject(json).getJSONArray("PIOInteractiveNotificationButtonCategory");
                for (int i = 0; i < categoryArray.length(); i++) {
                    ButtonCategory buttonCategory = new ButtonCategory();
                    buttonCategory.setCategory(DateUtils.getJsonString(categoryArray.getJSONObject(i), "categoryId"));
                    JSONArray buttonArray = categoryArray.getJSONObject(i).optJSONArray("PIOInteractiveNotificationButton");
                    // A category without a button array is dropped entirely and is not added with
                    // zero buttons.
                    if (buttonArray != null) {
                        for (int j = 0; j < buttonArray.length(); j++) {
                            JSONObject buttonJson = buttonArray.getJSONObject(j);
                            String id = DateUtils.getJsonString(buttonJson, "id");
                            String label = DateUtils.getJsonString(buttonJson, "label");
                            ActionButton actionButton = new ActionButton();
                            actionButton.setId(id);
                            actionButton.setLabel(label);
                            buttonCategory.addButton(actionButton);
                        }
                        PushLog.logInfo("PIOFCMAT json parser categoryId");
                        categories.add(buttonCategory);
                    }
                }
            }
        } catch (JSONException | IOException e) {
            // On a missing asset or bad JSON the method still returns: the list holds whatever
            // categories were parsed before the failure, possibly none.
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped asset stream.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return categories;
    }

    /**
     * Filters a received message in a fixed order: a suppressed action key, then an in-app event,
     * then a badge update. Only what gets through these is re-sent as an ordered broadcast, so an
     * early return means no notification for that push.
     */
    private void handleMessage(Intent intent) {
        if (intent.hasExtra("action_key")) {
            Object[] logArgs = new Object[1];
            String actionKey = intent.getStringExtra("action_key");
            logArgs[0] = "PIOFCMAT hM aStr: " + actionKey;
            PushLog.logInfo(logArgs);
            // The comparison ignores case. Any other action key falls through to the later checks.
            if (!TextUtils.isEmpty(actionKey) && "action_one".equalsIgnoreCase(actionKey)) {
                return;
            }
        }
        if (intent.hasExtra("p_event_action")) {
            PushLog.logInfo("PIOFCMAT hM intent hasExtra - EvdeNorConstants.PUSH_KEY_EVENT_ACTION)");
            PushListenerRegistry pushListenerRegistry = PushListenerRegistry.INSTANCE;
            // The event branch always returns after dispatching, so event pushes never reach the
            // broadcast and never show a notification here.
            InAppMessageManager inAppStore = InAppMessageManager.getInstance(this.context);
            // Registers InAppMessageManager only once, so repeated pushes do not add it again.
            if (!pushListenerRegistry.hasListener(inAppStore)) {
                pushListenerRegistry.addListener(inAppStore);
            }
            pushListenerRegistry.dispatch(this.context, intent);
            return;
        }
        if (intent.hasExtra("mc_badge")) {
            Object[] logArgs = new Object[1];
            String badgeCount = intent.getStringExtra("mc_badge");
            logArgs[0] = "PIOFCMAT hM Badge Count ::" + badgeCount;
            PushLog.logInfo(logArgs);
            if (!TextUtils.isEmpty(badgeCount)) {
                try {
                    // Integer.parseInt throws on non-numeric text such as "3a". The catch then
                    // ends handling, so no broadcast is sent for that push.
                    BadgeManager.getInstance(this.context).updateBadgeCount(Integer.parseInt(badgeCount), false);
                } catch (Exception unused) {
                    PushLog.logVerbose("PIOFCMAT badgeCount is invalid");
                    return;
                }
            }
            // A badge push without an engagement id ends here. With one, it also continues on to
            // the broadcast.
            if (!intent.hasExtra(EvdeNorManager.ENGAGEMENT_ID_KEY)) {
                return;
            }
        }
        String packageName = this.context.getPackageName();
        // The action is the package name plus ".PUSHIOPUSH". setPackage limits delivery to this
        // app, and the permission argument restricts it to receivers holding the package's
        // EVDENOR_MESSAGE permission.
        Intent pushIntent = new Intent(packageName + ".PUSHIOPUSH");
        pushIntent.putExtras(intent);
        pushIntent.setPackage(packageName);
        String permission = packageName + ".permission.EVDENOR_MESSAGE";
        // resultReceiver runs after every ordered receiver, and the result extras they leave
        // decide what it does. The initial result code is 0 and the initial data and extras are
        // null.
        this.context.sendOrderedBroadcast(pushIntent, permission, this.resultReceiver, null, 0, null, null);
    }

    /**
     * Looks up the payload's category id, ignoring case, among the asset categories. On a match it
     * copies each payload button's action onto the asset button with the same id and returns the
     * asset category, so labels come from the asset and actions from the payload. It returns null
     * when there is no match or when either input is null or empty.
     */
    private ButtonCategory matchPredefinedCategory(ButtonCategory buttonCategory, List predefinedCategories) {
        PushLog.logInfo("In ifPredefinedCategory");
        if (buttonCategory != null && predefinedCategories != null && predefinedCategories.size() != 0) {
            String categoryId = buttonCategory.getCategory();
            List buttons = buttonCategory.getButtons();
            if (!TextUtils.isEmpty(categoryId)) {
                // The first category with a matching id wins, and later duplicates in the asset
                // are never looked at.
                for (ButtonCategory predefined : (List<ButtonCategory>) predefinedCategories) {
                    if (categoryId.equalsIgnoreCase(predefined.getCategory())) {
                        PushLog.logInfo("Button comparison");
                        for (ActionButton predefinedButton : (List<ActionButton>) predefined.getButtons()) {
                            for (ActionButton payloadButton : (List<ActionButton>) buttons) {
                                // equalsIgnoreCase(null) is false, so payload buttons without an
                                // id never match. If two payload buttons share an id, the later
                                // one's action is kept.
                                if (!TextUtils.isEmpty(predefinedButton.getId()) && predefinedButton.getId().equalsIgnoreCase(payloadButton.getId())) {
                                    PushLog.logInfo("Action :: " + payloadButton.getAction());
                                    predefinedButton.setAction(payloadButton.getAction());
                                }
                            }
                        }
                        PushLog.logInfo("Ispredefined category");
                        return predefined;
                    }
                }
            }
        }
        PushLog.logInfo("Not a predefined category");
        return null;
    }

    /**
     * Renders every extra as "\n[key = value]" for the verbose log. For example, extras {alert=Hi}
     * give "\n[alert = Hi]". A null intent or no extras gives an empty string.
     */
    private String dumpExtras(Intent intent) {
        StringBuilder sb = new StringBuilder();
        if (intent == null) {
            return sb.toString();
        }
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append("\n");
                sb.append('[');
                sb.append(key);
                sb.append(" = ");
                sb.append(extras.get(key));
                sb.append(']');
            }
        }
        return sb.toString();
    }

    /**
     * Builds and posts the notification for one payload. It runs either on the thread started by
     * resultReceiver with a null bitmap, or from onBitmapLoaded with the downloaded image. A null
     * intent posts nothing.
     */
    private void showNotification(Context context, Intent intent, Bitmap bitmap) {
        NotificationCompat.Builder builder;
        if (intent == null) {
            PushLog.logInfo("PIOFCMAT nU Received null intent");
            return;
        }
        PushConfig pushSettings = PushConfig.INSTANCE;
        // Settings are initialised before the stacking flag, the icons and the colour are read
        // from them below.
        pushSettings.init(this.context);
        NotificationManagerCompat notifications = NotificationManagerCompat.from(this.context);
        String title = resolveTitle(intent);
        String message = intent.hasExtra("alert") ? intent.getStringExtra("alert") : "";
        // With stacking off, every push uses id 0 and replaces the notification before it. With
        // stacking on, each push gets a new counter value and is shown alongside the others.
        int nextNotificationId = !pushSettings.isStackNotifications() ? 0 : nextNotificationId();
        PushLog.logInfo("PIOFCMAT nU message: " + message);
        Intent launchIntent = new Intent(context, EvdeNorActivityLauncher.class);
        launchIntent.putExtra("evdeNorLaunchSource", "pushNotification");
        // NEW_TASK is needed because this context may not be an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Payload extras are added after the launch-source extra, so a payload key with the same
        // name would overwrite it.
        launchIntent.putExtras(intent);
        // In single-notification mode the id is always 0, so FLAG_UPDATE_CURRENT lets each push
        // replace the previous extras. Otherwise the intent is one-shot.
        PendingIntent contentIntent = PendingIntent.getActivity(context, nextNotificationId, launchIntent, PendingIntent.FLAG_IMMUTABLE | (!pushSettings.isStackNotifications() ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_ONE_SHOT));
        // Icon order: the "badge" extra's drawable (skipped when not found), the configured small
        // icon, the app icon, then the system default.
        int smallIconRes = intent.hasExtra("badge") ? this.context.getResources().getIdentifier(intent.getStringExtra("badge"), "drawable", this.context.getPackageName()) : pushSettings.getSmallIconRes() != 0 ? pushSettings.getSmallIconRes() : this.context.getApplicationInfo() != null ? this.context.getApplicationInfo().icon != 0 ? this.context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon : android.R.drawable.sym_def_app_icon;
        // getIdentifier returns 0 when the "badge" extra names no drawable in this package, and
        // the same fallback chain as the non-badge case is then applied.
        if (smallIconRes == 0) {
            smallIconRes = pushSettings.getSmallIconRes() != 0 ? pushSettings.getSmallIconRes() : this.context.getApplicationInfo() != null ? this.context.getApplicationInfo().icon != 0 ? this.context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon : android.R.drawable.sym_def_app_icon;
        }
        Uri soundUri = intent.hasExtra("sound") ? Uri.parse("android.resource://" + this.context.getApplicationContext().getApplicationInfo().packageName + "/raw/" + intent.getStringExtra("sound")) : null;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        bigTextStyle.setBigContentTitle(title);
        // Recreating an existing channel id does not change the importance it already has.
        NotificationChannel notificationChannel = new NotificationChannel("RSYS_Default_Channel", "default", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        PushLog.logInfo("PIOFCMAT nU building notification");
        // Priority 2 is the maximum priority, and auto-cancel removes the notification when it is
        // tapped.
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(this.context, "RSYS_Default_Channel")
            .setContentText(message)
            .setSmallIcon(smallIconRes)
            .setContentTitle(title)
            .setContentIntent(contentIntent)
            .setPriority(2).setAutoCancel(true)
            .setStyle(bigTextStyle)
            .setChannelId("RSYS_Default_Channel");
        if (soundUri == null) {
            // Defaults value 1 is DEFAULT_SOUND, so a push without a "sound" extra uses the
            // default sound and one with it uses the custom URI.
            builder2.setDefaults(1);
            builder = builder2;
        } else {
            builder = builder2.setSound(soundUri);
        }
        // The configured large icon is decoded from resources on every notification. A value of 0
        // means none is configured.
        if (pushSettings.getLargeIconRes() != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), pushSettings.getLargeIconRes()));
        }
        int accentColor = pushSettings.getSmallIconColor();
        if (accentColor != 0) {
            builder.setColor(accentColor);
            // Tinting needs a real resource, so an id of 0 is skipped.
            if (smallIconRes > 0) {
                Bitmap iconBitmap = BitmapFactory.decodeResource(this.context.getResources(), smallIconRes);
                RichPushManager richPushManager = RichPushManager.INSTANCE;
                // The tinted bitmap icon replaces the resource icon set on the builder earlier.
                builder.setSmallIcon(IconCompat.createWithBitmap(richPushManager.tintBitmap(iconBitmap, accentColor)));
            }
        }
        PushLog.logInfo("PIOFCMAT nU image: " + bitmap);
        // A downloaded image replaces the big-text style. The message then appears as the
        // picture's summary text.
        if (bitmap != null) {
            Bitmap largeIcon = prepareLargeIcon(bitmap);
            if (largeIcon != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setSummaryText(message);
                bigPictureStyle.bigPicture(largeIcon);
                builder.setStyle(bigPictureStyle);
            }
        }
        // Asset-defined categories take precedence. Failing a match, a category stored under
        // "evdenor_notification_category_" plus the id is used. Unknown ids get no buttons.
        if (intent.hasExtra("orcl_category") && intent.hasExtra("orcl_btns")) {
            PushLog.logInfo("PIOGTS nU Interactive notification");
            // The interactive branch needs both the "orcl_category" and "orcl_btns" extras and a
            // non-empty category id.
            String categoryId = intent.getStringExtra("orcl_category");
            if (!TextUtils.isEmpty(categoryId)) {
                ButtonCategory parsedCategory = parseButtons(categoryId, intent.getStringExtra("orcl_btns"));
                // If parseButtons returns null, the match also returns null and the else-if below
                // is skipped, so the notification gets no buttons.
                ButtonCategory predefinedCategory = matchPredefinedCategory(parsedCategory, loadCategories());
                if (predefinedCategory != null) {
                    PushLog.logInfo("Building actions");
                    Iterator it = predefinedCategory.getButtons().iterator();
                    while (it.hasNext()) {
                        Object[] logArgs = new Object[1];
                        ActionButton actionButton = (ActionButton) it.next();
                        logArgs[0] = "PIOFCMAT nU button: " + actionButton.getId();
                        PushLog.logInfo(logArgs);
                        // Every button gets the same notification id and the same engagement id.
                        // Only the button id and action differ between them.
                        PendingIntent buttonIntent = buildButtonIntent(context, categoryId, actionButton, nextNotificationId, intent.getStringExtra(EvdeNorManager.ENGAGEMENT_ID_KEY));
                        // An icon id of 0 adds the action with no icon.
                        builder.addAction(0, actionButton.getLabel(), buttonIntent);
                    }
                } else if (parsedCategory != null) {
                    // The stored category is a flat string kept under
                    // "evdenor_notification_category_" plus the category id.
                    PreferenceStore preferenceStore = new PreferenceStore(context);
                    if (preferenceStore.contains("evdenor_notification_category_" + categoryId)) {
                        ButtonCategory storedCategory = ButtonCategory.fromFlatString(preferenceStore.getString("evdenor_notification_category_" + categoryId));
                        if (storedCategory != null) {
                            for (ActionButton storedButton : (List<ActionButton>) storedCategory.getButtons()) {
                                for (ActionButton payloadButton : (List<ActionButton>) parsedCategory.getButtons()) {
                                    if (!TextUtils.isEmpty(storedButton.getId()) && storedButton.getId().equalsIgnoreCase(payloadButton.getId())) {
                                        PushLog.logInfo("Action :: " + payloadButton.getAction());
                                        // A stored action of "BG" (any case) is cleared to null
                                        // instead of taking the payload action. Any other stored
                                        // action is replaced by the payload's. For example, stored
                                        // "BG" with payload "open" gives null, and stored "open"
                                        // with payload "close" gives "close".
                                        if (TextUtils.isEmpty(storedButton.getAction()) || !storedButton.getAction().equalsIgnoreCase("BG")) {
                                            storedButton.setAction(payloadButton.getAction());
                                        } else {
                                            storedButton.setAction(null);
                                        }
                                    }
                                }
                            }
                            // Every stored button is added, including ones the payload did not
                            // mention, which keep their stored action.
                            for (ActionButton storedButton : (List<ActionButton>) storedCategory.getButtons()) {
                                builder.addAction(0, storedButton.getLabel(), buildButtonIntent(context, categoryId, storedButton, nextNotificationId, intent.getStringExtra(EvdeNorManager.ENGAGEMENT_ID_KEY)));
                            }
                        }
                    } else {
                        // The notification is still posted, only without buttons.
                        PushLog.logError("PIOFCMAT nU unknown custom notification category: " + categoryId);
                    }
                }
            }
        }
        // For a carousel payload, RichPushManager builds the expanded view. When it returns a
        // view, this code fills in the icon, title and message and swaps in that custom expanded
        // layout.
        if (intent.hasExtra("rsys_acar")) {
            RichPushManager richPushManager = RichPushManager.INSTANCE;
            richPushManager.init(this.context);
            RemoteViews carouselViews = richPushManager.buildCarouselNotification(intent, nextNotificationId, builder);
            if (carouselViews != null) {
                carouselViews.setImageViewResource(RemoteViewIds.notificationIcon, smallIconRes);
                carouselViews.setTextViewText(RemoteViewIds.notificationTitle, title);
                carouselViews.setTextViewText(RemoteViewIds.notificationMessage, message);
                // An empty BigPictureStyle replaces any earlier style so the custom big content
                // view is the expanded layout.
                builder.setStyle(new NotificationCompat.BigPictureStyle()).setCustomBigContentView(carouselViews);
                PreferenceStore preferenceStore = new PreferenceStore(this.context);
                // Cancels the previous carousel notification (id -1 when none was stored) and
                // records the new id. Removing "carousel_position" makes the new carousel start
                // from its first item. With stacking off, both ids are 0, so this cancels and then
                // re-posts id 0.
                notifications.cancel(preferenceStore.getInt("last_carousel_notifid", -1));
                preferenceStore.putInt("last_carousel_notifid", nextNotificationId);
                preferenceStore.remove("carousel_position");
            }
        }
        PushLog.logInfo("PIOFCMAT nU Displaying notification");
        // Posting with an id already on screen replaces that notification rather than adding
        // another.
        notifications.notify(nextNotificationId, builder.build());
    }

    /**
     * Fits the downloaded image for the big-picture area. The height target is 192 dp and the
     * width target 384 dp, capped at the screen width, both turned into pixels with densityDpi /
     * 160. Wider-than-tall images are scaled. Square or taller images are padded sideways instead.
     */
    private Bitmap prepareLargeIcon(Bitmap bitmap) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int densityDpi = displayMetrics.densityDpi;
        // Integer arithmetic. At 480 dpi this gives 192 × 480 / 160 = 576 px, and the width target
        // 384 × 480 / 160 = 1152 px is capped to a 1080 px screen.
        int targetHeight = (densityDpi * 192) / 160;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            if (width > bitmap.getHeight()) {
                int targetWidth = (densityDpi * 384) / 160;
                if (targetWidth > screenWidth) {
                    targetWidth = screenWidth;
                }
                bitmap = scaleBitmap(bitmap, targetWidth, targetHeight);
            } else {
                // At 480 dpi, targetHeight / 4 is 144. A 300-px-wide portrait image gets padding
                // 156 and becomes 456 px wide, drawn at x = 78. Because of abs, a 100-px image
                // also grows, by 44 px to 144.
                int padding = Math.abs(width - (targetHeight / 4));
                bitmap = padBitmap(bitmap, padding, 0, padding / 2, 0);
            }
        }
        return bitmap;
    }

    /**
     * A null bitmap is returned unchanged. Otherwise createScaledBitmap is called with filtering
     * on, so the result is smoothed rather than nearest-pixel.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // This is true whenever width ≥ height, and prepareLargeIcon only calls this for
            // landscape images. Those are stretched to exactly targetWidth × targetHeight
            // regardless of aspect, for example 2000×1000 to 1080×576.
            if (width > height || height <= width) {
                width = targetWidth;
            } else {
                // Portrait branch, which keeps the aspect ratio: width = width × targetHeight / height.
                width = Math.round(((float) width) / (((float) height) / ((float) targetHeight)));
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, targetHeight, true);
        }
        return bitmap;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The intent comes from the pendingIntent field, which resultReceiver sets just before
        // starting the download. Only one intent is held, so the one shown is whichever was stored
        // last.
        showNotification(this.context, this.pendingIntent, bitmap);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The cast needs the argument array's runtime type to be Intent[]. An array of another
        // component type throws ClassCastException here, outside processIntents' catch.
        return processIntents((Intent[]) objArr);
    }

    /**
     * Only the first intent is handled, and an empty or null array does nothing. The return value
     * is always null.
     */
    protected Void processIntents(Intent... intents) {
        PushLog.logVerbose("Starting FCMAsynctTask");
        if (intents != null && intents.length > 0) {
            try {
                Intent intent = intents[0];
                if (intent == null) {
                    PushLog.logError("PIOFCMAT dIB Unable to start PIOFCMAsyncTask");
                } else {
                    // Points the intent's component at this class. The routing in handleBroadcast
                    // reads only the action and the extras.
                    intent.setClassName(this.context, PushNotificationTask.class.getName());
                    // Cancellation is checked once before the work starts. A cancel that arrives
                    // during handleBroadcast does not interrupt it.
                    if (!isCancelled()) {
                        handleBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                PushLog.logVerbose("PIOFCMAT dIB Error while starting PIOFCMAsyncTask :: " + e.getMessage());
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Routes on the action. GCM or ADM REGISTRATION handles errors, unregistration and new tokens.
     * GCM or ADM RECEIVE handles an incoming message. The retry action re-requests registration.
     * Any other action is ignored.
     */
    public final void handleBroadcast(Intent intent) {
        PushLog.logInfo("PIOFCMAT oHW Push Broadcast");
        try {
            if (intent == null) {
                PushLog.logError("PIOFCMAT oHW Null Intent found. Skipping the GCM Registration.");
                return;
            }
            DateUtils.dumpIntent(intent);
            String action = intent.getAction();
            PushLog.logVerbose("PIOFCMAT oHW Push Broadcast Action: " + action);
            // An intent without an action throws here. The outer catch passes that to
            // CrashLogger.
            if (action.equals("com.google.android.c2dm.intent.REGISTRATION") || action.equals("com.amazon.device.messaging.intent.REGISTRATION")) {
                PreferenceStore preferenceStore = new PreferenceStore(this.context);
                if (intent.hasExtra("error")) {
                    if (intent.getStringExtra("error").equals("SERVICE_NOT_AVAILABLE")) {
                        // The backoff is persisted between attempts, and a stored 0 starts it at
                        // 1000 ms.
                        long backoff = preferenceStore.getLong("retry_backoff_time");
                        if (backoff == 0) {
                            backoff = 1000;
                        }
                        long retryAt = SystemClock.elapsedRealtime() + backoff;
                        // Alarm type 3 is ELAPSED_REALTIME, which matches the elapsedRealtime()
                        // base and does not wake the device. An equal PendingIntent replaces any
                        // retry alarm already set.
                        PendingIntent retryIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.evdenor.manager.push.intent.RETRY"), PendingIntent.FLAG_IMMUTABLE);
                        ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).set(3, retryAt, retryIntent);
                        PushLog.logError("PIOFCMAT oHW Push source registration error. Not available. Retrying in " + backoff + " MS");
                        // Delays run 1 s, 2 s, 4 s and so on. After 8,192,000 ms the doubled value
                        // 16,384,000 exceeds the cap and 14,400,000 ms is stored instead.
                        long doubled = backoff * 2;
                        // Exponential backoff, capped at four hours
                        long nextBackoff = doubled > 14400000 ? 14400000 : doubled;
                        preferenceStore.putLong("retry_backoff_time", nextBackoff);
                        return;
                    }
                    // Error codes other than SERVICE_NOT_AVAILABLE are only logged. No retry is
                    // scheduled and the stored backoff is left unchanged.
                    PushLog.logError("PIOFCMAT oHW Push source registration error. Code=" + intent.getStringExtra("error"));
                } else if (intent.hasExtra("unregistered")) {
                    ConfigManager config = ConfigManager.INSTANCE;
                    String service = config.getNotificationService();
                    if (!TextUtils.isEmpty(service)) {
                        // For GCM the extra is only logged. Other services read it as a boolean
                        // and, when it is true, clear the registration id and re-sync the config.
                        if (service.equalsIgnoreCase("GCM")) {
                            PushLog.logWarning("PIOFCMAT oHW unregistered: " + intent.getStringExtra("unregistered"));
                        } else {
                            try {
                                if (intent.getBooleanExtra("unregistered", false)) {
                                    PushLog.logDebug("PIOFCMAT oHI Unregistered from ADM.");
                                    config.setRegistrationId(null);
                                    EvdeNorManager.getInstance(this.context).syncConfig();
                                }
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (!action.equals("com.google.android.c2dm.intent.REGISTRATION") && intent.hasExtra("registration_id")) {
                    String registrationId = intent.getStringExtra("registration_id");
                    PushLog.logDebug("PIOFCMAT oHW Push registration received.");
                    preferenceStore.putString("registration_key", registrationId);
                    // Resetting the backoff to 0 makes the next SERVICE_NOT_AVAILABLE start again
                    // at 1000 ms.
                    preferenceStore.putLong("retry_backoff_time", 0L);
                    // getPackageInfo can throw NameNotFoundException, which the dedicated catch
                    // below logs.
                    preferenceStore.putInt("last_version", this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode);
                    EvdeNorManager.getInstance(this.context).syncConfig();
                    PushLog.logVerbose("PIOFCMAT oHW Device Token received");
                    return;
                } else {
                    return;
                }
            } else if (action.equals("com.google.android.c2dm.intent.RECEIVE") || action.equals("com.amazon.device.messaging.intent.RECEIVE")) {
                PushLog.logInfo("PIOFCMAT oHW Push received!");
                // When messaging is enabled, a push without an "fr" extra is treated as a
                // duplicate and dropped before any handling.
                if (DateUtils.isMessagingEnabled() && !intent.hasExtra("fr")) {
                    PushLog.logInfo("PIOFCMAT oHW Ignoring duplicate GCM push since app is using FCM");
                    return;
                }
                PushLog.logVerbose("[PIOEngagement] Received push with payload: " + dumpExtras(intent));
                // Only a stored notification service of "GCM" (any case) leads to handleMessage. A
                // different or empty value drops the message with a warning.
                String notificationService = new PreferenceStore(this.context.getApplicationContext()).getString("notification_service");
                if (!TextUtils.isEmpty(notificationService)) {
                    if (notificationService.equalsIgnoreCase("GCM")) {
                        handleMessage(intent);
                        return;
                    } else {
                        PushLog.logWarning("PIOFCMAT oHW Push service registered is different from this message sender. Received message will be ignored");
                        return;
                    }
                } else {
                    PushLog.logWarning("PIOFCMAT oHW No push service registered. Received message will be ignored");
                    return;
                }
            } else if (!action.equals("com.evdenor.manager.push.intent.RETRY")) {
                return;
            } else {
                PushLog.logVerbose("PIOFCMAT oHI Retry received.");
                PreferenceStore preferenceStore = new PreferenceStore(this.context);
                Intent registrationIntent;
                // GCM retries go to the registration service with the stored project id as sender.
                // Otherwise the ADM register intent is resolved, and a null result means the
                // device has no known service.
                if ("GCM".equalsIgnoreCase(preferenceStore.getString("notification_service"))) {
                    registrationIntent = new Intent(this.context, PIOGCMRegistrationIntentService.class);
                    registrationIntent.putExtra("sender", preferenceStore.getString("project_id"));
                } else {
                    registrationIntent = DateUtils.resolvePushService(this.context, new Intent("com.amazon.device.messaging.intent.REGISTER"));
                }
                if (registrationIntent == null) {
                    PushLog.logWarning("PIOFCMAT oHW Device supports no known notification services.");
                    return;
                }
                // The "app" extra is an empty broadcast PendingIntent, which lets the registration
                // side identify this package.
                registrationIntent.putExtra("app", PendingIntent.getBroadcast(this.context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                // The registration intent is enqueued to PIOGCMRegistrationIntentService under job
                // id 5000.
                JobIntentService.enqueueWork(this.context, PIOGCMRegistrationIntentService.class, 5000, registrationIntent);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.logError(e.getMessage());
        } catch (Exception e) {
            // Any other exception, including the one from a missing action, goes to CrashLogger
            // for the current thread.
            CrashLogger.getInstance(this.context).handleException(e, Thread.currentThread());
        }
    }

    /**
     * Builds a category from the payload's button JSON array. Non-object entries are skipped. Any
     * button that fromFlatString cannot read, or malformed JSON, makes the whole result null. An
     * empty or null string returns a category with no id and no buttons, because setCategory is
     * skipped.
     */
    public ButtonCategory parseButtons(String categoryId, String buttonsJson) {
        ButtonCategory buttonCategory = new ButtonCategory();
        if (!TextUtils.isEmpty(buttonsJson)) {
            DateUtils.logLongString(buttonsJson);
            try {
                JSONArray buttonArray = new JSONArray(buttonsJson);
                for (int i = 0; i < buttonArray.length(); i++) {
                    JSONObject buttonJson = buttonArray.optJSONObject(i);
                    if (buttonJson != null) {
                        ActionButton button = ActionButton.fromFlatString(buttonJson.toString());
                        if (button == null) {
                            PushLog.logInfo("PIOFCMAT pINJFP button is null at " + i);
                            return null;
                        }
                        buttonCategory.addButton(button);
                    }
                }
                buttonCategory.setCategory(categoryId);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return buttonCategory;
    }

    /**
     * Runs last in the ordered broadcast and acts on PUSH_STATUS_KEY from the result extras.
     * getResultExtras(true) supplies an empty bundle when none was set, so LOG_LEVEL_BASIC is the
     * default. DEBUG does nothing, VERBOSE stores engagement info only, and BASIC shows the
     * notification. Any other value does nothing.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Later showNotification calls and onBitmapLoaded use this receiver context rather
            // than the one passed to the constructor.
            PushNotificationTask.this.context = context;
            // Result code left by the app's receivers of the ordered broadcast
            int logLevel = getResultExtras(true).getInt(EvdeNorManager.PUSH_STATUS_KEY, EvdeNorManager.LOG_LEVEL_BASIC);
            if (logLevel == EvdeNorManager.LOG_LEVEL_DEBUG) {
                return;
            }
            if (logLevel == EvdeNorManager.LOG_LEVEL_VERBOSE) {
                EngagementTracker.getInstance(context).storeEiFromIntent(intent);
                PushLog.logInfo("PIOFCMAT Not reporting Active Launch");
                return;
            }
            if (logLevel == EvdeNorManager.LOG_LEVEL_BASIC) {
                AppLifecycle.AppState appState = AppLifecycle.INSTANCE.getAppState();
                PushLog.logInfo("PIOFCMAT App Status: " + appState);
                // The open state is only logged. Execution continues, and the notification is
                // still shown.
                if (appState == AppLifecycle.AppState.OPEN) {
                    PushLog.logInfo("PIOFCMAT Not reporting Active Launch");
                }
                // A push without alert text shows nothing.
                if (!intent.hasExtra("alert") || TextUtils.isEmpty(intent.getStringExtra("alert"))) {
                    return;
                }
                // Carousel pushes, and pushes without an image URL, are shown at once on a new
                // thread, away from the thread onReceive runs on. Otherwise the image is
                // downloaded and the notification is posted from onBitmapLoaded.
                if ((intent.hasExtra("rsys_acar") && !TextUtils.isEmpty(intent.getStringExtra("rsys_acar"))) ||
                        !intent.hasExtra("p_img") || TextUtils.isEmpty(intent.getStringExtra("p_img"))) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showNotification(context, intent, null);
                        }
                    }).start();
                } else {
                    pendingIntent = intent;
                    String imageUrl = intent.getStringExtra("p_img");
                    PushLog.logInfo("PIOFCMAT Image: " + imageUrl);
                    BitmapDownloadTask downloadBitmapTask = new BitmapDownloadTask();
                    downloadBitmapTask.setListener(PushNotificationTask.this);
                    downloadBitmapTask.execute(imageUrl);
                }
            }
        }
    };

    /**
     * Set by the constructor, then overwritten by resultReceiver. All resource, preference and
     * service lookups go through it.
     */
    private Context context;
    /**
     * Holds the intent awaiting its image download. Only resultReceiver writes it, and only
     * onBitmapLoaded reads it.
     */
    private Intent pendingIntent;
}
