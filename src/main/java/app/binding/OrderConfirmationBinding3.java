/*
 * Gives typed access to the order number view inside an already inflated order confirmation
 * layout; with no inflate method, callers must pass the root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderConfirmationBinding3 {
    private final LinearLayout rootView;

    public final TextView orderNumberTextView;

    private OrderConfirmationBinding3(
        LinearLayout rootView,
        TextView orderNumberTextView) {
        this.rootView = rootView;
        this.orderNumberTextView = orderNumberTextView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static OrderConfirmationBinding3 bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.order_confirmation_oms_order_number;
            // The generic findChildViewById returns the target type directly, so no cast is
            // needed; if this child is missing, id still holds its ID for the message below.
            TextView orderNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (orderNumberTextView == null) {
                break missingId;
            }

            return new OrderConfirmationBinding3((LinearLayout)rootView,
                orderNumberTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
