/*
 * Covers the curbside flows and the checkout settings default branch, with both shadows from
 * BranchJobsTest. PlayLocation answers location and captures geofences, and JobScheduling makes
 * work the app enqueues run within the same call. Curbside tests reach the check-in form through
 * curbsideForm, submit it with submitCurbside, then read the check-in the backend recorded. The
 * geofence test follows an order-ready push to a registered geofence, then to an exit and an entry
 * built by transition, then to the welcome notification and the form it opens. BranchJobsTest's
 * static geofence fields are cleared before each test because they are shared across classes.
 */
package com.melraren.mobile.android.branches;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import org.robolectric.RuntimeEnvironment;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity;
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The default pickup branch chosen from checkout settings, curbside check-in from an order ready for pickup, and the geofence arrival notice that leads to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {BranchJobsTest.PlayLocation.class, BranchJobsTest.JobScheduling.class})
public class CurbsideJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
        // fences and fenceIntent live in BranchJobsTest, so they keep values from any earlier test
        // in the JVM until cleared here.
        BranchJobsTest.fences = null;
        BranchJobsTest.fenceIntent = null;
        BranchJobsTest.composeRunsAgain();
    }

    @Test
    public void checkoutSettingsDefaultPickupBranchIsChosenFromTheBranchList() {
        Activity home = Screens.signIn("pat.buyer");
        BranchJobsTest.grantLocation();
        drawer(home);
        tap(home, "Checkout settings");
        Activity settings = follow(home, com.melraren.mobile.android.ui.activities.CheckoutSettingsActivity.class);
        tap(settings, "Pickup Branch Default");
        Activity pickup = follow(settings, com.melraren.mobile.android.mvvm.view.activities.DefaultPickUpBranchActivity.class);
        // The default pickup screen first shows the current default, #101.
        assertTrue(texts(pickup).contains("Chicago Branch #101"));
        tap(pickup, "Change");
        Activity select = follow(pickup, com.melraren.mobile.android.mvvm.view.activities.SelectABranchActivity.class);
        BranchJobsTest.tapRow(select, "Chicago Branch #202");
        show(select);
        // The list writes the new default to the backend as soon as the row is tapped, before the
        // list is left.
        assertEquals("202", BranchJobsTest.user("pat.buyer").get("defaultBranch").getAsString());
        select.onBackPressed();
        Screens.settle();
        // Back finishes the list; its result is then handed to the default pickup screen by
        // returnResult.
        assertTrue(select.isFinishing());
        BranchJobsTest.returnResult(pickup, select);
        show(pickup);
        assertTrue(texts(pickup).contains("Chicago Branch #202"));
        save(pickup, "default-pickup-branch-chosen");
    }

    /** Order details of pat.buyer's order ready for pickup → its curbside button → the welcome → Next: the check-in form. */
    static Activity curbsideForm() {
        // No location grant here; the company name test grants it later, just before it opens the
        // branch list.
        Activity home = Screens.signIn("pat.buyer");
        drawer(home);
        tap(home, "Orders");
        Activity types = follow(home, com.melraren.mobile.android.mvvm.view.activities.OrderHistoryOrderTypesActivity.class);
        tap(types, "Order history");
        Activity history = follow(types, com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity.class);
        tap(history, "Order #4100000002");
        Activity details = follow(history, com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity.class);
        tap(details, "Start curbside pickup");
        Activity curbside = follow(details, com.melraren.mobile.android.mvvm.view.activities.CurbsideActivity.class);
        // The welcome screen's Next is a menu item, clicked through the shadow rather than by a
        // view tap.
        shadowOf(curbside).clickMenuItem(R.id.activity_curbside_menu_item);
        return follow(curbside, com.melraren.mobile.android.mvvm.view.activities.CurbsideStartActivity.class);
    }

    static Activity submitCurbside(Activity form) {
        // Submitting is also a menu item; follow then returns the confirmation screen it opens.
        shadowOf(form).clickMenuItem(R.id.activity_curbside_start_submit_menu_item);
        return follow(form, com.melraren.mobile.android.mvvm.view.activities.CurbsideConfirmationActivity.class);
    }

    @Test
    public void curbsideCheckInFromAnOrderReadyForPickup() {
        Activity form = curbsideForm();
        // The form comes filled in with the ready order's number, branch, pickup person and phone.
        assertTrue(texts(form).toString(), texts(form).containsAll(java.util.List.of("4100000002", "Chicago Branch #101", "Pat Buyer", "1 937-555-0100")));
        Screens.type(form, R.id.my_parking_spot_input, "7");
        save(form, "curbside-check-in-form");
        Activity confirmation = submitCurbside(form);
        assertTrue(texts(confirmation).toString(), texts(confirmation).containsAll(java.util.List.of("Thank you, Pat Buyer.", "4100000002", "Chicago Branch #101")));
        // The backend is reset before each test, so this check-in is the first entry of its array.
        com.google.gson.JsonObject checkIn = backend().array("curbsideCheckIns").get(0).getAsJsonObject();
        assertEquals("4100000002", checkIn.get("orderNumber").getAsString());
        assertEquals("7", checkIn.get("parkingSpot").getAsString());
        assertEquals("1 937-555-0100", checkIn.get("pickupPersonPhone").getAsString());
        save(confirmation, "curbside-check-in");
    }

    @Test
    public void curbsideCheckInByCompanyName() {
        Activity form = curbsideForm();
        tap(form, "Picking up a different order?");
        Activity info = follow(form, com.melraren.mobile.android.mvvm.view.activities.CurbsideInformationActivity.class);
        // Switches the form to name the pickup by company rather than by order.
        tap(info, "Company name");
        Screens.type(info, R.id.company_name_input, "Acme Facilities");
        BranchJobsTest.grantLocation();
        // The branch list is opened only after location has been granted, just above.
        tap(info, R.id.curbside_select_branch);
        Activity select = follow(info, com.melraren.mobile.android.mvvm.view.activities.SelectABranchActivity.class);
        BranchJobsTest.tapRow(select, "Chicago Branch #101");
        select.onBackPressed();
        Screens.settle();
        BranchJobsTest.returnResult(info, select);
        show(info);
        // The returned branch lands in the form as its code, 101.
        assertEquals("101", ((android.widget.TextView) info.findViewById(R.id.pickup_branch_code_input)).getText().toString());
        // Next finishes the information screen, and returnResult then passes its entries back to
        // the check-in form.
        shadowOf(info).clickMenuItem(R.id.activity_curbside_next_menu_item);
        assertTrue(info.isFinishing());
        BranchJobsTest.returnResult(form, info);
        show(form);
        assertTrue(texts(form).contains("Acme Facilities"));
        Screens.type(form, R.id.my_parking_spot_input, "3");
        Activity confirmation = submitCurbside(form);
        assertTrue(texts(confirmation).toString(), texts(confirmation).containsAll(java.util.List.of("Acme Facilities", "Thank you, Pat Buyer.")));
        com.google.gson.JsonObject checkIn = backend().array("curbsideCheckIns").get(0).getAsJsonObject();
        assertEquals("Acme Facilities", checkIn.get("companyName").getAsString());
        // A check-in by company name carries a blank order number.
        assertEquals("", checkIn.get("orderNumber").getAsString());
        save(confirmation, "curbside-by-company-name");
    }

    @Test
    public void orderReadyPushSetsTheBranchGeofenceWhoseEntryWelcomesToCurbside() throws Exception {
        Screens.signIn("pat.buyer");
        Application app = RuntimeEnvironment.getApplication();
        // Fine and background location are granted and GPS is enabled before the push arrives.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // Firebase's part: the order-ready push reaches the app's messaging service.
        org.robolectric.Robolectric.setupService(com.melraren.mobile.android.notifications.service.MelrarenFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com")
                        .addData("type", "OSDR").addData("status", "Ready for Pick Up").addData("ord", "4100000002").build());
        // Handling the push registers geofences through PlayLocation's client; the test waits
        // until that capture appears.
        Screens.settleUntil(() -> BranchJobsTest.fences != null);
        // Only the first fence is checked: its id is the branch code, 101, at the branch's
        // latitude with a 250 m radius.
        com.google.android.gms.location.Geofence fence = BranchJobsTest.fences.getGeofences().get(0);
        assertEquals("101", fence.getRequestId());
        assertEquals(41.969, fence.getLatitude(), 1e-6);
        assertEquals(250f, fence.getRadius(), 0f);
        // The location service's part: the phone leaves the fence, then enters it.
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // Transition 2 is an exit (GEOFENCE_TRANSITION_EXIT) at a point 0.006 degrees of latitude
        // north of the fence, about 670 m, outside the 250 m radius. No notification may follow.
        BranchJobsTest.fenceIntent.send(app, 0, transition(2, 41.975, -87.6887));
        Screens.settle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Transition 1 is an entry (GEOFENCE_TRANSITION_ENTER) at 0.0005 degrees, about 55 m, from
        // the centre, inside the radius; this one must post the welcome.
        BranchJobsTest.fenceIntent.send(app, 0, transition(1, 41.9695, -87.6887));
        Screens.settle();
        android.app.Notification welcome = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Welcome to Branch #101", welcome.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The notification's PendingIntent can carry several intents as a back stack, and the last
        // is the screen on top, so that one is opened.
        Intent[] tapped = shadowOf(welcome.contentIntent).getSavedIntents();
        Activity form = open(tapped[tapped.length - 1]);
        settleUntilShown(form, "4100000002");
        assertTrue(texts(form).toString(), texts(form).containsAll(java.util.List.of("4100000002", "Chicago Branch #101", "Pat Buyer")));
        save(form, "geofence-welcome-curbside");
    }

    /** What the location service fills in when the phone crosses the registered geofence: the transition, the fence and where the phone was. */
    static Intent transition(int transition, double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The crossed fence comes from the captured request, so fences must already be set. It is
        // sent as its marshalled Parcel bytes, one list entry per fence.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        ((android.os.Parcelable) BranchJobsTest.fences.getGeofences().get(0)).writeToParcel(parcel, 0);
        java.util.ArrayList<byte[]> crossed = new java.util.ArrayList<>(java.util.List.of(parcel.marshall()));
        // Recycled only after marshall has copied the bytes into the array.
        parcel.recycle();
        // These are the extra keys under which Play services delivers the transition type, the
        // crossed fence list and the triggering location.
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", crossed)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
    }

    // Waits until the text appears, then calls show on the activity before the caller reads it.
    static void settleUntilShown(Activity activity, String text) {
        Screens.settleUntil(() -> texts(activity).contains(text));
        show(activity);
    }

}
