/*
 * Wraps a Toolbar that contains a persisted-search area: a RelativeLayout, a search-glass
 * ImageView and a text view. bind requires those three children, found by id in a fixed order. It
 * then treats the view passed in as the toolbar itself, so the root must be a Toolbar. Other
 * bindings in this package build it as a nested binding for their toolbar child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ToolbarPersistedSearchBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final RelativeLayout melrarenToolbarPersistedSearchLayout;

    @NonNull
    public final ImageView melrarenToolbarPersistedSearchSpyGlass;

    @NonNull
    public final TextView melrarenToolbarPersistedSearchText;

    /**
     * Always the same object as rootView, because bind passes the cast root twice.
     */
    @NonNull
    public final Toolbar toolbar;

    private ToolbarPersistedSearchBinding(@NonNull Toolbar rootView,
            @NonNull RelativeLayout groupedTRelativeLayout,
            @NonNull ImageView persistedSearchSpyGlass, @NonNull TextView persistedSearchText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.melrarenToolbarPersistedSearchLayout = groupedTRelativeLayout;
        this.melrarenToolbarPersistedSearchSpyGlass = persistedSearchSpyGlass;
        this.melrarenToolbarPersistedSearchText = persistedSearchText;
        this.toolbar = toolbar;
    }

    @NonNull
    public Toolbar getRootView() {
        // Returns the Toolbar root, the same object as the public toolbar field.
        return rootView;
    }

    @NonNull
    public static ToolbarPersistedSearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The ids are checked in this order: layout, glass, text. The first miss ends the block
        // with id naming that view.
        missingId: {
            id = R.id.melraren_toolbar_persisted_search_layout;
            RelativeLayout groupedTRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupedTRelativeLayout == null) {
                break missingId;
            }

            id = R.id.melraren_toolbar_persisted_search_spy_glass;
            ImageView persistedSearchSpyGlass = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (persistedSearchSpyGlass == null) {
                break missingId;
            }

            id = R.id.melraren_toolbar_persisted_search_text;
            TextView persistedSearchText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (persistedSearchText == null) {
                break missingId;
            }

            // There is no id lookup here. findChildViewById searches only beneath the root, so the
            // toolbar is taken from the root itself. This cast throws ClassCastException if the
            // root is not a Toolbar.
            Toolbar toolbar = (Toolbar) rootView;

            return new ToolbarPersistedSearchBinding((Toolbar) rootView, groupedTRelativeLayout,
                    persistedSearchSpyGlass, persistedSearchText, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
