/*
 * Builds a typed holder for the change-shipping-address layout. inflate creates the view tree and
 * hands its root to bind. bind finds six required children and wraps two of them, the search bar
 * and the toolbar, in their own binding types. A holder is returned only when every child is
 * found; otherwise bind throws, so a returned holder never has null fields. Every field is final
 * and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ChangeShippingAddressBinding {
    public final TextView addNewShippingAddress;
    /**
     * Holds a nested binding built from the child with id search_layout, not the raw view; toolbar
     * is built the same way from the toolbar child.
     */
    public final SearchBarBinding searchLayout;
    public final ListView shippingAddresses;
    public final TextView shippingAddressesContactAdmin;
    public final TextView shippingAddressesNoResultsFound;
    public final ToolbarPersistedSearchBinding toolbar;
    private final RelativeLayout root;

    private ChangeShippingAddressBinding(RelativeLayout rootView, TextView addNewShippingAddress, SearchBarBinding searchLayout, ListView shippingAddresses, TextView shippingAddressesContactAdmin, TextView shippingAddressesNoResultsFound, ToolbarPersistedSearchBinding toolbar) {
        this.root = rootView;
        this.addNewShippingAddress = addNewShippingAddress;
        this.searchLayout = searchLayout;
        this.shippingAddresses = shippingAddresses;
        this.shippingAddressesContactAdmin = shippingAddressesContactAdmin;
        this.shippingAddressesNoResultsFound = shippingAddressesNoResultsFound;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and does not attach, so the inflater has no parent to build the
     * root's LayoutParams from. The caller must attach getRoot() itself.
     */
    public static ChangeShippingAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater, then adds the root itself when attachToParent is true,
     * so bind receives the inflated layout and not parent. parent is still handed to the inflater
     * for LayoutParams. parent must be non-null when attachToParent is true, since addView is
     * called on it.
     */
    public static ChangeShippingAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_shipping_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChangeShippingAddressBinding bind(View rootView) {
        // id is set before each lookup, so the exception below names the first required view that
        // ViewBindings.findChildViewById returned null for.
        int id = R.id.add_new_shipping_address;
        TextView addNewShippingAddress = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_new_shipping_address);
        if (addNewShippingAddress != null) {
            id = R.id.search_layout;
            View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.search_layout);
            if (findChildViewById != null) {
                // The nested binding is built as soon as search_layout is found, before the later
                // lookups run, so if a later view is missing this binding is created and then
                // discarded by the throw.
                SearchBarBinding bind = SearchBarBinding.bind(findChildViewById);
                id = R.id.shipping_addresses;
                ListView shippingAddresses = (ListView) ViewBindings.findChildViewById(rootView, R.id.shipping_addresses);
                if (shippingAddresses != null) {
                    id = R.id.shipping_addresses_contact_admin;
                    TextView shippingAddressesContactAdmin = (TextView) ViewBindings.findChildViewById(rootView, R.id.shipping_addresses_contact_admin);
                    if (shippingAddressesContactAdmin != null) {
                        id = R.id.shipping_addresses_no_results_found;
                        TextView shippingAddressesNoResultsFound = (TextView) ViewBindings.findChildViewById(rootView, R.id.shipping_addresses_no_results_found);
                        if (shippingAddressesNoResultsFound != null) {
                            id = R.id.toolbar;
                            View findChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                            if (findChildViewById2 != null) {
                                // The toolbar binding is built inline, only after every other
                                // child is found. rootView is cast to RelativeLayout, which throws
                                // ClassCastException if the root is of another type.
                                return new ChangeShippingAddressBinding((RelativeLayout) rootView, addNewShippingAddress, bind, shippingAddresses, shippingAddressesContactAdmin, shippingAddressesNoResultsFound, ToolbarPersistedSearchBinding.bind(findChildViewById2));
                            }
                        }
                    }
                }
            }
        }
        // For example, a root that lacks shipping_addresses_contact_admin reaches this throw with
        // id set to that resource, and getResourceName turns it into its full resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
