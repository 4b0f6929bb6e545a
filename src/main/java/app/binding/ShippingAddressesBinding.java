/*
 * Holds a shipping addresses layout under a LinearLayout root: a no-results TextView, a
 * RecyclerView, an inner LinearLayout, a results header and a toolbar. inflate builds the tree and
 * passes it to bind. bind returns a holder only when all five children exist, and it wraps the
 * header and toolbar views in ShippingAddressesHeaderBinding and ToolbarPersistedSearchBinding.
 * Any missing child stops binding with an exception naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ShippingAddressesBinding {
    public final TextView activityShippingAddressesNoResultsView;
    public final RecyclerView activityShippingAddressesRecyclerView;
    public final LinearLayout activityShippingAddressesView;
    public final ShippingAddressesHeaderBinding shippingAddressesResultsHeader;
    public final ToolbarPersistedSearchBinding toolbar;
    /**
     * Holds rootView cast to LinearLayout. It is distinct from activityShippingAddressesView,
     * which is a child found by id.
     */
    private final LinearLayout root;

    private ShippingAddressesBinding(LinearLayout rootView, TextView activityShippingAddressesNoResultsView, RecyclerView activityShippingAddressesRecyclerView, LinearLayout activityShippingAddressesView, ShippingAddressesHeaderBinding shippingAddressesResultsHeader, ToolbarPersistedSearchBinding toolbar) {
        this.root = rootView;
        this.activityShippingAddressesNoResultsView = activityShippingAddressesNoResultsView;
        this.activityShippingAddressesRecyclerView = activityShippingAddressesRecyclerView;
        this.activityShippingAddressesView = activityShippingAddressesView;
        this.shippingAddressesResultsHeader = shippingAddressesResultsHeader;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and does not attach, so the caller must attach getRoot() itself.
     */
    public static ShippingAddressesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only on request. parent must be
     * non-null when attachToParent is true, or the addView call fails.
     */
    public static ShippingAddressesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_shipping_addresses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShippingAddressesBinding bind(View rootView) {
        // The lookup order is no-results view, RecyclerView, inner layout, header, toolbar. id
        // always holds the id of the current lookup, so a miss at the RecyclerView reports
        // activity_shipping_addresses_recycler_view.
        int id = R.id.activity_shipping_addresses_no_results_view;
        TextView activityShippingAddressesNoResultsView = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_shipping_addresses_no_results_view);
        if (activityShippingAddressesNoResultsView != null) {
            id = R.id.activity_shipping_addresses_recycler_view;
            RecyclerView activityShippingAddressesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.activity_shipping_addresses_recycler_view);
            if (activityShippingAddressesRecyclerView != null) {
                id = R.id.activity_shipping_addresses_view;
                LinearLayout activityShippingAddressesView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.activity_shipping_addresses_view);
                if (activityShippingAddressesView != null) {
                    id = R.id.shipping_addresses_results_header;
                    View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.shipping_addresses_results_header);
                    if (findChildViewById != null) {
                        // The header binding is created before the toolbar lookup, so it is built
                        // and then dropped if the toolbar turns out to be missing.
                        ShippingAddressesHeaderBinding bind = ShippingAddressesHeaderBinding.bind(findChildViewById);
                        id = R.id.toolbar;
                        View findChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (findChildViewById2 != null) {
                            // Every child was found. rootView is cast to LinearLayout, and the
                            // toolbar binding is built inline as the last argument.
                            return new ShippingAddressesBinding((LinearLayout) rootView, activityShippingAddressesNoResultsView, activityShippingAddressesRecyclerView, activityShippingAddressesView, bind, ToolbarPersistedSearchBinding.bind(findChildViewById2));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
