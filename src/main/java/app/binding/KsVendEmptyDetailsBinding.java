/*
 * Binds a product details layout. It covers product image, brand and description; a bin locations
 * block with its count, label, text, layout and add button; a scroll view; the error banner views;
 * and a toolbar and a warning banner, each wrapped in its own binding. bind checks sixteen child
 * ids in order, builds the nested bindings as it reaches them, and constructs the object only
 * after the last lookup succeeds. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class KsVendEmptyDetailsBinding {
    /**
     * Held as a TextView even though its name says button, so the binding guarantees only TextView
     * behaviour.
     */
    public final TextView addBinLocationButton;

    public final TextView binCountText;

    public final TextView binLocationsText;

    /**
     * The LinearLayout under bin_locations_layout. It is a separate view from binLocationsText,
     * which is a single TextView under bin_locations.
     */
    public final LinearLayout binLocationsLayout;

    public final TextView binLocationsLabel;

    public final TextView brandText;

    /**
     * A plain View: bind checks only that it exists, not its class.
     */
    public final View errorBannerBackground;

    /**
     * A ConstraintLayout Group, whose visibility applies to every view it references, so those
     * views can be toggled together through this field.
     */
    public final Group errorBannerGroup;

    public final View errorBannerHighlight;

    public final ImageView errorMessageIcon;

    public final TextView errorMessageText;

    /**
     * Found under its own id as a descendant of the root. getRoot returns the root LinearLayout,
     * not this scroll view.
     */
    public final ScrollView emptyDetailsScrollView;

    public final TextView productDescription;

    public final ImageView productImage;

    public final ToolbarPersistedSearchBinding toolbar;

    /**
     * Nested binding for the warning include. bind builds it last, after the toolbar binding and
     * just before construction.
     */
    public final NoProductsWarningBinding warningBanner;

    /**
     * Declared after the public fields but assigned first in the constructor. getRoot is the only
     * way to reach it.
     */
    private final LinearLayout rootView;

    /**
     * Arguments follow the order in which bind resolves them, with rootView first. Many
     * neighbouring parameters are TextViews, so a swapped pair would still compile and silently
     * mislabel fields.
     */
    private KsVendEmptyDetailsBinding(LinearLayout rootView, TextView addBinLocationButton,
            TextView binCountText, TextView binLocationsText,
            LinearLayout binLocationsLayout,
            TextView binLocationsLabel, TextView brandText, View errorBannerBackground,
            Group errorBannerGroup, View errorBannerHighlight, ImageView errorMessageIcon,
            TextView errorMessageText, ScrollView emptyDetailsScrollView,
            TextView productDescription,
            ImageView productImage, ToolbarPersistedSearchBinding toolbar, NoProductsWarningBinding warningBanner) {
        this.rootView = rootView;
        this.addBinLocationButton = addBinLocationButton;
        this.binCountText = binCountText;
        this.binLocationsText = binLocationsText;
        this.binLocationsLayout = binLocationsLayout;
        this.binLocationsLabel = binLocationsLabel;
        this.brandText = brandText;
        this.errorBannerBackground = errorBannerBackground;
        this.errorBannerGroup = errorBannerGroup;
        this.errorBannerHighlight = errorBannerHighlight;
        this.errorMessageIcon = errorMessageIcon;
        this.errorMessageText = errorMessageText;
        this.emptyDetailsScrollView = emptyDetailsScrollView;
        this.productDescription = productDescription;
        this.productImage = productImage;
        this.toolbar = toolbar;
        this.warningBanner = warningBanner;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The sixteen lookups run strictly in sequence, so a missing id near the end means every
     * earlier lookup and the toolbar binding have already run. A found view of an unexpected class
     * throws ClassCastException at its cast instead of the missing-view error.
     */
    public static KsVendEmptyDetailsBinding bind(View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.add_bin_location_btn;
            TextView addBinLocationButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addBinLocationButton != null) {
                id = R.id.bin_count_in_this_screen;
                TextView binCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (binCountText != null) {
                    id = R.id.bin_locations;
                    TextView binLocationsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (binLocationsText != null) {
                        id = R.id.bin_locations_layout;
                        LinearLayout binLocationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (binLocationsLayout != null) {
                            id = R.id.bin_locations_lbl;
                            TextView binLocationsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (binLocationsLabel != null) {
                                id = R.id.brand;
                                TextView brandText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (brandText != null) {
                                    id = R.id.error_banner_bkgrd;
                                    View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
                                    if (errorBannerBackground != null) {
                                        id = R.id.error_banner_group;
                                        Group errorBannerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                        if (errorBannerGroup != null) {
                                            id = R.id.error_banner_highlight;
                                            View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
                                            if (errorBannerHighlight != null) {
                                                id = R.id.error_message_icon;
                                                ImageView errorMessageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (errorMessageIcon != null) {
                                                    id = R.id.error_message_text_view;
                                                    TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (errorMessageText != null) {
                                                        id = R.id.ks_vend_empty_details_scroll_view;
                                                        ScrollView emptyDetailsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (emptyDetailsScrollView != null) {
                                                            id = R.id.product_description;
                                                            TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (productDescription != null) {
                                                                id = R.id.product_image;
                                                                ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                // product_image is checked just before the toolbar,
                                                                // so a missing image is reported ahead of a missing
                                                                // toolbar or warning banner.
                                                                if (productImage != null) {
                                                                    id = R.id.toolbar;
                                                                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (toolbar != null) {
                                                                        // The toolbar include is wrapped here, partway
                                                                        // through the chain, while warning_banner is still
                                                                        // unchecked.
                                                                        ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);
                                                                        id = R.id.warning_banner;
                                                                        View warningBanner = ViewBindings.findChildViewById(rootView, id);
                                                                        if (warningBanner != null) {
                                                                            // Last lookup: once the warning banner is bound,
                                                                            // every value passed to the constructor is non-null.
                                                                            NoProductsWarningBinding binding_warningBanner = NoProductsWarningBinding.bind(warningBanner);
                                                                            return new KsVendEmptyDetailsBinding((LinearLayout) rootView,
                                                                                    addBinLocationButton, binCountText, binLocationsText, binLocationsLayout,
                                                                                    binLocationsLabel, brandText, errorBannerBackground, errorBannerGroup,
                                                                                    errorBannerHighlight, errorMessageIcon, errorMessageText, emptyDetailsScrollView,
                                                                                    productDescription, productImage, binding_toolbar, binding_warningBanner);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name. For example, if
        // brand is the first absent view, the chain stops there and the text ends in id/brand,
        // even when later ids are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent, so the root's layout_ attributes are not applied and the
     * caller must attach the view itself.
     */
    public static KsVendEmptyDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KsVendEmptyDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters here. When attachToParent is true it must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_ks_program_vend_empty_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
