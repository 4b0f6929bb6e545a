package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class for the layout: 'product_sort_row.xml'
 *
 * <p>This binding can be used to inflate views, find its views by ID,
 * and modify its views.</p>
 */
public final class ProductSortRowBinding
{
    /**
     * The view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout root;

    /**
     * Corresponds to view with ID: 'check_image_view'
     */
    @NonNull
    public final ImageView checkImageView;

    /**
     * Corresponds to view with ID: 'sort_text_view'
     */
    @NonNull
    public final TextView sortTextView;

    private ProductSortRowBinding(@NonNull final RelativeLayout root,
            @NonNull final ImageView checkImageView, @NonNull final TextView sortTextView)
    {
        this.root = root;
        this.checkImageView = checkImageView;
        this.sortTextView = sortTextView;
    }

    @NonNull
    public RelativeLayout getRoot()
    {
        return root;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of the 'product_sort_row.xml'
     * @return the new instance of this binding
     */
    @NonNull
    public static ProductSortRowBinding bind(@NonNull final View view)
    {
        // The check image is looked up first. If both views are missing, the message names
        // check_image_view, and sort_text_view is not looked up.
        int id = R.id.check_image_view;
        final ImageView checkImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (checkImageView != null)
        {
            id = R.id.sort_text_view;
            final TextView sortTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (sortTextView != null)
            {
                // The root cast comes after both lookups. A wrong root type throws
                // ClassCastException, not the missing-view exception.
                return new ProductSortRowBinding((RelativeLayout) view, checkImageView,
                        sortTextView);
            }
        }
        // id still holds the ID whose result was null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates a new instance of this binding from a layout resource.
     *
     * @param layoutInflater the LayoutInflater with which to inflate
     * @return the new instance of this binding
     */
    @NonNull
    public static ProductSortRowBinding inflate(@NonNull final LayoutInflater layoutInflater)
    {
        // Inflates with no parent and never attaches. The XML root's layout parameters are not
        // applied.
        return inflate(layoutInflater, null, false);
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
    public static ProductSortRowBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean shouldAttach)
    {
        // attachToRoot is always false. With a parent, the root gets its layout parameters, but
        // joins the parent only through addView below.
        final View root = layoutInflater.inflate(R.layout.product_sort_row, parent, false);
        // shouldAttach true needs a non-null parent. The root is attached before bind, so a
        // missing view throws after attaching.
        if (shouldAttach)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
