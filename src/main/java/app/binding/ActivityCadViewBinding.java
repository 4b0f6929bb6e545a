package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class for the layout: 'activity_cad_view.xml'
 *
 * <p>This binding can be used to inflate views, find its views by ID,
 * and modify its views.</p>
 */
public final class ActivityCadViewBinding
{
    /**
     * The view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout root;

    /**
     * Corresponds to view with ID: 'cadView'
     */
    @NonNull
    public final WebView cadView;

    /**
     * Corresponds to view with ID: 'toolbar'
     */
    @NonNull
    public final ToolbarPersistedSearchBinding toolbar;

    private ActivityCadViewBinding(@NonNull final LinearLayout root, @NonNull final WebView cadView,
            @NonNull final ToolbarPersistedSearchBinding toolbar)
    {
        this.root = root;
        this.cadView = cadView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of the 'activity_cad_view.xml'
     * @return the new instance of this binding
     */
    @NonNull
    public static ActivityCadViewBinding bind(@NonNull final View view)
    {
        int id = R.id.cadView;
        final WebView cadView = (WebView) ViewBindings.findChildViewById(view, id);
        if (cadView != null)
        {
            id = R.id.toolbar;
            // Kept as a plain View with no cast. It is wrapped in its own binding below.
            final View toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar != null)
            {
                // Only the nested binding is stored. No field here keeps the raw toolbar view.
                final ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);
                return new ActivityCadViewBinding((LinearLayout) view, cadView, toolbarBinding);
            }
        }
        // id names the failed lookup: cadView if the WebView result was null, toolbar otherwise.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates a new instance of this binding from a layout resource.
     *
     * @param layoutInflater the LayoutInflater with which to inflate
     * @return the new instance of this binding
     */
    @NonNull
    public static ActivityCadViewBinding inflate(@NonNull final LayoutInflater layoutInflater)
    {
        // Inflates with no parent and never attaches. Layout parameters from the XML root are
        // therefore not applied to the returned root.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new instance of this binding from a layout resource.
     *
     * @param layoutInflater the LayoutInflater with which to inflate
     * @param parent         the root View's parent
     * @param shouldAttach   whether to attach the new child layout to the parent
     * @return the new instance of this binding
     */
    @NonNull
    public static ActivityCadViewBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent,
            final boolean shouldAttach)
    {
        // attachToRoot is always false. Attaching happens only through addView, which needs a
        // non-null parent when shouldAttach is true.
        final View root = layoutInflater.inflate(R.layout.activity_cad_view, parent, false);
        if (shouldAttach)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
