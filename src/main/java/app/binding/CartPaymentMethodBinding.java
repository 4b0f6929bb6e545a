/*
 * Holds typed references to the eight required child views of the cart payment method row, found
 * under a view the caller has already inflated. Only bind creates an instance: it looks each id up
 * in a fixed order, casts the result to the expected widget type, and either returns a fully
 * populated binding or throws naming the first missing id. getRoot hands back the same view that
 * was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * No inflate methods exist here, so the layout must be inflated elsewhere and its root passed to
 * bind.
 */
public final class CartPaymentMethodBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changePaymentMethod;

    @NonNull
    public final TextView changePaymentMethodLocked;

    @NonNull
    public final ImageView paymentIcon;

    @NonNull
    public final TextView paymentMethod;

    @NonNull
    public final RelativeLayout paymentMethodContent;

    /**
     * Kept as a plain View, so a view of any type under this id is accepted without a cast.
     */
    @NonNull
    public final View errorBar;

    @NonNull
    public final TextView visitWebsiteLink;

    @NonNull
    public final TextView creditCardExpiring;

    private CartPaymentMethodBinding(@NonNull LinearLayout rootView,
            @NonNull TextView changePaymentMethod, @NonNull TextView changePaymentMethodLocked,
            @NonNull ImageView paymentIcon, @NonNull TextView paymentMethod,
            @NonNull RelativeLayout paymentMethodContent, @NonNull View errorBar,
            @NonNull TextView visitWebsiteLink, @NonNull TextView creditCardExpiring) {
        this.rootView = rootView;
        this.changePaymentMethod = changePaymentMethod;
        this.changePaymentMethodLocked = changePaymentMethodLocked;
        this.paymentIcon = paymentIcon;
        this.paymentMethod = paymentMethod;
        this.paymentMethodContent = paymentMethodContent;
        this.errorBar = errorBar;
        this.visitWebsiteLink = visitWebsiteLink;
        this.creditCardExpiring = creditCardExpiring;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run in field order; when two views are missing, only the one looked up first is
     * reported.
     */
    @NonNull
    public static CartPaymentMethodBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the labelled block by break skips the return and falls through to the throw,
        // with id still set to the lookup that failed.
        missingId: {
            id = R.id.cart_change_payment_method;
            // A view found under this id but of another class makes the cast throw
            // ClassCastException rather than the missing-view error.
            TextView changePaymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changePaymentMethod == null) {
                break missingId;
            }

            id = R.id.cart_change_payment_method_locked;
            TextView changePaymentMethodLocked = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (changePaymentMethodLocked == null) {
                break missingId;
            }

            id = R.id.cart_payment_icon;
            ImageView paymentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (paymentIcon == null) {
                break missingId;
            }

            id = R.id.cart_payment_method;
            TextView paymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentMethod == null) {
                break missingId;
            }

            id = R.id.cart_payment_method_content;
            RelativeLayout paymentMethodContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodContent == null) {
                break missingId;
            }

            id = R.id.cart_payment_method_error_bar;
            View errorBar = ViewBindings.findChildViewById(rootView, id);
            if (errorBar == null) {
                break missingId;
            }

            id = R.id.cart_payment_method_visit_melraren_website;
            TextView visitWebsiteLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (visitWebsiteLink == null) {
                break missingId;
            }

            id = R.id.credit_card_is_about_to_expire;
            TextView creditCardExpiring = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (creditCardExpiring == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the root itself must be a
            // LinearLayout or this cast throws.
            return new CartPaymentMethodBinding((LinearLayout) rootView, changePaymentMethod,
                    changePaymentMethodLocked, paymentIcon, paymentMethod, paymentMethodContent,
                    errorBar, visitWebsiteLink, creditCardExpiring);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message, and throws Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
