package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class holding the snackbar black background toolbar.
 *
 * <p>This binding can be used to find its views by ID and modify its views.</p>
 */
public final class SnackbarBlackBackgroundBinding
{
    /**
     * root and coordinatorLayout always refer to the same view, because bind passes that view for
     * both.
     */
    private final CoordinatorLayout root;

    /**
     * The root view of this binding.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Corresponds to view with ID: 'snackbar_black_background_toolbar'
     */
    @NonNull
    public final Toolbar snackbarToolbar;

    private SnackbarBlackBackgroundBinding(@NonNull final CoordinatorLayout root,
            @NonNull final CoordinatorLayout coordinatorLayout,
            @NonNull final Toolbar snackbarToolbar)
    {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
        this.snackbarToolbar = snackbarToolbar;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of this binding's layout
     * @return the new instance of this binding
     */
    @NonNull
    public static SnackbarBlackBackgroundBinding bind(@NonNull final View view)
    {
        // This cast runs before the lookup. A root that is not a CoordinatorLayout throws
        // ClassCastException even when the toolbar is present.
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // There is only one lookup, so id never changes and the error message always names this
        // toolbar ID.
        final int id = R.id.snackbar_black_background_toolbar;
        final Toolbar snackbarToolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (snackbarToolbar == null)
        {
            final String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new SnackbarBlackBackgroundBinding(coordinatorLayout, coordinatorLayout,
                snackbarToolbar);
    }
}
