package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import com.google.gson.JsonObject;

import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.util.FeatureRoutingIntent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** What the product tests add to Screens: the product page's entry, Compose fields and the controls around a label. */
final class ProductScreens {
    private ProductScreens() {
    }

    /** The intent a search results row builds (SearchResultsFragment's productClickListener). */
    static Intent fromSearchRow(String code, String term) {
        Intent intent = new FeatureRoutingIntent(RuntimeEnvironment.getApplication(), IdpActivity.class);
        intent.putExtra("PRODUCT_SKU", code);
        intent.putExtra("SEARCH_TERM", term);
        return intent;
    }

    /** Opens the product page the intent names and draws its frames, as a display does, until it shows the product's name. */
    static Activity page(Intent intent, String name) {
        // Frames come only as the clock moves (settle, frames), as a display's do; else an endless spinner's
        // frames, each moving the clock on, keep the looper from ever going idle.
        ShadowChoreographer.setPaused(true);
        Activity pdp = open(intent);
        for (int i = 0; i < 10 && !texts(pdp).contains(name); i++) {
            frames(pdp);
            settle();
        }
        return show(pdp);
    }

    /** The user's cart as the stand-in holds it (empty before the first add). */
    static JsonObject cart(String username) {
        JsonObject carts = backend().data.getAsJsonObject("carts");
        return carts != null && carts.has(username) ? carts.getAsJsonObject(username) : new JsonObject();
    }

    /** How many of the product the user's cart in the stand-in holds. */
    static int quantity(String username, String code) {
        int quantity = 0;
        for (com.google.gson.JsonElement entry : cart(username).has("entries") ? cart(username).getAsJsonArray("entries") : new com.google.gson.JsonArray()) {
            if (entry.getAsJsonObject().get("code").getAsString().equals(code)) {
                quantity += entry.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return quantity;
    }

    /** Types into the Compose text field that shows the label, as a keyboard does. */
    static void typeInto(Activity activity, String label, String text) {
        action(activity, label, SemanticsActions.INSTANCE.getSetText(), 0)
                .invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
        System.out.println("   [type " + text + " into " + label + "]");
        settle();
    }

    /** Presses the Compose control (a button, a row, a box) that shows the label or has it as its test tag. */
    static void press(Activity activity, String label) {
        press(activity, label, 0);
    }

    /** Presses the control showing the label that comes after skip others showing it. */
    static void press(Activity activity, String label, int skip) {
        action(activity, label, SemanticsActions.INSTANCE.getOnClick(), skip).invoke();
        System.out.println("   [press " + label + "]");
        settle();
    }

    /** Presses the control beside the label (a tick box or an image without words): the first one found under the label's nearest parent that holds one. */
    static void pressBeside(Activity activity, String label) {
        SemanticsNode node = node(activity, label);
        for (SemanticsNode n = node.getParent(); n != null; n = n.getParent()) {
            for (SemanticsNode each : nodes(n, new ArrayList<>())) {
                AccessibilityAction<Function0<Boolean>> click = each.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (click != null) {
                    click.getAction().invoke();
                    System.out.println("   [press beside " + label + "]");
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("nothing beside " + label + " can be pressed");
    }

    /**
     * Presses the gallery's thumbnail at the index, one with no 360, video or CAD thumbnail before it: the page's
     * first pressable nodes without words are the thumbnails' pictures (such a thumbnail adds its overlay after its picture).
     */
    static void pressThumbnail(Activity activity, int index) {
        for (View root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                AccessibilityAction<Function0<Boolean>> click = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (click != null && node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null) == null && index-- == 0) {
                    click.getAction().invoke();
                    System.out.println("   [press thumbnail]");
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no such thumbnail");
    }

    private static SemanticsNode node(Activity activity, String label) {
        for (View root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (text != null && !text.isEmpty() && text.get(0).getText().equals(label)) {
                    return node;
                }
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    /** The action of the node showing the label (after skip others), or of its nearest parent that has one. */
    static <T extends Function<? extends Boolean>> T action(Activity activity, String label, SemanticsPropertyKey<AccessibilityAction<T>> key, int skip) {
        for (View root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                String tag = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null);
                if (!label.equals(tag) && (text == null || text.isEmpty() || !text.get(0).getText().equals(label)) || skip-- > 0) {
                    continue;
                }
                for (SemanticsNode n = node; n != null; n = n.getParent()) {
                    AccessibilityAction<T> action = n.getConfig().getOrElseNullable(key, () -> null);
                    if (action != null) {
                        return action.getAction();
                    }
                }
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    private static List<SemanticsNode> nodes(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            nodes(child, out);
        }
        return out;
    }

    private static List<View> roots(View view, List<View> out) {
        if (view instanceof ViewRootForTest) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                roots(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
