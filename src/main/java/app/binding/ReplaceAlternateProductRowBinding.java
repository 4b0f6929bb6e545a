/*
 * Collects nine descendant views of a product row, whose root is a
 * ViewBindingReplaceAlternateProductRow, into final fields. bind is the only way to create an
 * instance. It looks each ID up in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. Only after all nine are found does it cast the root and call the
 * private constructor. Callers supply an existing row view; the class does not inflate one itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingReplaceAlternateProductRow;

/**
 * A view binding class whose root is a {@link ViewBindingReplaceAlternateProductRow}.
 *
 * <p>This binding can be used to find its views by ID and modify its views.</p>
 */
public final class ReplaceAlternateProductRowBinding
{
    /**
     * The row view passed to bind, stored after being cast to the custom row type; it is the view
     * under which all nine fields were found.
     */
    private final ViewBindingReplaceAlternateProductRow root;

    /**
     * Corresponds to view with ID: 'best_match'
     */
    @NonNull
    public final TextView bestMatch;

    /**
     * Corresponds to view with ID: 'brand'
     */
    @NonNull
    public final TextView brand;

    /**
     * Corresponds to view with ID: 'item_num'
     */
    @NonNull
    public final TextView itemNum;

    /**
     * Corresponds to view with ID: 'item_num_lbl'
     */
    @NonNull
    public final TextView itemNumLabel;

    /**
     * Corresponds to view with ID: 'product_description'
     */
    @NonNull
    public final TextView productDescription;

    /**
     * Corresponds to view with ID: 'product_image'
     */
    @NonNull
    public final ImageView productImage;

    /**
     * Corresponds to view with ID: 'product_layout'
     */
    @NonNull
    public final ConstraintLayout productLayout;

    /**
     * Corresponds to view with ID: 'product_radio_btn'
     */
    @NonNull
    public final RadioButton productRadioButton;

    /**
     * Corresponds to view with ID: 'view_product_details_btn'
     */
    @NonNull
    public final TextView viewProductDetailsButton;

    /**
     * Reached only from bind; six of the nine child parameters are TextViews, so the argument
     * order there must match this list exactly or views would be stored in the wrong fields.
     */
    private ReplaceAlternateProductRowBinding(
            @NonNull final ViewBindingReplaceAlternateProductRow root,
            @NonNull final TextView bestMatch, @NonNull final TextView brand,
            @NonNull final TextView itemNum, @NonNull final TextView itemNumLabel,
            @NonNull final TextView productDescription, @NonNull final ImageView productImage,
            @NonNull final ConstraintLayout productLayout,
            @NonNull final RadioButton productRadioButton,
            @NonNull final TextView viewProductDetailsButton)
    {
        this.root = root;
        this.bestMatch = bestMatch;
        this.brand = brand;
        this.itemNum = itemNum;
        this.itemNumLabel = itemNumLabel;
        this.productDescription = productDescription;
        this.productImage = productImage;
        this.productLayout = productLayout;
        this.productRadioButton = productRadioButton;
        this.viewProductDetailsButton = viewProductDetailsButton;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of this binding's layout
     * @return the new instance of this binding
     */
    @NonNull
    public static ReplaceAlternateProductRowBinding bind(@NonNull final View view)
    {
        // id tracks the lookup in progress and is reassigned before each search, so when any
        // result is null the throw at the end names that ID; findChildViewById searches only the
        // root's descendants and returns null when no view has the ID.
        int id = R.id.best_match;
        final TextView bestMatch = (TextView) ViewBindings.findChildViewById(view, id);
        if (bestMatch != null)
        {
            id = R.id.brand;
            final TextView brand = (TextView) ViewBindings.findChildViewById(view, id);
            if (brand != null)
            {
                id = R.id.item_num;
                final TextView itemNum = (TextView) ViewBindings.findChildViewById(view, id);
                if (itemNum != null)
                {
                    id = R.id.item_num_lbl;
                    final TextView itemNumLabel = (TextView) ViewBindings.findChildViewById(view, id);
                    if (itemNumLabel != null)
                    {
                        id = R.id.product_description;
                        final TextView productDescription = (TextView) ViewBindings.findChildViewById(view, id);
                        if (productDescription != null)
                        {
                            id = R.id.product_image;
                            final ImageView productImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (productImage != null)
                            {
                                id = R.id.product_layout;
                                // product_layout is a ConstraintLayout inside the row; if a view
                                // with this ID exists but has another type, the cast raises
                                // ClassCastException instead of the missing-view error.
                                final ConstraintLayout productLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                        id);
                                if (productLayout != null)
                                {
                                    id = R.id.product_radio_btn;
                                    final RadioButton productRadioButton = (RadioButton) ViewBindings.findChildViewById(view,
                                            id);
                                    if (productRadioButton != null)
                                    {
                                        id = R.id.view_product_details_btn;
                                        final TextView viewProductDetailsButton = (TextView) ViewBindings.findChildViewById(
                                                view, id);
                                        if (viewProductDetailsButton != null)
                                        {
                                            // Runs only after all nine lookups returned views. The
                                            // root cast comes last, so a root that is not a
                                            // ViewBindingReplaceAlternateProductRow throws
                                            // ClassCastException only once every child was found.
                                            return new ReplaceAlternateProductRowBinding(
                                                    (ViewBindingReplaceAlternateProductRow) view, bestMatch, brand,
                                                    itemNum, itemNumLabel, productDescription, productImage,
                                                    productLayout, productRadioButton, viewProductDetailsButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if brand is absent, only best_match and brand were searched, id still equals
        // R.id.brand, and the exception text is the fixed prefix joined with the resource name of
        // brand; the remaining seven IDs are never looked up.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
