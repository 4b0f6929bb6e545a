/*
 * Binds the seven required views of a custom catalog empty state whose root is a ScrollView: an
 * image, a suggestions container and five text views. The caller inflates the layout elsewhere and
 * passes its root to bind, which looks up each ID in turn and throws a NullPointerException naming
 * the first one missing. No getter for the root exists, so callers keep their own reference to the
 * view they passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * View binding for the custom catalog empty state.
 *
 * <p>Root is {@link ScrollView}.
 */
public final class CustomCatBlankBinding2 {
    private final ScrollView rootView;

    public final ImageView blankImage;
    public final LinearLayout noResultsSuggestionsView;
    public final TextView headerTextView;
    public final TextView text3;
    public final TextView text4;
    public final TextView tvText5;
    public final TextView title;

    /**
     * Private, so bind is the only way to obtain an instance with every view already checked.
     */
    private CustomCatBlankBinding2(@NonNull ScrollView rootView,
            @NonNull ImageView blankImage,
            @NonNull LinearLayout noResultsSuggestionsView,
            @NonNull TextView headerTextView,
            @NonNull TextView text3,
            @NonNull TextView text4,
            @NonNull TextView text5,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.blankImage = blankImage;
        this.noResultsSuggestionsView = noResultsSuggestionsView;
        this.headerTextView = headerTextView;
        this.text3 = text3;
        this.text4 = text4;
        // The parameter text5 is stored in the field tvText5, while text3 and text4 keep the same
        // names as their parameters.
        this.tvText5 = text5;
        this.title = title;
    }

    @NonNull
    public static CustomCatBlankBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup uses the exact resource name, so renaming an ID in the layout requires the
        // same change here.
        id = R.id.custom_cat_blank_s3_img;
        ImageView blankImage = ViewBindings.findChildViewById(rootView, id);
        if (blankImage == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.custom_cat_blank_s3_no_results_suggestions_view;
        LinearLayout noResultsSuggestionsView = ViewBindings.findChildViewById(rootView, id);
        if (noResultsSuggestionsView == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.custom_cat_blank_se_header_text_view;
        TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
        if (headerTextView == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The IDs tvText3, tvText4, tvText5 and tvTitle map to the fields text3, text4, tvText5
        // and title, so search the layout by ID rather than by field name.
        id = R.id.tvText3;
        TextView text3 = ViewBindings.findChildViewById(rootView, id);
        if (text3 == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.tvText4;
        TextView text4 = ViewBindings.findChildViewById(rootView, id);
        if (text4 == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.tvText5;
        TextView text5 = ViewBindings.findChildViewById(rootView, id);
        if (text5 == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.tvTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The root is cast to ScrollView only after every lookup succeeds, so a wrong root type
        // surfaces as ClassCastException rather than as the missing-ID error.
        return new CustomCatBlankBinding2((ScrollView) rootView, blankImage, noResultsSuggestionsView,
                headerTextView, text3, text4, text5, title);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // Resolves the ID to its resource name so the message names the missing view.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
