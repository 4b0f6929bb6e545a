/*
 * Gives typed access to an EPP list item laid out in a ConstraintLayout: a MaterialCheckBox, two
 * text views and a Space. bind is the only way to build it. It finds the four children by id in a
 * fixed order and, if one is absent, throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melraren.mobile.android.R;

public final class EppItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCheckBox eppCheck;

    @NonNull
    public final TextView eppDetails;

    @NonNull
    public final TextView eppText;

    @NonNull
    public final Space negativeSpace;

    private EppItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCheckBox eppCheck,
            @NonNull TextView eppDetails, @NonNull TextView eppText, @NonNull Space negativeSpace) {
        this.rootView = rootView;
        this.eppCheck = eppCheck;
        this.eppDetails = eppDetails;
        this.eppText = eppText;
        this.negativeSpace = negativeSpace;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EppItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The checks run check box, details, text, space. id is rewritten before each one, so the
        // error names the first of these that is missing.
        missingId: {
            id = R.id.epp_check;
            MaterialCheckBox eppCheck = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (eppCheck == null) {
                break missingId;
            }

            id = R.id.epp_details;
            TextView eppDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eppDetails == null) {
                break missingId;
            }

            id = R.id.epp_text;
            TextView eppText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eppText == null) {
                break missingId;
            }

            id = R.id.negative_space;
            // The Space is required as well. Removing it from the layout makes bind throw, even
            // though it shows no content.
            Space negativeSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (negativeSpace == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new EppItemBinding((ConstraintLayout) rootView, eppCheck, eppDetails, eppText,
                    negativeSpace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
