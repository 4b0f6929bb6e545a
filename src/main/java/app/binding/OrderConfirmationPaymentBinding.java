package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class holding the order confirmation payment views.
 *
 * <p>This binding can be used to find its views by ID and modify its views.</p>
 */
public final class OrderConfirmationPaymentBinding
{
    /**
     * There is no inflate method here. Instances come only from bind on an already inflated view.
     */
    private final LinearLayout root;

    /**
     * Corresponds to view with ID: 'order_confirmation_payment_icon'
     */
    @NonNull
    public final ImageView paymentIcon;

    /**
     * Corresponds to view with ID: 'order_confirmation_payment_method'
     */
    @NonNull
    public final TextView paymentMethod;

    private OrderConfirmationPaymentBinding(@NonNull final LinearLayout root,
            @NonNull final ImageView paymentIcon, @NonNull final TextView paymentMethod)
    {
        this.root = root;
        this.paymentIcon = paymentIcon;
        this.paymentMethod = paymentMethod;
    }

    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of this binding's layout
     * @return the new instance of this binding
     */
    @NonNull
    public static OrderConfirmationPaymentBinding bind(@NonNull final View view)
    {
        // The icon is looked up first. When both views are missing, the message names the icon's
        // ID, and the method view is never looked up.
        int id = R.id.order_confirmation_payment_icon;
        final ImageView paymentIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (paymentIcon != null)
        {
            id = R.id.order_confirmation_payment_method;
            final TextView paymentMethod = (TextView) ViewBindings.findChildViewById(view, id);
            if (paymentMethod != null)
            {
                // The root is cast last. A non-LinearLayout root throws ClassCastException after
                // both lookups succeed.
                return new OrderConfirmationPaymentBinding((LinearLayout) view, paymentIcon,
                        paymentMethod);
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
