package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class for the layout: 'nav_drawer_item.xml'
 *
 * <p>This binding can be used to inflate views, find its views by ID,
 * and modify its views.</p>
 */
public final class NavDrawerItemBinding
{
    /**
     * The view passed to bind, cast to RelativeLayout. It is held privately and exposed only
     * through getRoot.
     */
    private final RelativeLayout root;

    /**
     * Corresponds to view with ID: 'navDrawerItemTextView'
     */
    @NonNull
    public final TextView navDrawerItemTextView;

    /**
     * Corresponds to view with ID: 'notifications_count_container'
     */
    @NonNull
    public final RelativeLayout notificationsCountContainer;

    /**
     * Corresponds to view with ID: 'notifications_count_text'
     */
    @NonNull
    public final TextView notificationsCountText;

    private NavDrawerItemBinding(@NonNull final RelativeLayout root,
            @NonNull final TextView navDrawerItemTextView,
            @NonNull final RelativeLayout notificationsCountContainer,
            @NonNull final TextView notificationsCountText)
    {
        this.root = root;
        this.navDrawerItemTextView = navDrawerItemTextView;
        this.notificationsCountContainer = notificationsCountContainer;
        this.notificationsCountText = notificationsCountText;
    }

    @NonNull
    public RelativeLayout getRoot()
    {
        return root;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of the 'nav_drawer_item.xml'
     * @return the new instance of this binding
     */
    @NonNull
    public static NavDrawerItemBinding bind(@NonNull final View view)
    {
        // id is reassigned before every lookup, so the exception below names the view whose result
        // was null. For example, if the container's result is the first null, the message names
        // notifications_count_container and the count text is never looked up.
        int id = R.id.navDrawerItemTextView;
        final TextView navDrawerItemTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (navDrawerItemTextView != null)
        {
            id = R.id.notifications_count_container;
            final RelativeLayout notificationsCountContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (notificationsCountContainer != null)
            {
                id = R.id.notifications_count_text;
                final TextView notificationsCountText = (TextView) ViewBindings.findChildViewById(view, id);
                if (notificationsCountText != null)
                {
                    // The root is cast, not looked up. A root that is not a RelativeLayout throws
                    // ClassCastException here, not the missing-view exception.
                    return new NavDrawerItemBinding((RelativeLayout) view, navDrawerItemTextView,
                            notificationsCountContainer, notificationsCountText);
                }
            }
        }
        // Reached only when one of the three results was null.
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
    public static NavDrawerItemBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent,
            final boolean shouldAttach)
    {
        // attachToRoot is always false. parent only supplies layout parameters, and addView below
        // attaches only when shouldAttach is true.
        final View root = layoutInflater.inflate(R.layout.nav_drawer_item, parent, false);
        // shouldAttach true needs a non-null parent. bind runs after addView, so a missing view
        // throws with the root already attached.
        if (shouldAttach)
        {
            parent.addView(root);
        }
        return bind(root);
    }
}
