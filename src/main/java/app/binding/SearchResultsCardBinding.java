/*
 * Binds a search result card whose root is a CardView, exposing the brand, replace button, parent
 * item text, image, item number, name and a nested price binding. inflate creates the card with or
 * without attaching it to a parent and then calls bind, which resolves seven ids in a fixed order.
 * The price view is wrapped by CartPriceBinding.bind as soon as it is found, between the text
 * lookups and the image lookup. Any missing id ends bind with a NullPointerException naming that
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding to inflate the {@link R.layout#search_results_card_column} layout file.
 */
public final class SearchResultsCardBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView brand;

    @NonNull
    public final TextView replaceButton;

    @NonNull
    public final TextView parentItemText;

    /**
     * Holds a nested binding rather than a view; its root is the view found under the price view
     * id.
     */
    @NonNull
    public final CartPriceBinding priceView;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productItemNumber;

    @NonNull
    public final TextView productName;

    private SearchResultsCardBinding(@NonNull CardView rootView, @NonNull TextView brand,
            @NonNull TextView replaceButton, @NonNull TextView parentItemText,
            @NonNull CartPriceBinding priceView, @NonNull ImageView productImage,
            @NonNull TextView productItemNumber, @NonNull TextView productName) {
        this.rootView = rootView;
        this.brand = brand;
        this.replaceButton = replaceButton;
        this.parentItemText = parentItemText;
        this.priceView = priceView;
        this.productImage = productImage;
        this.productItemNumber = productItemNumber;
        this.productName = productName;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument inflate exists; pass attachToParent false when the caller adds the
     * card itself, as the parent then only supplies layout params.
     */
    @NonNull
    public static SearchResultsCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_results_card_column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.brand;
            TextView brand = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (brand == null) {
                break missingId;
            }

            id = R.id.ks_item_replace_button;
            TextView replaceButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replaceButton == null) {
                break missingId;
            }

            id = R.id.parent_item_text;
            TextView parentItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (parentItemText == null) {
                break missingId;
            }

            id = R.id.price_view;
            // No cast here: the view is handed whole to CartPriceBinding.bind.
            View priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            // Because this call comes before the image, item number and name lookups, a failure
            // inside it is raised before those ids are checked.
            CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

            id = R.id.product_image;
            ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.product_item_number;
            TextView productItemNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productItemNumber == null) {
                break missingId;
            }

            id = R.id.product_name;
            TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            // The root must be a CardView or this cast throws ClassCastException.
            return new SearchResultsCardBinding((CardView) rootView, brand, replaceButton,
                    parentItemText, binding_priceView, productImage, productItemNumber,
                    productName);
        }
        // id still holds the failed lookup; e.g. a card without the replace button reports that
        // id, not the brand's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
