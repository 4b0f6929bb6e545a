package com.melraren.mobile.android;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melraren.mobile.android.content.ContentJobsTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens a user reaches by touch from the start, on a phone of 360 by 740 dp: home, the search
 * screen, the sign-in, and each row of the signed-in user's drawer. Each screen is printed with the size
 * and place of its views, and its picture is saved under target/walk/. The walk fails on a control or text
 * that is 0 px or off the window, on a control that another view covers (it takes the touch), and on a
 * touch that reaches no screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /** The third touch on the screens that drawer rows open: a tab, a list's row, a dialog's button. */
    private static final Map<String, List<String>> THIRD = Map.of(
            "Orders", List.of("Order history"),
            "Lists", List.of("Sort", "Folders"),
            "Checkout settings", List.of("Shipping Addresses"),
            "Help and feedback", List.of("App feedback"),
            "All products", List.of("Electrical"));
    private final List<String> faults = new ArrayList<>();
    private Dialog seen;

    @BeforeClass
    public static void startBackend() {
        // Retrofit answers on the main thread, as it does on a phone, where it finds the Dalvik VM
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    @Test
    public void everyScreenWithinThreeTouchesShowsItsControls() {
        Activity home = Screens.home();
        look(home, "home-guest");
        Screens.tap(home, R.id.activity_home_search_bar_layout);
        Activity search = answer(home, "search", true);
        Screens.type(search, R.id.melraren_toolbar_search_edit_text, "to");
        look(search, "search-typeahead");
        Screens.tap(search, "Power Tools in Tools");
        Activity results = answer(search, "search-results", true);
        Screens.tap(results, "Cordless Drill, 18V");
        answer(results, "search-results-product", true);

        drawer(home);
        Screens.tap(home, home.getString(R.string.sign_in_register));
        Activity auth = Screens.openSignIn(home);
        home = Screens.returnToApp(home, auth, Screens.postSignIn(auth, "pat.buyer", Screens.PASSWORD).header("Location"));
        look(home, "home-signed-in");
        Screens.tap(home, "Cart");
        look(next(home, "cart"), "cart");
        Screens.tap(home, "Electrical (6)");
        look(next(home, "category"), "category");
        drawer(home);
        look(home, "drawer", Screens.drawerOf(home.getWindow().getDecorView()));
        List<String> rows = new ArrayList<>();
        rows(Screens.drawerOf(home.getWindow().getDecorView()), rows);
        drawer(home);
        for (String row : rows) {
            drawer(home, row);
            frames(home);
            String name = "drawer-" + row.toLowerCase().replaceAll("[^a-z0-9]+", "-");
            Activity screen = answer(home, name, true);
            for (String label : screen == null ? List.<String>of() : THIRD.getOrDefault(row, List.of())) {
                Screens.tap(screen, label);
                answer(screen, name + "-" + label.toLowerCase().replaceAll("[^a-z0-9]+", "-"), false);
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * What a touch on the screen brought: a dialog (walked, its picture saved, then closed; returns null), a new
     * screen (opened and walked; returns it), or else the same screen with what the touch changed (a tab, say),
     * which is a fault where the touch must open something.
     */
    private Activity answer(Activity from, String name, boolean opens) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != seen && dialog.isShowing()) {
            seen = dialog;
            walk(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView(), name, "   ", false);
            new java.io.File("target/jobs").mkdirs();
            ContentJobsTest.saveWithDialog(from, dialog, "../walk/" + name);
            dialog.dismiss();
            settle();
            return from;
        }
        if (shadowOf(from).peekNextStartedActivity() == null && !opens) {
            look(from, name);
            return from;
        }
        Activity screen = next(from, name);
        if (screen != null) {
            look(screen, name);
        }
        return screen;
    }

    /** Opens the screen the activity started last, or notes that the touch reached none. */
    private Activity next(Activity from, String touch) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            faults.add(touch + ": the touch opened no screen" + (intent == null ? "" : " (" + intent + ")"));
            return null;
        }
        return open(intent);
    }

    /** Prints the screen's views with their size and place, notes each that a user cannot see or hit, and saves its picture. */
    private void look(Activity activity, String name) {
        look(activity, name, activity.getWindow().getDecorView());
    }

    /** Looks at the part of the screen that takes the touches (the open drawer, say, over the screen it covers). */
    private void look(Activity activity, String name, View part) {
        frames(activity);
        show(activity);
        walk(part, activity.getWindow().getDecorView(), name, "   ", false);
        save(activity, new java.io.File("target/walk/" + name + ".png"));
    }

    private void walk(View view, View root, String screen, String indent, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean control = view.hasOnClickListeners() || view instanceof EditText
                || view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getId() != View.NO_ID;
        String words = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + name(view) + words + " " + view.getWidth() + "x" + view.getHeight() + " at (" + at[0] + ", " + at[1] + ")");
        if (control && !inside(view, root.getWidth(), root.getHeight(), at, scrolled)) {
            faults.add(screen + ": " + name(view) + words + " is " + view.getWidth() + "x" + view.getHeight() + " at (" + at[0] + ", " + at[1]
                    + ") on a window of " + root.getWidth() + "x" + root.getHeight());
        } else if ((view.hasOnClickListeners() || view instanceof EditText) && view.getGlobalVisibleRect(new Rect())) {
            Rect shown = new Rect();
            view.getGlobalVisibleRect(shown);
            View hit = touched(root, shown.centerX(), shown.centerY());
            if (hit != null && !within(hit, view)) {
                faults.add(screen + ": " + name(view) + words + " is covered by " + name(hit) + ", which takes the touch at its middle");
            }
        }
        boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), root, screen, indent + "  ", scrolls);
            }
        }
    }

    /** Whether a finger can reach the view: not 0 px, and on the window or within a parent that scrolls it there. */
    private static boolean inside(View view, int width, int height, int[] at, boolean scrolled) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect shown = new Rect();
        return scrolled || view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0
                && at[0] >= 0 && at[0] + view.getWidth() <= width && at[1] < height;
    }

    /** The view that a touch at the point goes to, as the window hands it on: the topmost that takes touches. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(0, ((ViewGroup) view).getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View hit = touched(child, x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The labels of the drawer's rows that open a screen (all but Home, where the user is, and Sign Out). */
    private static void rows(View view, List<String> out) {
        if (view.getId() == R.id.navDrawerItemTextView) {
            String label = ((TextView) view).getText().toString();
            if (!label.equals(view.getContext().getString(R.string.sign_out)) && !label.equals(view.getContext().getString(R.string.home))) {
                out.add(label);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
