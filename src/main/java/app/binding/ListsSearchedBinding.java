/*
 * Binds the searched-lists activity layout, exposing the no-results container, the results
 * recycler view and the toolbar wrapped in its own binding. inflate produces the view tree and
 * bind resolves the three ids in order, throwing with the resource name of the first one not
 * found. The toolbar view is looked up untyped and passed to ToolbarSearchBinding.bind, so its
 * inner views are resolved there before this object is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding to inflate the {@link R.layout#activity_lists_searched} layout file.
 */
public final class ListsSearchedBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout activityListsSearchedNoResults;

    @NonNull
    public final RecyclerView activityListsSearchedRecyclerView;

    @NonNull
    public final ToolbarSearchBinding toolbar;

    /**
     * Parameter names are shorter than the public field names they fill, but each argument maps to
     * the field in the same position.
     */
    private ListsSearchedBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout noResults, @NonNull RecyclerView recyclerView,
            @NonNull ToolbarSearchBinding toolbar) {
        this.rootView = rootView;
        this.activityListsSearchedNoResults = noResults;
        this.activityListsSearchedRecyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListsSearchedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListsSearchedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets it supply layout params without adding the
        // view; the explicit addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.activity_lists_searched, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListsSearchedBinding bind(@NonNull View rootView) {
        int id;
        // On break, id holds the first id whose lookup returned null.
        missingId: {
            id = R.id.activity_lists_searched_no_results;
            LinearLayout noResults = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noResults == null) {
                break missingId;
            }

            id = R.id.activity_lists_searched_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.activity_lists_searched_toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

            return new ListsSearchedBinding((LinearLayout) rootView, noResults, recyclerView,
                    binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
