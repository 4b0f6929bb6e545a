/*
 * Binds the tiered search activity layout: the header messages container, the tiered search
 * container and its recycler view. The inflate overloads create the tree and delegate to bind,
 * which resolves those three ids in order and returns an instance only if all exist; otherwise it
 * throws with the first missing id's resource name.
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
 * A view binding to inflate the {@link R.layout#activity_tiered_search} layout file.
 */
public final class TieredSearchBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout groupHeaderMessages;

    @NonNull
    public final LinearLayout tieredSearchLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private TieredSearchBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout groupHeaderMessages, @NonNull LinearLayout tieredSearchLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.groupHeaderMessages = groupHeaderMessages;
        this.tieredSearchLayout = tieredSearchLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate: no parent, not attached.
     */
    @NonNull
    public static TieredSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TieredSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_tiered_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TieredSearchBinding bind(@NonNull View rootView) {
        int id;
        // Same lookup order as the fields; the first null breaks out with id still set.
        missingId: {
            id = R.id.group_header_messages;
            LinearLayout groupHeaderMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupHeaderMessages == null) {
                break missingId;
            }

            id = R.id.tiered_search_layout;
            LinearLayout tieredSearchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tieredSearchLayout == null) {
                break missingId;
            }

            // The recyclerView field is filled from the tiered_search_recycler_view id.
            id = R.id.tiered_search_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root, header container and search layout must all be LinearLayouts or a cast
            // throws.
            return new TieredSearchBinding((LinearLayout) rootView, groupHeaderMessages,
                    tieredSearchLayout, recyclerView);
        }
        // For an id with no resource, getResourceName itself throws Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
