/*
 * Finds each view of an order summary layout by resource id below a LinearLayout root and keeps it
 * in a public final field, so callers reach the promo code, shipping, tax, total and subtotal
 * views without their own lookups. The static bind method checks the ids one after another, in
 * alphabetical order of their names, and builds an instance only when every lookup succeeds. The
 * private constructor only stores what bind hands it. The first lookup that comes back null stops
 * the chain and raises a NullPointerException naming that id, and getRootView returns the root
 * that bind was given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * After a successful bind no public field is null: the constructor is private, and bind calls it
 * only once every lookup has passed its null check.
 */
public final class CartOrderSummaryBinding {

    /**
     * Filled from add_promo_code_view, the first id bind checks, so a layout without it fails
     * before any other view is examined.
     */
    public final TextView addPromoCodeView;

    public final TextView appliedPromoCodeText;

    /**
     * Cast to LinearLayout in bind; if a different widget type carries applied_promo_code_view,
     * the cast throws ClassCastException rather than the missing-view error.
     */
    public final LinearLayout appliedPromoCodeView;

    /**
     * Found below the root under cart_order_summary_layout and held apart from rootView, which is
     * the view passed to bind.
     */
    public final LinearLayout cartOrderSummaryLayout;

    public final TextView cartSummaryFreeFreightPromotion;

    public final TextView cartSummarySourcingFreeShipping;

    /**
     * Both promo code rows, this one and appliedPromoCodeView, are required views, so the layout
     * must contain both for bind to succeed.
     */
    public final LinearLayout enterPromoCodeView;

    /**
     * Kept apart from estimatedTotal: the two totals each have their own value and label fields
     * and are checked under separate ids.
     */
    public final TextView eproMobileEstimatedTotal;

    public final TextView eproMobileEstimatedTotalLabel;

    public final LinearLayout eproMobileOrderSummaryLayout;

    public final TextView estimatedNonLtlShipping;

    public final TextView estimatedNonLtlShippingLabel;

    /**
     * Each shipping estimate comes as three fields, a value, a label and a LinearLayout row, all
     * looked up separately, so any one of them missing fails the whole bind.
     */
    public final LinearLayout estimatedNonLtlShippingView;

    public final TextView estimatedShipping;

    public final TextView estimatedShippingLabel;

    public final LinearLayout estimatedShippingView;

    public final TextView estimatedTax;

    public final TextView estimatedTaxLabel;

    public final TextView estimatedTotal;

    public final TextView estimatedTotalLabel;

    public final TextView orderSummaryFooter;

    /**
     * promoCodeApply, promoCodeCancel and promoCodeRemove are typed as TextView, so any TextView
     * subclass under their ids passes the cast.
     */
    public final TextView promoCodeApply;

    public final TextView promoCodeCancel;

    /**
     * The only field typed as TextInputEditText; bind casts the view under promo_code_input to
     * that type, so a plain EditText there fails the cast.
     */
    public final TextInputEditText promoCodeInput;

    /**
     * Looked up right after promoCodeInput and cast to TextInputLayout.
     */
    public final TextInputLayout promoCodeInputBox;

    public final TextView promoCodeRemove;

    public final TextView promotionalItemName;

    public final LinearLayout promotionalItemSummaryView;

    public final LinearLayout redpassDiscountOrderSummaryLayout;

    public final TextView redpassDiscountOrderSummaryText;

    /**
     * The view bind received, cast to LinearLayout; it is private and read only through
     * getRootView.
     */
    private final LinearLayout rootView;

    public final TextView subtotal;

    public final TextView subtotalLabel;

    /**
     * Only stores each argument in its field; nothing is checked here, because bind has already
     * null-checked every view before calling. Parameters follow the field order with the root
     * first, but bind's local names are shifted against them: bind's linearLayout
     * (applied_promo_code_view) arrives here as linearLayout2 and becomes appliedPromoCodeView. A
     * new view must go at the same position in this list and in bind's call, or two views of one
     * type would swap fields with no error.
     */
    private CartOrderSummaryBinding(LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView3, TextView textView4, LinearLayout linearLayout4, TextView textView5, TextView textView6, LinearLayout linearLayout5, TextView textView7, TextView textView8, LinearLayout linearLayout6, TextView textView9, TextView textView10, LinearLayout linearLayout7, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextView textView18, TextView textView19, LinearLayout linearLayout8, LinearLayout linearLayout9, TextView textView20, TextView textView21, TextView textView22) {
        this.rootView = linearLayout;
        this.addPromoCodeView = textView;
        this.appliedPromoCodeText = textView2;
        this.appliedPromoCodeView = linearLayout2;
        this.cartOrderSummaryLayout = linearLayout3;
        this.cartSummaryFreeFreightPromotion = textView3;
        this.cartSummarySourcingFreeShipping = textView4;
        this.enterPromoCodeView = linearLayout4;
        this.eproMobileEstimatedTotal = textView5;
        this.eproMobileEstimatedTotalLabel = textView6;
        this.eproMobileOrderSummaryLayout = linearLayout5;
        this.estimatedNonLtlShipping = textView7;
        this.estimatedNonLtlShippingLabel = textView8;
        this.estimatedNonLtlShippingView = linearLayout6;
        this.estimatedShipping = textView9;
        this.estimatedShippingLabel = textView10;
        this.estimatedShippingView = linearLayout7;
        this.estimatedTax = textView11;
        this.estimatedTaxLabel = textView12;
        this.estimatedTotal = textView13;
        this.estimatedTotalLabel = textView14;
        this.orderSummaryFooter = textView15;
        this.promoCodeApply = textView16;
        this.promoCodeCancel = textView17;
        this.promoCodeInput = textInputEditText;
        this.promoCodeInputBox = textInputLayout;
        this.promoCodeRemove = textView18;
        this.promotionalItemName = textView19;
        this.promotionalItemSummaryView = linearLayout8;
        this.redpassDiscountOrderSummaryLayout = linearLayout9;
        this.redpassDiscountOrderSummaryText = textView20;
        this.subtotal = textView21;
        this.subtotalLabel = textView22;
    }

    /**
     * Each step sets id before its lookup and enters the next block only when the view is
     * non-null, so when control falls through to the throw, id holds the lookup that failed. Later
     * lookups are not attempted once one fails, so only the first missing view in this order is
     * reported: with promo_code_apply and subtotal both absent, the message names
     * promo_code_apply.
     */
    public static CartOrderSummaryBinding bind(View view) {
        // id is the only state the error message uses; it is overwritten before every later
        // lookup.
        int id = R.id.add_promo_code_view;
        // findChildViewById returns null when nothing under view carries the id, which skips every
        // remaining nested block and lands on the throw.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.applied_promo_code_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.applied_promo_code_view;
                // Local LinearLayout names run one behind the constructor's parameter names: this
                // one is passed as linearLayout2.
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.cart_order_summary_layout;
                    // Passed on as linearLayout3, so it becomes cartOrderSummaryLayout; the same
                    // one-step shift holds for every LinearLayout local through linearLayout8.
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                        id = R.id.cart_summary_free_freight_promotion;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            id = R.id.cart_summary_sourcing_free_shipping;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView4 != null) {
                                id = R.id.enter_promo_code_view;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout3 != null) {
                                    id = R.id.epro_mobile_estimated_total;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView5 != null) {
                                        id = R.id.epro_mobile_estimated_total_label;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView6 != null) {
                                            id = R.id.epro_mobile_order_summary_layout;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout4 != null) {
                                                // Worked example: if only estimated_non_ltl_shipping
                                                // is absent, the ten lookups above succeed, id is
                                                // set here, the null check fails, and the exception
                                                // text ends with this id's resource name.
                                                id = R.id.estimated_non_ltl_shipping;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView7 != null) {
                                                    id = R.id.estimated_non_ltl_shipping_label;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView8 != null) {
                                                        id = R.id.estimated_non_ltl_shipping_view;
                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout5 != null) {
                                                            id = R.id.estimated_shipping;
                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView9 != null) {
                                                                id = R.id.estimated_shipping_label;
                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView10 != null) {
                                                                    id = R.id.estimated_shipping_view;
                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (linearLayout6 != null) {
                                                                        id = R.id.estimated_tax;
                                                                        TextView textView11 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView11 != null) {
                                                                            id = R.id.estimated_tax_label;
                                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (textView12 != null) {
                                                                                id = R.id.estimated_total;
                                                                                TextView textView13 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (textView13 != null) {
                                                                                    id = R.id.estimated_total_label;
                                                                                    TextView textView14 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textView14 != null) {
                                                                                        id = R.id.order_summary_footer;
                                                                                        TextView textView15 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (textView15 != null) {
                                                                                            // The three promo code action views are looked up as
                                                                                            // plain TextViews, so a Button or any other TextView
                                                                                            // subclass under these ids also passes the cast.
                                                                                            id = R.id.promo_code_apply;
                                                                                            TextView textView16 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (textView16 != null) {
                                                                                                id = R.id.promo_code_cancel;
                                                                                                TextView textView17 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (textView17 != null) {
                                                                                                    id = R.id.promo_code_input;
                                                                                                    // The one lookup cast to TextInputEditText; the
                                                                                                    // next, promo_code_input_box, is cast to
                                                                                                    // TextInputLayout.
                                                                                                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                                                                    if (textInputEditText != null) {
                                                                                                        id = R.id.promo_code_input_box;
                                                                                                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (textInputLayout != null) {
                                                                                                            id = R.id.promo_code_remove;
                                                                                                            TextView textView18 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (textView18 != null) {
                                                                                                                id = R.id.promotional_item_name;
                                                                                                                TextView textView19 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (textView19 != null) {
                                                                                                                    id = R.id.promotional_item_summary_view;
                                                                                                                    // Passed to the constructor as linearLayout8, so it
                                                                                                                    // becomes promotionalItemSummaryView.
                                                                                                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (linearLayout7 != null) {
                                                                                                                        id = R.id.redpass_discount_order_summary_layout;
                                                                                                                        // Passed on as linearLayout9, which becomes
                                                                                                                        // redpassDiscountOrderSummaryLayout.
                                                                                                                        LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (linearLayout8 != null) {
                                                                                                                            id = R.id.redpass_discount_order_summary_text;
                                                                                                                            TextView textView20 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (textView20 != null) {
                                                                                                                                id = R.id.subtotal;
                                                                                                                                TextView textView21 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (textView21 != null) {
                                                                                                                                    id = R.id.subtotal_label;
                                                                                                                                    TextView textView22 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    // Reaching this block means all 32 lookups found a
                                                                                                                                    // view, ending with subtotal and subtotal_label.
                                                                                                                                    if (textView22 != null) {
                                                                                                                                        // The root cast happens only here, after all
                                                                                                                                        // children were found, so a root that is not a
                                                                                                                                        // LinearLayout throws ClassCastException at this
                                                                                                                                        // line rather than the NullPointerException below.
                                                                                                                                        return new CartOrderSummaryBinding((LinearLayout) view, textView, textView2, linearLayout, linearLayout2, textView3, textView4, linearLayout3, textView5, textView6, linearLayout4, textView7, textView8, linearLayout5, textView9, textView10, linearLayout6, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textInputEditText, textInputLayout, textView18, textView19, linearLayout7, linearLayout8, textView20, textView21, textView22);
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
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full name in package:type/entry form, so a missing subtotal_label is reported by name
        // rather than as a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the same object that bind received as view. bind takes an already inflated view, so
     * callers inflate the order summary layout themselves before binding.
     */
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
