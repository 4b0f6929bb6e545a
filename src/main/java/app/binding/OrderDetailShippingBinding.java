/*
 * Binds the three required children of an already inflated shipping-detail layout whose root is a
 * LinearLayout, and throws if any of them is absent. The lookups are nested, so each is tried only
 * after the one before it succeeded.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderDetailShippingBinding {
    private final LinearLayout rootView;

    public final LinearLayout linearLayout;

    public final TextView osdrOrderDetailShippingAddress;

    /**
     * Holds the view found under ID osdr_order_detail_shipping_offline_notice.
     */
    public final TextView shippingAddressAction;

    private OrderDetailShippingBinding(
            LinearLayout rootView,
            LinearLayout linearLayout,
            TextView shippingAddressTextView,
            TextView shippingAddressAction) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.osdrOrderDetailShippingAddress = shippingAddressTextView;
        this.shippingAddressAction = shippingAddressAction;
    }

    /**
     * Returns the same object as getRoot below.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrderDetailShippingBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.linear_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            // When linear_layout is missing, the block simply ends without a break and id still
            // holds linear_layout for the exception; the inner breaks do the same for the two
            // later IDs.
            if (linearLayout != null) {
                id = R.id.osdr_order_detail_shipping_address;
                TextView shippingAddressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (shippingAddressTextView != null) {
                    id = R.id.osdr_order_detail_shipping_offline_notice;
                    TextView shippingAddressAction = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (shippingAddressAction != null) {
                        // Reached only when all three lookups succeeded; the root cast throws
                        // ClassCastException if the root is not a LinearLayout.
                        return new OrderDetailShippingBinding((LinearLayout) rootView,
                                linearLayout,
                                shippingAddressTextView,
                                shippingAddressAction);
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
