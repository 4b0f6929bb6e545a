/*
 * Binds the cross-category activity layout: the inflate overloads create the view tree and pass
 * its root to bind, which finds three required children by id and builds an instance holding them.
 * A missing child stops bind at the first absent id in the order layout, recycler view, header
 * messages, and a NullPointerException carrying that id's resource name is thrown instead of
 * returning.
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
 * A view binding to inflate the {@link R.layout#activity_cross_category} layout file.
 */
public final class CrossCategoryBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout crossCategoryLayout;

    @NonNull
    public final RecyclerView crossCategoryRecyclerView;

    @NonNull
    public final LinearLayout groupHeaderMessages;

    private CrossCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout crossCategoryLayout,
            @NonNull RecyclerView crossCategoryRecyclerView,
            @NonNull LinearLayout groupHeaderMessages) {
        this.rootView = rootView;
        this.crossCategoryLayout = crossCategoryLayout;
        this.crossCategoryRecyclerView = crossCategoryRecyclerView;
        this.groupHeaderMessages = groupHeaderMessages;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false.
     */
    @NonNull
    public static CrossCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CrossCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView gives the same attachment while
        // still returning the inflated root rather than the parent; a true flag with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.activity_cross_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CrossCategoryBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so the throw below can name exactly the view that
        // was not found.
        missingId: {
            id = R.id.cross_category_layout;
            LinearLayout crossCategoryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (crossCategoryLayout == null) {
                break missingId;
            }

            id = R.id.cross_category_recycler_view;
            RecyclerView crossCategoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (crossCategoryRecyclerView == null) {
                break missingId;
            }

            id = R.id.group_header_messages;
            LinearLayout groupHeaderMessages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupHeaderMessages == null) {
                break missingId;
            }

            // The root cast requires the layout root to be a LinearLayout.
            return new CrossCategoryBinding((LinearLayout) rootView, crossCategoryLayout,
                    crossCategoryRecyclerView, groupHeaderMessages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
