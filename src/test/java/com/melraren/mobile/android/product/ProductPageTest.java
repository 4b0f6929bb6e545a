package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.robolectric.RuntimeEnvironment;

import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.util.FeatureRoutingIntent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The product page, as a search result row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ProductPageTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /** The intent a search results row builds (SearchResultsFragment's productClickListener). */
    static Intent fromSearchRow(String code, String term) {
        Intent intent = new FeatureRoutingIntent(RuntimeEnvironment.getApplication(), IdpActivity.class);
        intent.putExtra("PRODUCT_SKU", code);
        intent.putExtra("SEARCH_TERM", term);
        return intent;
    }

    /** Types into the Compose text field that shows the label, as a keyboard does. */
    static void typeInto(Activity activity, String label, String text) {
        action(activity, label, SemanticsActions.INSTANCE.getSetText())
                .invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
        System.out.println("   [type " + text + " into " + label + "]");
        settle();
    }

    /** Presses the Compose control (a button, a row) that shows the label. */
    static void press(Activity activity, String label) {
        action(activity, label, SemanticsActions.INSTANCE.getOnClick()).invoke();
        System.out.println("   [press " + label + "]");
        settle();
    }

    /** The action of the node showing the label, or of its nearest parent that has one. */
    private static <T extends Function<? extends Boolean>> T action(Activity activity, String label, SemanticsPropertyKey<AccessibilityAction<T>> key) {
        for (View root : roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : nodes(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>())) {
                List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (text == null || text.isEmpty() || !text.get(0).getText().equals(label)) {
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

    @Test
    public void searchRowOpensTheProductPage() {
        Intent intent = fromSearchRow("1A234", "drill");
        assertEquals(PdpActivity.class.getName(), intent.getComponent().getClassName());
        Activity pdp = open(intent);
        show(pdp);
        System.out.println("== requests " + backend().requests);
        typeInto(pdp, "ZIP of search", "62701");
        press(pdp, "RTA check availability");
        settleUntil(() -> texts(pdp).contains("Ship to 62701"));
        press(pdp, "Pickup");
        settleUntil(() -> texts(pdp).contains("12 available for pickup today"));
        show(pdp);
        System.out.println("== requests " + backend().requests);
        List<String> texts = texts(pdp);
        save(pdp, "product-page");
        assertTrue(texts.containsAll(List.of("Cordless Drill, 18V", "$129.99", "12 available for pickup today",
                "Chuck Size", "1/2 in", "Owner's Manual")));
        assertTrue(texts.contains(backend().data.getAsJsonObject("productDetails").getAsJsonObject("1A234").get("details").getAsString()));
    }
}
