package com.melraren.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.stubs.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the job tests share: the backend stand-in (one a test JVM; surefire forks one JVM a test
 * class), and a user's hands and eyes: open a screen, let it settle, read its texts, tap and type,
 * save its picture.
 */
public final class Screens {
    private static BackendStandIn backend;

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
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return show(activity);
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

    /** Runs the main looper while background requests come back. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Taps what shows the label: a Compose node that can be clicked, else a View (or its nearest clickable parent). */
    public static void tap(Activity activity, String label) {
        List<View> roots = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), roots);
        for (View root : roots) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                List<AnnotatedString> text = text(node);
                if (!text.isEmpty() && text.get(0).getText().equalsIgnoreCase(label)) {
                    AccessibilityAction<?> onClick = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    if (onClick != null) {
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

    /** Taps the view with that id. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
        System.out.println("   [tap " + activity.getResources().getResourceEntryName(id) + "]");
    }

    public static void tap(View view) {
        view.performClick();
        settle();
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
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) {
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
