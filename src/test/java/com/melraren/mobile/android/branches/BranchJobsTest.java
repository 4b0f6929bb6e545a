/*
 * Runs the branch screens end to end under Robolectric, with Play location services and the job
 * scheduler replaced by shadows and a shared backend reset before each test. Tests go from the
 * home screen through the drawer into the branch list and its details, find Compose rows through
 * composeNodes, and check both the text on screen and the backend's records. Its static helpers
 * for the location grant, Compose typing and tapping, returning a result, looking up a user and
 * resetting the Compose dispatcher are also called by the other branch test classes. Those classes
 * also read and clear the static fences and fenceIntent fields.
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

/** Finding a branch, the default pickup branch, branch selection, curbside check-in and geofence notices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BranchJobsTest.PlayLocation.class)
public class BranchJobsTest {
    /** Where the phone is: in Chicago, nearer the River West branch than the North one. */
    static final double[] HERE = {41.8800, -87.6300};

    /** The location service's part: Play services answer the phone's last location. */
    @Implements(LocationServices.class)
    public static class PlayLocation {
        /**
         * Every method called on the returned client, not only getLastLocation, gets an already
         * completed Task. getLastLocation's Task holds a fix at HERE with 10 m accuracy; every
         * other method's holds null.
         */
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(PlayLocation.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        Location location = new Location("fused");
                        location.setLatitude(HERE[0]);
                        location.setLongitude(HERE[1]);
                        location.setAccuracy(10);
                        // The time is read on each call, so each call hands out a fix stamped with
                        // the moment of that call.
                        location.setTime(System.currentTimeMillis());
                        return Tasks.forResult(method.getName().equals("getLastLocation") ? location : null);
                    });
        }

        /**
         * Nothing is registered with a real service. An addGeofences call keeps its request and
         * PendingIntent in the static fences and fenceIntent. Every call, that one included,
         * returns a completed Task with a null result, and a second addGeofences overwrites the
         * first.
         */
        @Implementation
        protected static com.google.android.gms.location.GeofencingClient getGeofencingClient(Context context) {
            return (com.google.android.gms.location.GeofencingClient) Proxy.newProxyInstance(PlayLocation.class.getClassLoader(),
                    new Class<?>[] {com.google.android.gms.location.GeofencingClient.class}, (proxy, method, args) -> {
                        if (method.getName().equals("addGeofences")) {
                            fences = (com.google.android.gms.location.GeofencingRequest) args[0];
                            fenceIntent = (android.app.PendingIntent) args[1];
                        }
                        return Tasks.forResult(null);
                    });
        }
    }

    /** The geofences the app asked the location service for, and the intent it is to fire. */
    static com.google.android.gms.location.GeofencingRequest fences;
    static android.app.PendingIntent fenceIntent;

    /** The system's job scheduler: work enqueued for a JobIntentService runs at once. */
    @Implements(androidx.core.app.JobIntentService.class)
    public static class JobScheduling {
        @Implementation
        protected static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) throws Exception {
            enqueueWork(context, new android.content.ComponentName(context, cls), jobId, work);
        }

        @Implementation
        protected static void enqueueWork(Context context, android.content.ComponentName component, int jobId, Intent work) throws Exception {
            // Creates a fresh service through Robolectric for each enqueued work item, loading the
            // class named by the component. asSubclass throws ClassCastException if that class is
            // not a Service.
            Object service = org.robolectric.Robolectric.setupService(Class.forName(component.getClassName()).asSubclass(android.app.Service.class));
            // getDeclaredMethod looks only at the service's own class, so onHandleWork must be
            // declared there and not merely inherited. setAccessible lets a protected override be
            // called.
            java.lang.reflect.Method handle = service.getClass().getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            // The work runs synchronously on the caller's thread, so its effects are in place when
            // enqueueWork returns. An exception it throws reaches the caller wrapped in
            // InvocationTargetException.
            handle.invoke(service, work);
        }
    }

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the class; each test then resets it instead of starting
        // a new one.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Resetting before every test keeps one test's writes, such as a default branch or a
        // check-in, from being seen by the next.
        backend().reset();
        // These fields are static, so a value captured in an earlier test would otherwise satisfy
        // a later wait on fences != null.
        fences = null;
        fenceIntent = null;
        composeRunsAgain();
    }

    /**
     * Compose runs its snapshots and frames on one dispatcher a JVM, bound to the first test's choreographer.
     * Between tests Robolectric drops the main looper's messages (and the choreographer): the dispatcher's callback
     * goes with them while it still marks one as posted, so it never runs again and a second screen in the JVM
     * shows no state that arrives later. Clears the marks and binds it to this test's choreographer, as a new process would.
     */
    public static void composeRunsAgain() throws Exception {
        // The Main dispatcher is one object for the JVM. Reading it from the coroutine context
        // under the ContinuationInterceptor key reaches that instance, whose private fields are
        // then set by reflection.
        Object dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Companion.getMain().get(kotlin.coroutines.ContinuationInterceptor.Key);
        for (String name : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch", "choreographer"}) {
            java.lang.reflect.Field field = dispatcher.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The two scheduled flags become false so the next dispatch posts a new callback, and
            // choreographer becomes the current thread's instance in this test. If a field of one
            // of these names is absent, getDeclaredField throws NoSuchFieldException and every
            // test's setup fails.
            field.set(dispatcher, name.equals("choreographer") ? android.view.Choreographer.getInstance() : (Object) false);
        }
    }

    /** The user lets the app use the phone's location (in the system's settings). */
    static void grantLocation() {
        // Grants both fine and coarse location through Robolectric's shadow of the application,
        // which answers the app's permission checks from then on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }


    /** Types into the screen's Compose text field and presses the keyboard's action key. */
    public static void typeAndSubmit(Activity activity, String text) {
        // Walks all Compose semantics nodes of the window and uses the first one in composeNodes'
        // order that offers SetText. Any later text fields are never touched.
        for (androidx.compose.ui.semantics.SemanticsNode node : composeNodes(activity)) {
            androidx.compose.ui.semantics.SemanticsConfiguration config = node.getConfig();
            androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function1<androidx.compose.ui.text.AnnotatedString, Boolean>> setText =
                    config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText(), () -> null);
            if (setText != null) {
                // SetText takes an AnnotatedString; the two empty lists give it no span or
                // paragraph styles.
                setText.getAction().invoke(new androidx.compose.ui.text.AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                Screens.settle();
                // The IME action is read from the configuration captured before settling, so it
                // belongs to the same node that took the text.
                androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> ime =
                        config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnImeAction(), () -> null);
                ime.getAction().invoke();
                System.out.println("   [type " + text + "]");
                Screens.settle();
                return;
            }
        }
        // Reached only when no node on screen offers SetText.
        throw new AssertionError("no text field");
    }

    /** Taps the Compose row that shows the text (the clickable node around it). */
    public static void tapRow(Activity activity, String text) {
        // A node matches only if its first text entry equals the text exactly. In the unmerged
        // tree the text often sits on a child of the clickable row, which is why the click is
        // looked for upward.
        for (androidx.compose.ui.semantics.SemanticsNode node : composeNodes(activity)) {
            java.util.List<androidx.compose.ui.text.AnnotatedString> shown = node.getConfig().getOrElseNullable(
                    androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getText(), () -> null);
            if (shown != null && !shown.isEmpty() && shown.get(0).getText().equals(text)) {
                // Climbs from the matching node through its parents to the nearest one with an
                // OnClick action. If none has one, the outer loop goes on to the next node showing
                // the same text.
                for (androidx.compose.ui.semantics.SemanticsNode n = node; n != null; n = n.getParent()) {
                    androidx.compose.ui.semantics.AccessibilityAction<?> onClick = n.getConfig().getOrElseNullable(
                            androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    if (onClick != null) {
                        ((kotlin.jvm.functions.Function0<?>) onClick.getAction()).invoke();
                        System.out.println("   [tap " + text + "]");
                        Screens.settle();
                        return;
                    }
                }
            }
        }
        // Thrown when no node shows the text, or when none of the matching nodes has a clickable
        // ancestor.
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Collects the unmerged semantics nodes of every Compose root in the activity's window. Views
     * are walked with the deque as a stack, since push adds to the front and pop takes from the
     * front. A group with children A then B therefore has B visited first.
     */
    public static java.util.List<androidx.compose.ui.semantics.SemanticsNode> composeNodes(Activity activity) {
        java.util.List<androidx.compose.ui.semantics.SemanticsNode> out = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            android.view.View view = views.pop();
            // A Compose root is not also walked as a ViewGroup, because of the else-if, so Android
            // views hosted inside Compose are not reached.
            if (view instanceof androidx.compose.ui.platform.ViewRootForTest) {
                java.util.ArrayDeque<androidx.compose.ui.semantics.SemanticsNode> nodes = new java.util.ArrayDeque<>(java.util.List.of(
                        ((androidx.compose.ui.platform.ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode()));
                // Inside a Compose root the deque works as a queue, since addAll appends at the
                // back while pop takes from the front. Nodes come out breadth-first: the root,
                // then each of its children in order, then their children.
                while (!nodes.isEmpty()) {
                    androidx.compose.ui.semantics.SemanticsNode node = nodes.pop();
                    out.add(node);
                    nodes.addAll(node.getChildren());
                }
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.push(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return out;
    }

    @Test
    public void findABranchListsTheNearestAndOpensDetails() {
        Activity home = home();
        grantLocation();
        drawer(home);
        tap(home, "Find a branch");
        Activity branches = follow(home, FindABranchActivity.class);
        // With location granted, the branch nearest to HERE, #202, is listed before any search is
        // typed.
        assertTrue(texts(branches).contains("Chicago Branch #202"));
        // A town search lists that town's branch; the later search by the number 101 lists branch
        // #101, whose row the test opens.
        typeAndSubmit(branches, "Evanston, IL");
        assertTrue(texts(show(branches)).contains("Evanston Branch #303"));
        typeAndSubmit(branches, "101");
        show(branches);
        // The toolbar title is a classic View looked up by id, while the list is Compose, which is
        // why the rows need tapRow rather than tap.
        assertEquals("Find a branch", ((android.widget.TextView) branches.findViewById(R.id.nav_title)).getText().toString());
        save(branches, "find-a-branch-list");
        tapRow(branches, "Chicago Branch #101");
        Activity details = follow(branches, BranchItemDetailActivity.class);
        assertTrue(texts(details).containsAll(java.util.List.of("Chicago Branch #101", "773-555-0101", "8:00 AM - 12:00 PM")));
        // The phone row must start a dial intent rather than a call, and ACTION_DIAL needs no call
        // permission.
        tapRow(details, "773-555-0101");
        // getNextStartedActivity consumes the intent, so the read after the address tap sees only
        // that tap's intent.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:773-555-0101", dial.getDataString());
        tapRow(details, "4800 N Western Ave\nChicago, IL, 60625");
        Intent directions = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The geo URI must start with the branch's latitude and longitude; only that prefix is
        // checked, not the query after ?q=.
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("geo:41.969,-87.6887?q="));
        save(details, "find-a-branch");
    }

    @Test
    public void signedInUserSetsAndRemovesTheDefaultPickupBranch() {
        // The default branch is stored on the signed-in user's record in the backend, so a
        // signed-in session is needed.
        Activity home = Screens.signIn("pat.buyer");
        grantLocation();
        drawer(home);
        tap(home, "Find a branch");
        Activity branches = follow(home, FindABranchActivity.class);
        tapRow(branches, "Chicago Branch #202");
        Activity details = follow(branches, BranchItemDetailActivity.class);
        tapRow(details, "Set as default");
        show(details);
        // The backend's record already holds 202 once the row is tapped and the screen shown; user
        // reads it straight from the backend data.
        assertEquals("202", user("pat.buyer").get("defaultBranch").getAsString());
        assertTrue(texts(details).containsAll(java.util.List.of("Default branch", "Remove")));
        save(details, "default-pickup-branch");
        tapRow(details, "Remove");
        show(details);
        // Remove clears the stored default, and the button goes back to Set as default.
        assertEquals("", user("pat.buyer").get("defaultBranch").getAsString());
        assertTrue(texts(details).contains("Set as default"));
    }

    /** The system's part when a screen started for a result finishes: its caller receives the result. */
    static void returnResult(Activity caller, Activity finished) {
        // Each getNextStartedActivityForResult call removes a request from the caller's queue.
        // Requests for other screens that come before the match are dropped.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
                request != null; request = shadowOf(caller).getNextStartedActivityForResult()) {
            // Requests are matched by the started component's class name against the finished
            // activity's class.
            if (request.intent.getComponent().getClassName().equals(finished.getClass().getName())) {
                // Hands the finished screen's result code and data to the caller's
                // onActivityResult, as the system would once that screen finishes.
                shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                Screens.settle();
                return;
            }
        }
        throw new AssertionError(caller.getClass().getSimpleName() + " started no " + finished.getClass().getSimpleName() + " for a result");
    }

    /**
     * Scans every account's users array for the username and returns the first match; throws
     * AssertionError when none matches.
     */
    static com.google.gson.JsonObject user(String username) {
        for (com.google.gson.JsonElement account : backend().array("accounts")) {
            for (com.google.gson.JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no user " + username);
    }
}
