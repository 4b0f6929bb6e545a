package com.melraren.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.view.activities.AuthenticationActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProminentInAppDisclosureActivity;
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.stubs.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.FormElement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * What the job tests share: the backend stand-in (one a test JVM; surefire forks one JVM a test
 * class), and a user's hands and eyes: open a screen, let it settle, read its texts, tap and type,
 * save its picture.
 */
public final class Screens {
    /** The password of every user in stubs/data/session.json. */
    public static final String PASSWORD = "Spring2026!";
    /** The browser that the tests play: a package with a web view activity and a Custom Tabs service. */
    private static final String BROWSER = "org.example.browser";
    private static BackendStandIn backend;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Screens() {
    }

    /**
     * The backend stand-in, started on first use, with the app's base URLs pointed at it. The app reads
     * them when its Application starts, before each test: call this first in a test class's @BeforeClass.
     */
    public static BackendStandIn backend() {
        if (backend == null) {
            try {
                backend = new BackendStandIn();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(MelrarenMobileApplication.BASE_URL_PROPERTY, backend.baseUrl());
        }
        return backend;
    }

    /** The launcher's intent. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).setClassName("com.melraren.mobile.android",
                "com.melraren.mobile.android.ui.activities.SplashActivity");
    }

    /** The intent that the activity started last; fails unless it names the expected screen. */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates, starts and resumes the activity the intent names, as the system does, and prints it. */
    public static Activity open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return show(controller.get());
    }

    /** The lifecycle controller of a screen that open() created, to pause, stop, resume or hand it a new intent as the system does. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Puts the phone on line (Wi-Fi with internet) or off line, as its connectivity service reports it. */
    public static void network(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** A first launch from the launcher, on line, in a new process (the user an earlier test left in memory is gone): the disclosure screen (denied), then the guest home. */
    public static Activity home() {
        network(true);
        UserSingleton.getInstance();
        UserSingleton.reset();
        Activity splash = open(launcher());
        Activity disclosure = follow(splash, ProminentInAppDisclosureActivity.class);
        tap(disclosure, disclosure.getString(R.string.deny_location_text).toUpperCase(Locale.ROOT));
        return follow(disclosure, HomeActivity.class);
    }

    /** Taps the toolbar's drawer button and lets the drawer slide open (drawing frames as a display does, which moves it). */
    public static void drawer(Activity activity) {
        frames(activity);
        Toolbar toolbar = ((BaseDrawerActivity) activity).getToolbar();
        tap(activity, toolbar.getNavigationContentDescription().toString());
        frames(activity);
        settle();
    }

    /** Opens the drawer and taps its row that shows the label (home may show the same word outside the drawer). */
    public static void drawer(Activity activity, String label) {
        drawer(activity);
        View view = find(drawerOf(activity.getWindow().getDecorView()), label);
        assertNotNull("the drawer shows no " + label, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        System.out.println("   [tap " + label + " in the drawer]");
    }

    static View drawerOf(View view) {
        if (view instanceof DrawerLayout) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0) {
                    return child;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = drawerOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the screen's frames for about half a second, as a display does: what slides (a drawer closing, say) gets where it goes. */
    public static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            root.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Signs the user in as a user does, the test playing the browser: launcher, disclosure, guest home, drawer "Sign In/Register", the backend's sign-in page; returns the home screen that greets the user.
     */
    public static Activity signIn(String username) {
        Activity home = home();
        drawer(home);
        tap(home, home.getString(R.string.sign_in_register));
        Activity auth = openSignIn(home);
        Connection.Response page = postSignIn(auth, username, PASSWORD);
        assertEquals("the sign-in page did not redirect: " + page.body(), 302, page.statusCode());
        return returnToApp(home, auth, page.header("Location"));
    }

    /**
     * Opens the sign-in screen the activity started and lets it open the backend's sign-in page in
     * the browser (the test's browser is registered first); the tab then covers both screens (the
     * one under stays paused, not stopped: Robolectric draws no stopped window again).
     */
    public static Activity openSignIn(Activity from) {
        frames(from);
        registerBrowser();
        Intent intent = next(from, AuthenticationActivity.class);
        controller(from).pause();
        Activity auth = open(intent);
        settleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        controller(auth).pause().stop();
        return auth;
    }

    /** The browser's part: loads the page the sign-in screen opened and posts its form with the user name and password; returns the page's answer. */
    public static Connection.Response postSignIn(Activity auth, String username, String password) {
        Intent tab = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(BROWSER, tab.getPackage());
        System.out.println("== browser " + tab.getData());
        try {
            FormElement form = (FormElement) Jsoup.connect(tab.getData().toString()).get().selectFirst("form");
            form.selectFirst("input[name=username]").val(username);
            form.selectFirst("input[name=password]").val(password);
            return form.submit().followRedirects(false).execute();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Hands the page's redirect to the app as the system does (it must resolve to the sign-in
     * screen, which is brought back with it), or, with no location, closes the tab; then lets the
     * sign-in screen finish and the screen under it come back; returns that screen.
     */
    public static Activity returnToApp(Activity under, Activity auth, String location) {
        if (location != null) {
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = auth.getPackageManager().resolveActivity(redirect, 0);
            assertNotNull("nothing in the app takes " + location, target);
            assertEquals(AuthenticationActivity.class.getName(), target.activityInfo.name);
            controller(auth).newIntent(redirect.setClassName(auth, target.activityInfo.name));
        }
        controller(auth).restart().resume();
        settleUntil(auth::isFinishing);
        controller(auth).pause();
        controller(under).resume();
        controller(auth).stop().destroy();
        settle();
        return show(under);
    }

    /** Registers the test's browser with the package manager: it views web pages and offers a Custom Tabs service that answers at once. */
    private static void registerBrowser() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(BROWSER, BROWSER + ".BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, web);
        ComponentName service = new ComponentName(BROWSER, BROWSER + ".TabsService");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(BROWSER);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service, new TabsService().onBind(bind));
    }

    /** The browser's Custom Tabs service: it confirms every origin the app asks it to validate. */
    private static final class TabsService extends CustomTabsService {
        @Override
        protected boolean warmup(long flags) {
            return true;
        }

        @Override
        protected boolean newSession(CustomTabsSessionToken session) {
            return true;
        }

        @Override
        protected boolean mayLaunchUrl(CustomTabsSessionToken session, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
            return true;
        }

        @Override
        protected Bundle extraCommand(String commandName, Bundle args) {
            return null;
        }

        @Override
        protected boolean updateVisuals(CustomTabsSessionToken session, Bundle bundle) {
            return true;
        }

        @Override
        protected boolean requestPostMessageChannel(CustomTabsSessionToken session, Uri postMessageOrigin) {
            return false;
        }

        @Override
        protected int postMessage(CustomTabsSessionToken session, String message, Bundle extras) {
            return RESULT_FAILURE_DISALLOWED;
        }

        @Override
        protected boolean validateRelationship(CustomTabsSessionToken session, int relation, Uri origin, Bundle extras) {
            session.getCallback().onRelationshipValidationResult(relation, origin, true, null);
            return true;
        }

        @Override
        protected boolean receiveFile(CustomTabsSessionToken session, Uri uri, int purpose, Bundle extras) {
            return false;
        }
    }

    /** Opens the screen that the activity started last, which must be the expected one. */
    public static Activity follow(Activity from, Class<? extends Activity> expected) {
        return open(next(from, expected));
    }

    /** Prints the screen with the texts it shows. */
    public static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
        return activity;
    }

    /** Runs the main looper while background requests come back, its clock keeping pace (delayed tasks run when due). */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for at most about 15 seconds. */
    public static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The texts the screen shows, Views' and Compose nodes' alike, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    public static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : nodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                for (AnnotatedString part : text(node)) {
                    out.add(part.getText());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<SemanticsNode> nodes(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            nodes(child, out);
        }
        return out;
    }

    private static List<AnnotatedString> text(SemanticsNode node) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        return text != null ? text : new ArrayList<>();
    }

    /** Taps what shows the label: a Compose node that can be clicked, else a View showing it or described by it (or its nearest clickable parent). */
    public static void tap(Activity activity, String label) {
        List<View> roots = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), roots);
        for (View root : roots) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                List<AnnotatedString> text = text(node);
                if (!text.isEmpty() && text.get(0).getText().equalsIgnoreCase(label)) {
                    AccessibilityAction<?> onClick = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    if (onClick != null) {
                        androidx.compose.ui.geometry.Rect at = node.getBoundsInWindow();
                        View window = root.getRootView();
                        if (!root.isShown() || at.getWidth() <= 0 || at.getHeight() <= 0 || at.getRight() <= 0 || at.getBottom() <= 0
                                || at.getLeft() >= window.getWidth() || at.getTop() >= window.getHeight()) {
                            throw new AssertionError("a finger cannot hit \"" + label + "\": " + at + " on a window of "
                                    + window.getWidth() + "x" + window.getHeight());
                        }
                        ((kotlin.jvm.functions.Function0<?>) onClick.getAction()).invoke();
                        System.out.println("   [tap " + label + "]");
                        settle();
                        return;
                    }
                }
            }
        }
        View view = find(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("nothing shows " + label);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        System.out.println("   [tap " + label + "]");
    }

    /** Taps what shows the label in the dialog shown last (an alert's button, say). */
    public static void tapDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shows", dialog);
        View view = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("the dialog shows no " + label, view);
        tap(view);
        System.out.println("   [tap " + label + " in the dialog]");
    }

    /** Taps the view with that id. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
        System.out.println("   [tap " + activity.getResources().getResourceEntryName(id) + "]");
    }

    /** Taps the view, which must be shown on its window at a size a finger can hit. */
    public static void tap(View view) {
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            // as a user scrolls a control into view before tapping it
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Rect shown = new Rect();
        View window = view.getRootView();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)
                || !shown.intersect(0, 0, window.getWidth(), window.getHeight())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            throw new AssertionError("a finger cannot hit " + name(view) + ": " + (view.isShown() ? "" : "not shown, ") + view.getWidth() + "x"
                    + view.getHeight() + " at (" + at[0] + ", " + at[1] + ") on a window of " + window.getWidth() + "x" + window.getHeight()
                    + (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 ? ", cut off by its parents or the window" : ""));
        }
        view.performClick();
        settle();
    }

    /** The view's id name, else its class, with the words it shows. */
    private static String name(View view) {
        String name = view.getClass().getSimpleName();
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // no id, or one made at run time
        }
        CharSequence words = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        return words != null && words.length() > 0 ? name + " \"" + words + "\"" : name;
    }

    /** Types the text into the field with that id, as a keyboard does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertNotNull("no field " + activity.getResources().getResourceEntryName(id), field);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)
                || view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<View> roots) {
        if (view instanceof ViewRootForTest) {
            roots.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), roots);
            }
        }
    }

    /** Saves the screen's picture under target/jobs/NAME.png. */
    public static void save(Activity activity, String name) {
        save(activity, new File("target/jobs/" + name + ".png"));
    }

    public static void save(Activity activity, File file) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("== saved " + file);
    }
}
