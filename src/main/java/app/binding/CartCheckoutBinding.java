/*
 * Wraps an existing checkout view tree, whose root must be a LinearLayout, with typed references
 * to its checkout button, subtotal item count and total text views. Only bind is offered, so the
 * caller supplies a tree that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CartCheckoutBinding {
    private final LinearLayout rootView;

    public final TextView btnCheckout;
    public final TextView subtotalItemCount;
    public final TextView total;

    private CartCheckoutBinding(
            LinearLayout rootView,
            TextView btnCheckout,
            TextView subtotalItemCount,
            TextView total
    ) {

        this.rootView = rootView;
        this.btnCheckout = btnCheckout;
        this.subtotalItemCount = subtotalItemCount;
        this.total = total;
    }

    /**
     * Finds the three views in order and throws on the first one absent, naming its resource. The
     * root is cast to LinearLayout only after all three are found, so a wrong root type shows up
     * as a ClassCastException.
     */
    @NonNull
    public static CartCheckoutBinding bind(@NonNull View rootView) {

        int id;
        missingId: {

            id = R.id.btn_checkout;
            TextView btnCheckout = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckout == null) {
                break missingId;
            }

            id = R.id.subtotal_item_count;
            TextView subtotalItemCount = ViewBindings.findChildViewById(rootView, id);
            if (subtotalItemCount == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            return new CartCheckoutBinding((LinearLayout)rootView, btnCheckout, subtotalItemCount, total);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
