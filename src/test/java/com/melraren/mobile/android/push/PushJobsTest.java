package com.melraren.mobile.android.push;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.branches.BranchJobsTest;
import com.melraren.mobile.android.notifications.service.MelrarenFirebaseMessagingService;
import com.evdenor.manager.iam.ui.InAppMessageActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;

/** Push messages: registration with the push server, a notification for each type, the tap's route and engagement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PushJobsTest.PlayServices.class, BranchJobsTest.JobScheduling.class})
public class PushJobsTest {
    /** The phone's part: Google Play services are installed and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    @BeforeClass
    public static void startBackend() {
        backend();
        System.setProperty("melraren.push_url", backend().baseUrl() + "push/");
        // The app starts on a phone, not an emulator (the Application reads this when it starts).
        ShadowBuild.setFingerprint("melraren/phone/phone:15/AP3A.241005.015/12345:user/release-keys");
        ShadowBuild.setModel("Phone");
        ShadowBuild.setProduct("phone");
    }

    @Before
    public void setUp() throws Exception {
        backend().reset();
    }

    /** The device the push server holds for this phone, or null. */
    static JsonObject device() {
        for (JsonElement e : backend().array("pushDevices")) {
            return e.getAsJsonObject();
        }
        return null;
    }

    /** Firebase's part: hands the push server's message to the app's messaging service; returns the notification it posted. */
    static Notification push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        manager.cancelAll();
        Robolectric.setupService(MelrarenFirebaseMessagingService.class).onMessageReceived(message.build());
        settleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The user taps the notification: the push SDK's launcher reports it and opens the app, which opens its first screen; returns that screen. */
    static Activity tap(Notification notification) {
        Intent[] tapped = shadowOf(notification.contentIntent).getSavedIntents();
        Activity launcher = open(tapped[tapped.length - 1]);
        Intent pressed = shadowOf(launcher).getNextStartedActivity();
        // The system's part: the launcher's action resolves to the app's screen that takes it.
        android.content.pm.ResolveInfo target = launcher.getPackageManager().resolveActivity(pressed, 0);
        assertNotNull("nothing takes " + pressed.getAction(), target);
        open(pressed.setClassName(launcher, target.activityInfo.name));
        return open(next(com.melraren.mobile.android.mvvm.view.activities.HomeActivity.class));
    }

    /** The push SDK's own screens: the in-app messages that app opens show. */
    static final List<String> SDK_SCREENS = List.of(InAppMessageActivity.class.getName());

    /** The screen the app started next, past the push SDK's screens; fails unless it is the expected one. */
    static Intent next(Class<? extends Activity> expected) {
        settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null && SDK_SCREENS.contains(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The engagement ids the push server recorded, in order. */
    static List<String> engagements() {
        List<String> ids = new java.util.ArrayList<>();
        backend().array("pushEngagements").forEach(e -> ids.add(e.getAsJsonObject().get("ei").getAsString()));
        return ids;
    }

    @Test
    public void pushAndInAppMessagesShowAndTheirTapsRouteAndReportEngagement() {
        // While the app is closed and no one is signed in, an abandoned cart is shown.
        Notification abandoned = push("type", "ABANDONED_CART", "title", "Still need these?", "alert", "Your cart is waiting.", "ei", "ENG-0");
        assertEquals("Still need these?", abandoned.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your cart is waiting.", abandoned.extras.getString(Notification.EXTRA_TEXT));

        Screens.signIn("avery.approver");
        // The push server's in-app message for an app open was fetched at the launch and shows.
        Intent inApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (inApp != null && !inApp.getComponent().getClassName().equals(InAppMessageActivity.class.getName())) {
            inApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no in-app message", inApp);
        assertTrue(inApp.<com.evdenor.manager.iam.MessageAction>getParcelableExtra("action").getActionUri().contains("Welcome+back"));
        save(open(inApp), "push-in-app-message");

        // Firebase's part: the phone's token; the device registers with the signed-in user.
        Robolectric.setupService(MelrarenFirebaseMessagingService.class).onNewToken("fcm-token-1");
        settleUntil(() -> device() != null);
        assertEquals("fcm-token-1", device().get("dt").getAsString());
        assertEquals("1000003", device().get("usr").getAsString());

        Notification updated = push("type", "OMS", "ord", "0000501", "alert", "Your order 0000501 was updated", "ei", "ENG-1");
        Activity app = tap(updated);
        Activity web = open(next(com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity.class));
        assertEquals(List.of("ENG-1"), engagements());
        save(web, "push-order-web-page");

        Notification approval = push("type", "OMS", "status", "Approval Request", "ord", "0000501", "ei", "ENG-2");
        assertEquals("Order 0000501", approval.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have an order to approve", approval.extras.getString(Notification.EXTRA_TEXT));
        app = tap(approval);
        assertEquals(List.of("ENG-1", "ENG-2"), engagements());
        Activity cart = open(next(com.melraren.mobile.android.ui.activities.CartActivity.class));
        save(cart, "push-approval-request");

        Notification shipped = push("type", "OSDR", "status", "Shipped", "ord", "4100000001", "ei", "ENG-3");
        assertEquals(shipped.extras.getString(Notification.EXTRA_TEXT), app.getString(com.melraren.mobile.android.R.string.tracking_notifications_shipped_content, "4100000001"));
        app = tap(shipped);
        Intent details = next(com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity.class);
        assertEquals("4100000001", details.getStringExtra("SAP_ORDER_NUMBER"));
        save(open(details), "push-order-shipped");
        assertEquals(List.of("ENG-1", "ENG-2", "ENG-3"), engagements());

        // A pick-up notice and a denied order: each tap opens its order.
        tap(push("type", "OSDR", "status", "Ready for Pick Up", "ord", "4100000002", "ei", "ENG-4"));
        details = next(com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity.class);
        assertEquals("4100000002", details.getStringExtra("SAP_ORDER_NUMBER"));
        open(details);
        app = tap(push("type", "OMS", "status", "Denied", "ord", "0000490", "ei", "ENG-5"));
        open(next(com.melraren.mobile.android.ui.activities.ReadOnlyCartActivity.class));

        // Sign-out unregisters the device from the push server.
        Screens.drawer(app);
        Screens.tap(app, app.getString(com.melraren.mobile.android.R.string.sign_out));
        settleUntil(() -> device() == null);
        Screens.frames(app);
        assertTrue(Screens.texts(app).contains(app.getString(com.melraren.mobile.android.R.string.sign_in_for_pricing)));
        save(app, "push-sign-out");
    }
}
