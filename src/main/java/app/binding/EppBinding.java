/*
 * Binds an existing view tree rooted at a LinearLayout to its check box, details container, icon
 * and text views. bind looks each up by ID and stops at the first absent one with an exception
 * naming it. Otherwise it constructs the binding, and getRoot later returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class EppBinding {
    private final LinearLayout rootView;

    public final CheckBox eppCheck;
    public final RelativeLayout eppDetails;
    public final ImageView eppIcon;
    public final TextView eppText;

    private EppBinding(
        LinearLayout rootView,
        CheckBox eppCheck,
        RelativeLayout eppDetails,
        ImageView eppIcon,
        TextView eppText
    ) {
        this.rootView = rootView;
        this.eppCheck = eppCheck;
        this.eppDetails = eppDetails;
        this.eppIcon = eppIcon;
        this.eppText = eppText;
    }

    @NonNull
    public static EppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.epp_check;
            CheckBox eppCheck = ViewBindings.findChildViewById(rootView, id);
            if (eppCheck == null) {
                break missingId;
            }

            id = R.id.epp_details;
            // The assignment casts to RelativeLayout, so a view with this ID of another type
            // throws ClassCastException rather than the missing-view error.
            RelativeLayout eppDetails = ViewBindings.findChildViewById(rootView, id);
            if (eppDetails == null) {
                break missingId;
            }

            id = R.id.epp_icon;
            ImageView eppIcon = ViewBindings.findChildViewById(rootView, id);
            if (eppIcon == null) {
                break missingId;
            }

            id = R.id.epp_text;
            TextView eppText = ViewBindings.findChildViewById(rootView, id);
            if (eppText == null) {
                break missingId;
            }

            // Reached only with all four views non-null; the root cast comes last, so a root that
            // is not a LinearLayout fails here.
            return new EppBinding((LinearLayout) rootView, eppCheck, eppDetails, eppIcon, eppText);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
