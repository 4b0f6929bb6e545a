/*
 * Wraps a view tree that was already inflated and whose root is a LinearLayout. It exposes the
 * cancel TextView and the inner LinearLayout as final fields. Only bind is offered, so callers
 * inflate the layout themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CancelOmsOrderBinding {
    public final TextView cancelOrderButton;
    public final LinearLayout cancelOmsOrderLayout;
    private final LinearLayout root;

    private CancelOmsOrderBinding(LinearLayout rootView, TextView cancelOrderButton, LinearLayout cancelOmsOrderLayout) {
        this.root = rootView;
        this.cancelOrderButton = cancelOrderButton;
        this.cancelOmsOrderLayout = cancelOmsOrderLayout;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up both children in order and keeps the id of the current lookup in id. For example,
     * if cancel_oms_order is found but cancel_oms_order_layout is not, id holds the layout's id at
     * the throw, so the message names that view. rootView must be a LinearLayout, or the cast
     * throws ClassCastException.
     */
    public static CancelOmsOrderBinding bind(View rootView) {
        int id = R.id.cancel_oms_order;
        TextView cancelOrderButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.cancel_oms_order);
        if (cancelOrderButton != null) {
            id = R.id.cancel_oms_order_layout;
            LinearLayout cancelOmsOrderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cancel_oms_order_layout);
            if (cancelOmsOrderLayout != null) {
                return new CancelOmsOrderBinding((LinearLayout) rootView, cancelOrderButton, cancelOmsOrderLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
