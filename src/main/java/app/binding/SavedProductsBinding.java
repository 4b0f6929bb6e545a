/*
 * Binds a saved-products view tree, rooted at a LinearLayout, to a label, a container layout, an
 * error layout, a warning icon and a warning message. bind looks up these children by ID in a
 * fixed order. It builds the binding only when all are found, and otherwise throws naming the
 * first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SavedProductsBinding {
     private final LinearLayout rootView;

     public final TextView cartSavedProducts;
     public final ConstraintLayout cartSavedProductsErrorLayout;
     public final LinearLayout cartSavedProductsLayout;
     public final ImageView cartSavedProductsWarningIcon;
     public final TextView cartSavedProductsWarningMessage;

     private SavedProductsBinding(
        LinearLayout rootView,
        TextView cartSavedProducts,
        ConstraintLayout cartSavedProductsErrorLayout,
        LinearLayout cartSavedProductsLayout,
        ImageView cartSavedProductsWarningIcon,
        TextView cartSavedProductsWarningMessage
    ) {
        this.rootView = rootView;
        this.cartSavedProducts = cartSavedProducts;
        this.cartSavedProductsErrorLayout = cartSavedProductsErrorLayout;
        this.cartSavedProductsLayout = cartSavedProductsLayout;
        this.cartSavedProductsWarningIcon = cartSavedProductsWarningIcon;
        this.cartSavedProductsWarningMessage = cartSavedProductsWarningMessage;
     }

     @NonNull
     public static SavedProductsBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            id = R.id.cart_saved_products;
            TextView cartSavedProducts = ViewBindings.findChildViewById(rootView, id);
            if (cartSavedProducts == null) {
                break missingId;
            }

            id = R.id.cart_saved_products_error_layout;
            // The assignment casts to ConstraintLayout, so a view with this ID of another type
            // throws ClassCastException here instead of reaching the missing-ID message.
            ConstraintLayout cartSavedProductsErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (cartSavedProductsErrorLayout == null) {
                break missingId;
            }

            id = R.id.cart_saved_products_layout;
            LinearLayout cartSavedProductsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cartSavedProductsLayout == null) {
                break missingId;
            }

            id = R.id.cart_saved_products_warning_icon;
            ImageView cartSavedProductsWarningIcon = ViewBindings.findChildViewById(rootView, id);
            if (cartSavedProductsWarningIcon == null) {
                break missingId;
            }

            id = R.id.cart_saved_products_warning_message;
            TextView cartSavedProductsWarningMessage = ViewBindings.findChildViewById(rootView, id);
            if (cartSavedProductsWarningMessage == null) {
                break missingId;
            }

            // Reached only with five non-null views; the root is cast to LinearLayout last, so a
            // wrong root type is detected only after every child was found.
            return new SavedProductsBinding((LinearLayout) rootView, cartSavedProducts, cartSavedProductsErrorLayout, cartSavedProductsLayout, cartSavedProductsWarningIcon, cartSavedProductsWarningMessage);
        }

        // Turns the failing numeric ID into its resource name; if the ID has no resource entry,
        // getResourceName throws Resources.NotFoundException instead of the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     @NonNull
     public LinearLayout getRoot() {
        return rootView;
     }
}
