/*
 * Installs Compose content as an activity's content view. If the first child of the content frame
 * is already a ComposeView, it is reused with the new parent context and content. Otherwise a new
 * ComposeView is built, the activity fills in any missing view-tree owners on the decor view, and
 * the view is set with wrap-content layout params. The masked overload drops the parent when bit 0
 * is set, then delegates.
 */
package androidx.activity.compose;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

public abstract class b_2 {
    /**
     * Shared wrap-content parameters (-2 is WRAP_CONTENT) for a newly created ComposeView.
     */
    private static final ViewGroup.LayoutParams a = new ViewGroup.LayoutParams(-2, -2);

    public static final void a(ComponentActivity activity, CompositionContext parent, Function2 content) {

        View decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Assumes the content frame is a ViewGroup. getChildAt(0) returns null when the frame is
        // empty, which leads to a fresh view.
        View childAt = ((ViewGroup) decorView).getChildAt(0);
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(parent);
            composeView.setContent(content);
            return;
        }
        // No attrs and no default style, as the constructor's defaults give.
        ComposeView composeView2 = new ComposeView(activity, null, 0);
        composeView2.setParentCompositionContext(parent);
        composeView2.setContent(content);

        // Owners are registered before setContentView so the ComposeView can find them in the view
        // tree once it is attached.
        c(activity);
        activity.setContentView(composeView2, a);

    }

    public static void b(ComponentActivity activity, CompositionContext parent, Function2 content, int mask, Object marker) {
        // Bit 0 of mask means the parent was omitted, so null replaces the passed value; marker is
        // not used.
        if ((mask & 1) != 0) {
            parent = null;
        }
        a(activity, parent, content);
    }

    // Registers the activity as the decor view's tree owners where none are set yet
    private static final void c(ComponentActivity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Existing owners are kept and only missing ones are filled, so repeated calls override
        // nothing.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, activity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            ViewTreeSavedStateRegistryOwner.set(decorView, activity);
        }
    }
}
