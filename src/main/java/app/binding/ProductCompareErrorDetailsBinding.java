package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class for the layout: 'product_compare_error_details.xml'
 *
 * <p>This binding can be used to inflate views, find its views by ID,
 * and modify its views.</p>
 */
public final class ProductCompareErrorDetailsBinding
{
    /**
     * The view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * Corresponds to view with ID: 'product_compare_close_button'
     */
    @NonNull
    public final ImageButton productCompareErrorRemove;

    /**
     * Corresponds to view with ID: 'product_compare_error_message'
     */
    @NonNull
    public final TextView productCompareErrorMessage;

    /**
     * Corresponds to view with ID: 'product_compare_vertical_line'
     */
    @NonNull
    public final View verticalLine;

    private ProductCompareErrorDetailsBinding(@NonNull final ConstraintLayout root,
            @NonNull final ImageButton productCompareErrorRemove, @NonNull final TextView productCompareErrorMessage,
            @NonNull final View verticalLine)
    {
        this.root = root;
        this.productCompareErrorRemove = productCompareErrorRemove;
        this.productCompareErrorMessage = productCompareErrorMessage;
        this.verticalLine = verticalLine;
    }

    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of the 'product_compare_error_details.xml'
     * @return the new instance of this binding
     */
    @NonNull
    public static ProductCompareErrorDetailsBinding bind(@NonNull final View view)
    {
        int id = R.id.product_compare_close_button;
        final ImageButton productCompareErrorRemove = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (productCompareErrorRemove != null)
        {
            id = R.id.product_compare_error_message;
            final TextView productCompareErrorMessage = (TextView) ViewBindings.findChildViewById(view, id);
            if (productCompareErrorMessage != null)
            {
                id = R.id.product_compare_vertical_line;
                // Kept as a plain View with no cast, so any view type under this ID is accepted.
                // Only a null result fails.
                final View verticalLine = ViewBindings.findChildViewById(view, id);
                if (verticalLine != null)
                {
                    // The root is cast only after all three lookups succeed. A root of another
                    // type throws ClassCastException instead of the missing-view exception.
                    return new ProductCompareErrorDetailsBinding((ConstraintLayout) view,
                            productCompareErrorRemove, productCompareErrorMessage, verticalLine);
                }
            }
        }
        // id holds the ID of the null result, in the order close button, error message, vertical
        // line.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates a new instance of this binding from a layout resource.
     *
     * @param layoutInflater the LayoutInflater with which to inflate
     * @param parent         the root View's parent
     * @param shouldAttach   whether to attach the new child layout to the parent
     * @return the new instance of this binding
     */
    @NonNull
    public static ProductCompareErrorDetailsBinding inflate(
            @NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup parent,
            final boolean shouldAttach)
    {
        // attachToRoot is always false. parent only supplies layout parameters, and attaching is
        // left to the shouldAttach branch.
        final View root = layoutInflater.inflate(R.layout.product_compare_error_details, parent,
                false);
        // shouldAttach true needs a non-null parent. bind runs after addView, so a missing view
        // throws with the root already attached.
        if (shouldAttach)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
