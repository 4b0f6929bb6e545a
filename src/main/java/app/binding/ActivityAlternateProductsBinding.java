/*
 * Wraps the inflated alternate-products screen layout in typed references to its message text
 * view, its RecyclerView and a nested toolbar binding. Both inflate paths inflate the layout
 * without attaching it, add it to a parent only when asked, and then pass the root to bind. bind
 * looks up each child by id and fails at once, naming the first id it cannot find. Callers keep
 * the returned instance and reach the views through its final fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityAlternateProductsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView alternateProductsList;

    @NonNull
    public final TextView activityAlternateProductsTextView;

    @NonNull
    public final ToolbarPersistedSearchBinding toolbarBinding;

    private ActivityAlternateProductsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView activityAlternateProductsTextView,
            @NonNull RecyclerView alternateProductsList,
            @NonNull ToolbarPersistedSearchBinding toolbarBinding) {
        this.rootView = rootView;
        this.alternateProductsList = alternateProductsList;
        this.activityAlternateProductsTextView = activityAlternateProductsTextView;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlternateProductsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block lets every failed lookup jump to the shared error path while id still
        // holds the failing resource. A full success returns from inside the block, so the code
        // after it runs only on failure.
        missingId: {
            id = R.id.activity_alternate_products_text_view;
            TextView activityAlternateProductsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activityAlternateProductsTextView == null) {
                break missingId;
            }

            id = R.id.alternate_products;
            RecyclerView alternateProductsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (alternateProductsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar child is bound through its own binding. A toolbar that lacks one of its
            // inner views throws from that nested bind, not from this method.
            ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbarView);

            // The root must itself be a LinearLayout, or this cast throws ClassCastException. The
            // constructor takes the text view before the list, which is the reverse of the field
            // order.
            return new ActivityAlternateProductsBinding((LinearLayout) rootView,
                    activityAlternateProductsTextView, alternateProductsList, toolbarBinding);
        }
        // Example: if the text view is present but the list is not, id still holds
        // R.id.alternate_products, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityAlternateProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and without layout params from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlternateProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that bind always receives the layout's own root, not the
        // parent. The parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_alternate_products, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
