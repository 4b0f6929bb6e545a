/*
 * Maps the views of one inflated product-item layout to typed, final fields, so callers reach each
 * view without doing their own lookups. The static bind method is the only way to get an instance.
 * It looks up each required child by resource ID in a fixed order and wraps five included
 * sub-layouts in their own binding objects. Only when every lookup succeeds does it hand the
 * results to the private constructor. The first ID that cannot be found stops the walk and is
 * reported by name in a NullPointerException, so a binding object is never left partly filled.
 * Apart from the nested bind calls, nothing here inflates, attaches or changes a view.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

/**
 * View binding for the product item layout.
 * This maps each view of the layout to a field on the binding object, e.g. {@link #productName}.
 */
public final class ProductItemBinding {
    /**
     * Holds the view passed to bind, already cast to ConstraintLayout. It is private, unlike the
     * child-view fields.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Barriers and guidelines are ConstraintLayout helpers that only position other views. They
     * are exposed like any other child, and bind fails if one is absent from the layout, just as
     * it would for a visible view.
     */
    public final Barrier addToCartBottomBarrier;

    public final TextView addToKsProgram;

    public final TextView addToList;

    public final TextView addToOrder;

    public final Button retryButton;

    public final Barrier bottomOfFirstProductRowBarrier;

    public final Barrier bottomOfSecondProductRowBarrier;

    public final ConstraintLayout bottomProductLayout;

    public final TextView catalogGroupNumber;

    public final TextView catalogGroupNumberHeader;

    public final TextView catalogPageNumber;

    public final TextView catalogPageNumberHeader;

    public final ImageView ccComplianceIcon;

    public final ImageView ccCustomComplianceIcon;

    public final ImageView clearanceIcon;

    public final TextView countryOfOrigin;

    public final TextView countryOfOriginHeader;

    public final TextView countrySubjectToChange;

    public final TextView crossReferencedDisclaimerMessageText;

    public final ImageView cspCustomComplianceIcon;

    public final TextView customerPartNumber;

    public final TextView customerPartNumberHeader;

    public final ImageView customerSpecificPriceIcon;

    /**
     * This field and startOfRightLabelsGuideline are bound as the Guideline type. A layout that
     * puts another view class under either ID makes bind fail with a ClassCastException at the
     * lookup, not with the missing-view NullPointerException.
     */
    public final Guideline endOfLeftLabelsGuideline;

    public final TextView freightTextView;

    public final TextView idpAddToCart;

    public final TextView idpAtpTextView;

    /**
     * Holds the binding object of the included layout with ID idp_epp_check_view, not a raw View.
     * Callers reach that layout's views through the EppItemBinding. idpWarningBox, lotPricingView,
     * pdpRefrigerantWarning and priceView follow the same pattern.
     */
    public final EppItemBinding idpEppCheckView;

    public final TextView idpPricingAvailableMessage;

    public final AlternateProductsBinding idpWarningBox;

    public final LinearLayout imageThumbLayout;

    public final LotPricingBinding lotPricingView;

    public final TextView manufacturerModelNumber;

    public final TextView manufacturerModelNumberHeader;

    public final ImageView newIcon;

    public final ImageView noImage;

    /**
     * Holds the AddToListBinding built from the view with ID pdp_refrigerant_warning. The field's
     * type comes from the bind call made for it, not from the field name.
     */
    public final AddToListBinding pdpRefrigerantWarning;

    public final PriceInfoBinding priceView;

    public final TextView productBrand;

    public final CheckBox productCompareCheckbox;

    public final ViewPager productImgViewpager;

    public final TextView productItemNumber;

    public final TextView productItemNumberHeader;

    public final ConstraintLayout productLayout;

    public final TextView productName;

    public final RecyclerView productThumbnailRecyclerView;

    public final Barrier qtyAddToCartBarrier;

    /**
     * quantityEditText and quantityLayout are bound as separate fields even if one sits inside the
     * other. Each lookup searches the whole subtree under every child of the root, so nesting does
     * not hide a view.
     */
    public final TextInputEditText quantityEditText;

    public final HideErrorTextInputLayout quantityLayout;

    public final TextView quantityLimit;

    public final TextView quantityWarningText;

    public final TextView replaceInCart;

    public final TextView replaceInList;

    public final Guideline startOfRightLabelsGuideline;

    public final LinearLayout topLinearLayout;

    public final Barrier topOfBuyBoxBarrier;

    public final TextView unspscNumber;

    public final TextView unspscNumberHeader;

    public final ImageView zeroMaxQuantityErrorIcon;

    /**
     * This is the last field bound, and its lookup is also the last check in bind. A layout
     * missing only this view therefore still goes through every earlier lookup and nested bind
     * before failing.
     */
    public final RelativeLayout zeroMaxUnavailableAtp;

    /**
     * The constructor is private and is only called from bind after every lookup has succeeded, so
     * no child-view field of an instance is null. Arguments must come in declaration order. Many
     * parameters share a type, for example the many TextViews, so a swapped pair still compiles
     * and points two fields at each other's views.
     */
    private ProductItemBinding(ConstraintLayout rootView, Barrier addToCartBottomBarrier,
            TextView addToKsProgram, TextView addToList, TextView addToOrder, Button retryButton,
            Barrier bottomOfFirstProductRowBarrier, Barrier bottomOfSecondProductRowBarrier,
            ConstraintLayout bottomProductLayout, TextView catalogGroupNumber,
            TextView catalogGroupNumberHeader, TextView catalogPageNumber,
            TextView catalogPageNumberHeader, ImageView ccComplianceIcon,
            ImageView ccCustomComplianceIcon, ImageView clearanceIcon,
            TextView countryOfOrigin, TextView countryOfOriginHeader,
            TextView countrySubjectToChange, TextView crossReferencedDisclaimerMessageText,
            ImageView cspCustomComplianceIcon, TextView customerPartNumber,
            TextView customerPartNumberHeader, ImageView customerSpecificPriceIcon,
            Guideline endOfLeftLabelsGuideline, TextView freightTextView,
            TextView idpAddToCart, TextView idpAtpTextView, EppItemBinding idpEppCheckView,
            TextView idpPricingAvailableMessage, AlternateProductsBinding idpWarningBox,
            LinearLayout imageThumbLayout, LotPricingBinding lotPricingView,
            TextView manufacturerModelNumber, TextView manufacturerModelNumberHeader,
            ImageView newIcon, ImageView noImage,
            AddToListBinding pdpRefrigerantWarning, PriceInfoBinding priceView,
            TextView productBrand, CheckBox productCompareCheckbox,
            ViewPager productImgViewpager, TextView productItemNumber,
            TextView productItemNumberHeader, ConstraintLayout productLayout,
            TextView productName, RecyclerView productThumbnailRecyclerView,
            Barrier qtyAddToCartBarrier, TextInputEditText quantityEditText,
            HideErrorTextInputLayout quantityLayout, TextView quantityLimit,
            TextView quantityWarningText, TextView replaceInCart,
            TextView replaceInList, Guideline startOfRightLabelsGuideline,
            LinearLayout topLinearLayout, Barrier topOfBuyBoxBarrier,
            TextView unspscNumber, TextView unspscNumberHeader,
            ImageView zeroMaxQuantityErrorIcon, RelativeLayout zeroMaxUnavailableAtp) {
        // Each parameter is stored in the field of the same name, except that rootView goes into
        // rootLayout. No checks are repeated here because bind has already made them.
        this.rootLayout = rootView;
        this.addToCartBottomBarrier = addToCartBottomBarrier;
        this.addToKsProgram = addToKsProgram;
        this.addToList = addToList;
        this.addToOrder = addToOrder;
        this.retryButton = retryButton;
        this.bottomOfFirstProductRowBarrier = bottomOfFirstProductRowBarrier;
        this.bottomOfSecondProductRowBarrier = bottomOfSecondProductRowBarrier;
        this.bottomProductLayout = bottomProductLayout;
        this.catalogGroupNumber = catalogGroupNumber;
        this.catalogGroupNumberHeader = catalogGroupNumberHeader;
        this.catalogPageNumber = catalogPageNumber;
        this.catalogPageNumberHeader = catalogPageNumberHeader;
        this.ccComplianceIcon = ccComplianceIcon;
        this.ccCustomComplianceIcon = ccCustomComplianceIcon;
        this.clearanceIcon = clearanceIcon;
        this.countryOfOrigin = countryOfOrigin;
        this.countryOfOriginHeader = countryOfOriginHeader;
        this.countrySubjectToChange = countrySubjectToChange;
        this.crossReferencedDisclaimerMessageText = crossReferencedDisclaimerMessageText;
        this.cspCustomComplianceIcon = cspCustomComplianceIcon;
        this.customerPartNumber = customerPartNumber;
        this.customerPartNumberHeader = customerPartNumberHeader;
        this.customerSpecificPriceIcon = customerSpecificPriceIcon;
        this.endOfLeftLabelsGuideline = endOfLeftLabelsGuideline;
        this.freightTextView = freightTextView;
        this.idpAddToCart = idpAddToCart;
        this.idpAtpTextView = idpAtpTextView;
        // For this field and for idpWarningBox, lotPricingView, pdpRefrigerantWarning and
        // priceView, the parameter is a nested binding already built in bind, not the included
        // layout's root view.
        this.idpEppCheckView = idpEppCheckView;
        this.idpPricingAvailableMessage = idpPricingAvailableMessage;
        this.idpWarningBox = idpWarningBox;
        this.imageThumbLayout = imageThumbLayout;
        this.lotPricingView = lotPricingView;
        this.manufacturerModelNumber = manufacturerModelNumber;
        this.manufacturerModelNumberHeader = manufacturerModelNumberHeader;
        this.newIcon = newIcon;
        this.noImage = noImage;
        this.pdpRefrigerantWarning = pdpRefrigerantWarning;
        this.priceView = priceView;
        this.productBrand = productBrand;
        this.productCompareCheckbox = productCompareCheckbox;
        this.productImgViewpager = productImgViewpager;
        this.productItemNumber = productItemNumber;
        this.productItemNumberHeader = productItemNumberHeader;
        this.productLayout = productLayout;
        this.productName = productName;
        this.productThumbnailRecyclerView = productThumbnailRecyclerView;
        this.qtyAddToCartBarrier = qtyAddToCartBarrier;
        this.quantityEditText = quantityEditText;
        this.quantityLayout = quantityLayout;
        this.quantityLimit = quantityLimit;
        this.quantityWarningText = quantityWarningText;
        this.replaceInCart = replaceInCart;
        this.replaceInList = replaceInList;
        this.startOfRightLabelsGuideline = startOfRightLabelsGuideline;
        this.topLinearLayout = topLinearLayout;
        this.topOfBuyBoxBarrier = topOfBuyBoxBarrier;
        this.unspscNumber = unspscNumber;
        this.unspscNumberHeader = unspscNumberHeader;
        this.zeroMaxQuantityErrorIcon = zeroMaxQuantityErrorIcon;
        this.zeroMaxUnavailableAtp = zeroMaxUnavailableAtp;
    }

    /**
     * Takes the root of an already inflated product-item layout and returns a filled binding, or
     * throws. Lookups run in the order written. Each one stores its resource ID in id before
     * searching, so when a lookup returns null, the break leaves the labelled block with id still
     * naming the missing view. Worked case: if add_to_cart_bottom_barrier and add_to_ks_program
     * are present but add_to_list is not, two lookups succeed, the third sets id to
     * R.id.add_to_list and breaks, and no later view is searched.
     */
    public static ProductItemBinding bind(View rootView) {
        // Declared outside the labelled block so that its last value can still be read after a
        // break. A break is the only way control reaches the code below the block, because the
        // block otherwise ends in a return.
        int id;
        // The label and the String declared after the block are both named missingId without
        // clashing, because Java keeps labels and variables in separate namespaces. Every break in
        // the block targets this label.
        missingId:
        {
            // Assigning id before each lookup, not after it, is what lets the failure message name
            // the view that is actually missing. Moving an assignment below its null check would
            // report the previous ID instead.
            id = R.id.add_to_cart_bottom_barrier;
            // findChildViewById is generic, so the result is cast to Barrier at this assignment. A
            // view of another class under this ID throws ClassCastException, while a missing view
            // returns null and takes the break.
            Barrier addToCartBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (addToCartBottomBarrier == null) {
                break missingId;
            }

            id = R.id.add_to_ks_program;
            TextView addToKsProgram = ViewBindings.findChildViewById(rootView, id);
            if (addToKsProgram == null) {
                break missingId;
            }

            id = R.id.add_to_list;
            TextView addToList = ViewBindings.findChildViewById(rootView, id);
            if (addToList == null) {
                break missingId;
            }

            id = R.id.add_to_order;
            TextView addToOrder = ViewBindings.findChildViewById(rootView, id);
            if (addToOrder == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.bottom_of_first_product_row_barrier;
            Barrier bottomOfFirstProductRowBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomOfFirstProductRowBarrier == null) {
                break missingId;
            }

            id = R.id.bottom_of_second_product_row_barrier;
            Barrier bottomOfSecondProductRowBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomOfSecondProductRowBarrier == null) {
                break missingId;
            }

            id = R.id.bottom_product_layout;
            ConstraintLayout bottomProductLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomProductLayout == null) {
                break missingId;
            }

            id = R.id.catalog_group_number;
            TextView catalogGroupNumber = ViewBindings.findChildViewById(rootView, id);
            if (catalogGroupNumber == null) {
                break missingId;
            }

            id = R.id.catalog_group_number_header;
            TextView catalogGroupNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (catalogGroupNumberHeader == null) {
                break missingId;
            }

            id = R.id.catalog_page_number;
            TextView catalogPageNumber = ViewBindings.findChildViewById(rootView, id);
            if (catalogPageNumber == null) {
                break missingId;
            }

            id = R.id.catalog_page_number_header;
            TextView catalogPageNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (catalogPageNumberHeader == null) {
                break missingId;
            }

            id = R.id.cc_compliance_icon;
            ImageView ccComplianceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ccComplianceIcon == null) {
                break missingId;
            }

            id = R.id.cc_custom_compliance_icon;
            ImageView ccCustomComplianceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ccCustomComplianceIcon == null) {
                break missingId;
            }

            id = R.id.clearance_icon;
            ImageView clearanceIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearanceIcon == null) {
                break missingId;
            }

            id = R.id.country_of_origin;
            TextView countryOfOrigin = ViewBindings.findChildViewById(rootView, id);
            if (countryOfOrigin == null) {
                break missingId;
            }

            id = R.id.country_of_origin_header;
            TextView countryOfOriginHeader = ViewBindings.findChildViewById(rootView, id);
            if (countryOfOriginHeader == null) {
                break missingId;
            }

            id = R.id.country_subject_to_change;
            TextView countrySubjectToChange = ViewBindings.findChildViewById(rootView, id);
            if (countrySubjectToChange == null) {
                break missingId;
            }

            id = R.id.cross_referenced_disclaimer_message_text;
            TextView crossReferencedDisclaimerMessageText = ViewBindings.findChildViewById(rootView, id);
            if (crossReferencedDisclaimerMessageText == null) {
                break missingId;
            }

            id = R.id.csp_custom_compliance_icon;
            ImageView cspCustomComplianceIcon = ViewBindings.findChildViewById(rootView, id);
            if (cspCustomComplianceIcon == null) {
                break missingId;
            }

            id = R.id.customer_part_number;
            TextView customerPartNumber = ViewBindings.findChildViewById(rootView, id);
            if (customerPartNumber == null) {
                break missingId;
            }

            id = R.id.customer_part_number_header;
            TextView customerPartNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (customerPartNumberHeader == null) {
                break missingId;
            }

            id = R.id.customer_specific_price_icon;
            ImageView customerSpecificPriceIcon = ViewBindings.findChildViewById(rootView, id);
            if (customerSpecificPriceIcon == null) {
                break missingId;
            }

            id = R.id.end_of_left_labels_guideline;
            Guideline endOfLeftLabelsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endOfLeftLabelsGuideline == null) {
                break missingId;
            }

            id = R.id.freight_text_view;
            TextView freightTextView = ViewBindings.findChildViewById(rootView, id);
            if (freightTextView == null) {
                break missingId;
            }

            id = R.id.idp_add_to_cart;
            TextView idpAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (idpAddToCart == null) {
                break missingId;
            }

            id = R.id.idp_atp_text_view;
            TextView idpAtpTextView = ViewBindings.findChildViewById(rootView, id);
            if (idpAtpTextView == null) {
                break missingId;
            }

            id = R.id.idp_epp_check_view;
            // Looked up as a plain View because only its presence is checked here. The included
            // layout's root is then handed whole to EppItemBinding.bind.
            View idpEppCheckView = ViewBindings.findChildViewById(rootView, id);
            if (idpEppCheckView == null) {
                break missingId;
            }
            // The nested bind runs as soon as its root is found, before the remaining lookups. Any
            // failure it raises therefore surfaces ahead of the checks for later views such as
            // idp_pricing_available_message.
            EppItemBinding eppItemBinding = EppItemBinding.bind(idpEppCheckView);

            id = R.id.idp_pricing_available_message;
            TextView idpPricingAvailableMessage = ViewBindings.findChildViewById(rootView, id);
            if (idpPricingAvailableMessage == null) {
                break missingId;
            }

            id = R.id.idp_warning_box;
            View idpWarningBox = ViewBindings.findChildViewById(rootView, id);
            if (idpWarningBox == null) {
                break missingId;
            }
            // The raw idpWarningBox view is not kept. Only the AlternateProductsBinding built from
            // it reaches the constructor, in the idpWarningBox position.
            AlternateProductsBinding alternateProductsBinding = AlternateProductsBinding.bind(idpWarningBox);

            id = R.id.image_thumb_layout;
            LinearLayout imageThumbLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageThumbLayout == null) {
                break missingId;
            }

            id = R.id.lot_pricing_view;
            View lotPricingView = ViewBindings.findChildViewById(rootView, id);
            if (lotPricingView == null) {
                break missingId;
            }
            // The lotPricingView local serves only as input to LotPricingBinding.bind. Only the
            // resulting binding is passed on.
            LotPricingBinding lotPricingBinding = LotPricingBinding.bind(lotPricingView);

            id = R.id.manufacturer_model_number;
            TextView manufacturerModelNumber = ViewBindings.findChildViewById(rootView, id);
            if (manufacturerModelNumber == null) {
                break missingId;
            }

            id = R.id.manufacturer_model_number_header;
            TextView manufacturerModelNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (manufacturerModelNumberHeader == null) {
                break missingId;
            }

            id = R.id.new_icon;
            ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
            if (newIcon == null) {
                break missingId;
            }

            id = R.id.no_image;
            ImageView noImage = ViewBindings.findChildViewById(rootView, id);
            if (noImage == null) {
                break missingId;
            }

            id = R.id.pdp_refrigerant_warning;
            View pdpRefrigerantWarning = ViewBindings.findChildViewById(rootView, id);
            if (pdpRefrigerantWarning == null) {
                break missingId;
            }
            // The View local named pdpRefrigerantWarning is wrapped here and passed to the
            // constructor as addToListBinding, which ends up in the field pdpRefrigerantWarning.
            AddToListBinding addToListBinding = AddToListBinding.bind(pdpRefrigerantWarning);

            id = R.id.price_view;
            View priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            PriceInfoBinding priceInfoBinding = PriceInfoBinding.bind(priceView);

            id = R.id.product_brand;
            TextView productBrand = ViewBindings.findChildViewById(rootView, id);
            if (productBrand == null) {
                break missingId;
            }

            id = R.id.product_compare_checkbox;
            CheckBox productCompareCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (productCompareCheckbox == null) {
                break missingId;
            }

            id = R.id.product_img_viewpager;
            ViewPager productImgViewpager = ViewBindings.findChildViewById(rootView, id);
            if (productImgViewpager == null) {
                break missingId;
            }

            id = R.id.product_item_number;
            TextView productItemNumber = ViewBindings.findChildViewById(rootView, id);
            if (productItemNumber == null) {
                break missingId;
            }

            id = R.id.product_item_number_header;
            TextView productItemNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (productItemNumberHeader == null) {
                break missingId;
            }

            id = R.id.product_layout;
            ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
            if (productLayout == null) {
                break missingId;
            }

            id = R.id.product_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            id = R.id.product_thumbnail_recycler_view;
            RecyclerView productThumbnailRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (productThumbnailRecyclerView == null) {
                break missingId;
            }

            id = R.id.qty_add_to_cart_barrier;
            Barrier qtyAddToCartBarrier = ViewBindings.findChildViewById(rootView, id);
            if (qtyAddToCartBarrier == null) {
                break missingId;
            }

            id = R.id.quantity_edit_text;
            // Found by the same child search as top-level views, so it is located wherever it sits
            // below the root. Its position relative to the quantity_layout lookup only decides
            // which ID is reported if both are missing.
            TextInputEditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
            if (quantityEditText == null) {
                break missingId;
            }

            id = R.id.quantity_layout;
            HideErrorTextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
            if (quantityLayout == null) {
                break missingId;
            }

            id = R.id.quantity_limit;
            TextView quantityLimit = ViewBindings.findChildViewById(rootView, id);
            if (quantityLimit == null) {
                break missingId;
            }

            id = R.id.quantity_warning_text;
            TextView quantityWarningText = ViewBindings.findChildViewById(rootView, id);
            if (quantityWarningText == null) {
                break missingId;
            }

            id = R.id.replace_in_cart;
            TextView replaceInCart = ViewBindings.findChildViewById(rootView, id);
            if (replaceInCart == null) {
                break missingId;
            }

            id = R.id.replace_in_list;
            TextView replaceInList = ViewBindings.findChildViewById(rootView, id);
            if (replaceInList == null) {
                break missingId;
            }

            id = R.id.start_of_right_labels_guideline;
            Guideline startOfRightLabelsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startOfRightLabelsGuideline == null) {
                break missingId;
            }

            // The ID is spelled top_linearLayout, in mixed case. Renaming it in the layout
            // requires changing this R.id reference too, or the build fails at this line.
            id = R.id.top_linearLayout;
            LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLinearLayout == null) {
                break missingId;
            }

            id = R.id.top_of_buy_box_barrier;
            Barrier topOfBuyBoxBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topOfBuyBoxBarrier == null) {
                break missingId;
            }

            id = R.id.unspsc_number;
            TextView unspscNumber = ViewBindings.findChildViewById(rootView, id);
            if (unspscNumber == null) {
                break missingId;
            }

            id = R.id.unspsc_number_header;
            TextView unspscNumberHeader = ViewBindings.findChildViewById(rootView, id);
            if (unspscNumberHeader == null) {
                break missingId;
            }

            id = R.id.zero_max_quantity_error_icon;
            ImageView zeroMaxQuantityErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (zeroMaxQuantityErrorIcon == null) {
                break missingId;
            }

            // Once this check passes, every local in the block is non-null, which the constructor
            // call below relies on.
            id = R.id.zero_max_unavailable_atp;
            RelativeLayout zeroMaxUnavailableAtp = ViewBindings.findChildViewById(rootView, id);
            if (zeroMaxUnavailableAtp == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root of the wrong class
            // shows up as a ClassCastException only when the layout is otherwise complete. The
            // arguments follow the constructor's parameter order exactly, with the five nested
            // bindings in place of their raw views.
            return new ProductItemBinding((ConstraintLayout) rootView, addToCartBottomBarrier, addToKsProgram,
                    addToList, addToOrder, retryButton, bottomOfFirstProductRowBarrier, bottomOfSecondProductRowBarrier,
                    bottomProductLayout, catalogGroupNumber, catalogGroupNumberHeader, catalogPageNumber,
                    catalogPageNumberHeader, ccComplianceIcon, ccCustomComplianceIcon, clearanceIcon,
                    countryOfOrigin, countryOfOriginHeader, countrySubjectToChange,
                    crossReferencedDisclaimerMessageText, cspCustomComplianceIcon, customerPartNumber,
                    customerPartNumberHeader, customerSpecificPriceIcon, endOfLeftLabelsGuideline,
                    freightTextView, idpAddToCart, idpAtpTextView, eppItemBinding, idpPricingAvailableMessage,
                    alternateProductsBinding, imageThumbLayout, lotPricingBinding, manufacturerModelNumber,
                    manufacturerModelNumberHeader, newIcon, noImage, addToListBinding, priceInfoBinding,
                    productBrand, productCompareCheckbox, productImgViewpager, productItemNumber,
                    productItemNumberHeader, productLayout, productName, productThumbnailRecyclerView,
                    qtyAddToCartBarrier, quantityEditText, quantityLayout, quantityLimit, quantityWarningText,
                    replaceInCart, replaceInList, startOfRightLabelsGuideline, topLinearLayout,
                    topOfBuyBoxBarrier, unspscNumber, unspscNumberHeader, zeroMaxQuantityErrorIcon,
                    zeroMaxUnavailableAtp);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:type/entry, ending in id/add_to_list for the worked case above, so the
        // message names the view and not a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, is how callers learn that the layout lacks a
        // required view. bind itself never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
