package com.melraren.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProminentInAppDisclosureActivity;
import com.melraren.mobile.android.ui.activities.SplashActivity;
import com.melraren.stubs.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as a phone runs it, against the backend stand-in: the launcher, the disclosure
 * screen of a first launch, then home. Each screen is printed with the texts it shows, and the home
 * screen's picture is saved to target/start/home.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStandIn();
        System.setProperty(MelrarenMobileApplication.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void firstLaunchGoesThroughTheDisclosureToHome() throws IOException {
        Activity splash = show(open(new Intent(Intent.ACTION_MAIN).setClassName(
                "com.melraren.mobile.android", SplashActivity.class.getName())));
        Activity disclosure = show(open(next(splash, ProminentInAppDisclosureActivity.class)));
        click(disclosure, disclosure.getString(R.string.deny_location_text).toUpperCase(Locale.ROOT));
        Activity home = open(next(disclosure, HomeActivity.class));
        String categories = "GET /api/v1/category/groups";
        for (int i = 0; i < 100 && !backend.requests.contains(categories); i++) {
            settle();
        }
        settle();
        show(home);

        System.out.println("== requests " + backend.requests);
        assertTrue(backend.requests.contains(categories));
        assertTrue(texts(home.getWindow().getDecorView(), new ArrayList<>()).contains("Electrical (1)"));
        save(home, new File("target/start/home.png"));
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Activity open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Prints the screen with the texts it shows. */
    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("   " + text);
        }
        return activity;
    }

    /** Runs the main looper while background requests come back. */
    private static void settle() {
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

    private static List<String> texts(View view, List<String> out) {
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

    /** Taps the Compose node that shows the text. */
    private static void click(Activity activity, String label) {
        List<View> roots = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), roots);
        for (View root : roots) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                List<AnnotatedString> text = text(node);
                if (!text.isEmpty() && text.get(0).getText().equals(label)) {
                    AccessibilityAction<?> onClick = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    ((kotlin.jvm.functions.Function0<?>) onClick.getAction()).invoke();
                    System.out.println("   [tap " + label + "]");
                    return;
                }
            }
        }
        throw new AssertionError("nothing shows " + label);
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

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }
}
