/*
 * Wraps the purchased-products screen layout: inflate builds the view tree and hands its root to
 * bind, which looks up five required child views by id and stores them in the final fields of a
 * new instance. bind walks the ids in a fixed order and stops at the first one not found, throwing
 * with that id's resource name, so an instance exists only when every view was present. The
 * toolbar child is itself wrapped by ToolbarPersistedSearchBinding.bind before the instance is
 * built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding to inflate the {@link R.layout#activity_purchased_products_v2} layout file.
 */
public final class ActivityPurchasedProductsV2Binding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout contentView;

    @NonNull
    public final TextView noProductsText;

    @NonNull
    public final ToolbarPersistedSearchBinding toolbar;

    private ActivityPurchasedProductsV2Binding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout contentView,
            @NonNull TextView noProductsText, @NonNull ToolbarPersistedSearchBinding toolbar) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
        this.contentView = contentView;
        this.noProductsText = noProductsText;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false, so no container
     * layout params are applied and nothing is attached.
     */
    @NonNull
    public static ActivityPurchasedProductsV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPurchasedProductsV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attachToParent is true, so the parent can supply layout params
        // while the addView below does the attaching; attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.activity_purchased_products_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPurchasedProductsV2Binding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup so that after a break it still holds the id that was
        // not found; e.g. if the recycler view is absent, the message names that id rather than
        // the header's.
        missingId: {
            id = R.id.activity_purchased_products_header_text_view;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.activity_purchased_products_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.activity_purchased_products_view;
            RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.no_products_text;
            TextView noProductsText = ViewBindings.findChildViewById(rootView, id);
            if (noProductsText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Any check ToolbarPersistedSearchBinding.bind makes runs before this object exists.
            ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityPurchasedProductsV2Binding((LinearLayout) rootView, headerText, recyclerView,
                    contentView, noProductsText, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
