/*
 * Resolves the seven required child views of a branch row from a view tree that already exists and
 * stores them in final fields. bind is the only factory and there is no inflate method, so the
 * caller inflates the row itself and passes in its root, which must be a RelativeLayout. A missing
 * ID makes bind throw a NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * View binding for a branch row.
 *
 * <p>Root is {@link RelativeLayout}.
 */
public final class BranchRowBinding2 {
    private final RelativeLayout rootView;

    public final TextView addressText;
    public final TextView distance;
    public final ImageView mapButton;
    public final TextView cityText;
    public final RelativeLayout nameDistance;
    /**
     * Typed as plain View, so any view class may carry this ID in the layout.
     */
    public final View nameDistanceSeparator;
    public final TextView setAsMyBranch;

    private BranchRowBinding2(@NonNull RelativeLayout rootView,
            @NonNull TextView addressText,
            @NonNull TextView distance,
            @NonNull ImageView mapButton,
            @NonNull TextView cityText,
            @NonNull RelativeLayout nameDistance,
            @NonNull View nameDistanceSeparator,
            @NonNull TextView setAsMyBranch) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.distance = distance;
        this.mapButton = mapButton;
        this.cityText = cityText;
        this.nameDistance = nameDistance;
        this.nameDistanceSeparator = nameDistanceSeparator;
        this.setAsMyBranch = setAsMyBranch;
    }

    /**
     * Each lookup searches only the descendants of rootView, and the first null result stops
     * binding with an exception.
     */
    @NonNull
    public static BranchRowBinding2 bind(@NonNull View rootView) {
        int id;
        id = R.id.address_text_view;
        TextView addressText = ViewBindings.findChildViewById(rootView, id);
        if (addressText == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.distance;
        TextView distance = ViewBindings.findChildViewById(rootView, id);
        if (distance == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.get_directions;
        // The field mapButton holds the view whose ID is get_directions, so search the layout by
        // that ID, not by the field name.
        ImageView mapButton = ViewBindings.findChildViewById(rootView, id);
        if (mapButton == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.name;
        // The field cityText holds the view whose ID is name.
        TextView cityText = ViewBindings.findChildViewById(rootView, id);
        if (cityText == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.name_distance;
        RelativeLayout nameDistance = ViewBindings.findChildViewById(rootView, id);
        if (nameDistance == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.name_distance_separator;
        View nameDistanceSeparator = ViewBindings.findChildViewById(rootView, id);
        if (nameDistanceSeparator == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.set_as_my_branch;
        TextView setAsMyBranch = ViewBindings.findChildViewById(rootView, id);
        if (setAsMyBranch == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The cast throws ClassCastException if the row root is not a RelativeLayout, and it runs
        // only after all seven lookups have succeeded.
        return new BranchRowBinding2((RelativeLayout) rootView, addressText, distance,
                mapButton, cityText, nameDistance, nameDistanceSeparator, setAsMyBranch);
    }

    /**
     * Converts the numeric ID to its resource name for the message and returns the exception so
     * that the caller throws it.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
