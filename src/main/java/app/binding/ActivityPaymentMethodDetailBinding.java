/*
 * Looks up each child view of the payment method detail layout by ID once and keeps the results in
 * final fields, so an activity can reach them without searching again. The inflate overloads build
 * the view tree from the layout resource and pass it to bind, which is the single place where IDs
 * are resolved. bind also hands two included sub-layouts to PaymentMethodDetailBinding and
 * ToolbarPersistedSearchBinding. Every lookup is checked, and an absent ID makes bind throw a
 * NullPointerException naming the resource, so a layout edit that drops or renames a view fails
 * when the screen binds, not later at first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;

/**
 * View binding for the {@code activity_payment_method_detail} layout.
 *
 * <p>Root {@link #getRoot()} is a {@code LinearLayout}; {@link #contentLayout} is the
 * same root view.
 */
public final class ActivityPaymentMethodDetailBinding {
    /**
     * Root of the inflated tree, exposed only through getRoot; bind stores the same object in
     * contentLayout.
     */
    private final LinearLayout rootView;

    public final TextView billingAddressLabel;
    public final TextView creditCardExpiring;
    public final TextView paymentDetailCityStateZip;
    public final TextView paymentDetailAddress;
    public final TextView paymentDetailAddtlAddress;
    public final TextView paymentDetailAddtlCompanyName;
    public final TextView paymentDetailCardExpr;
    public final TextView paymentDetailCardExprLabel;
    public final TextView paymentDetailCardName;
    public final TextView paymentDetailCardNameLabel;
    public final TextView paymentDetailCardNickname;
    public final TextView paymentDetailCardNicknameLabel;
    public final TextView paymentDetailCardNum;
    public final TextView paymentDetailCardNumLabel;
    public final ImageView paymentDetailCardThumbnail;
    public final TextView paymentDetailCompanyName;
    /**
     * Not looked up by ID: bind casts the root view itself into this field, so it is always the
     * same object as rootView, and changing the root's type in the layout breaks that cast.
     */
    public final LinearLayout contentLayout;
    public final TextView paymentDetailCountry;
    /**
     * Binding for an included sub-layout rather than a plain view; the children of the include are
     * resolved by PaymentMethodDetailBinding.bind.
     */
    public final PaymentMethodDetailBinding paymentDetailHeader;
    public final ScrollView paymentDetailView;
    public final LinearLayout setAsDefaultLayout;
    public final SwitchMaterial setAsDefaultToggle;
    /**
     * Binding for the included toolbar layout, built by ToolbarPersistedSearchBinding.bind from
     * the view whose ID is toolbar.
     */
    public final ToolbarPersistedSearchBinding toolbar;

    /**
     * Private so that instances come only from bind, which has already found and null-checked
     * every argument; arguments are matched by position, so their order here must match the call
     * at the end of bind.
     */
    private ActivityPaymentMethodDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView billingAddressLabel,
            @NonNull TextView creditCardExpiring,
            @NonNull TextView paymentDetailCityStateZip,
            @NonNull TextView paymentDetailAddress,
            @NonNull TextView paymentDetailAddtlAddress,
            @NonNull TextView paymentDetailAddtlCompanyName,
            @NonNull TextView paymentDetailCardExpr,
            @NonNull TextView paymentDetailCardExprLabel,
            @NonNull TextView paymentDetailCardName,
            @NonNull TextView paymentDetailCardNameLabel,
            @NonNull TextView paymentDetailCardNickname,
            @NonNull TextView paymentDetailCardNicknameLabel,
            @NonNull TextView paymentDetailCardNum,
            @NonNull TextView paymentDetailCardNumLabel,
            @NonNull ImageView paymentDetailCardThumbnail,
            @NonNull TextView paymentDetailCompanyName,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView paymentDetailCountry,
            @NonNull PaymentMethodDetailBinding paymentDetailHeader,
            @NonNull ScrollView paymentDetailView,
            @NonNull LinearLayout setAsDefaultLayout,
            @NonNull SwitchMaterial setAsDefaultToggle,
            @NonNull ToolbarPersistedSearchBinding toolbar) {
        this.rootView = rootView;
        this.billingAddressLabel = billingAddressLabel;
        this.creditCardExpiring = creditCardExpiring;
        this.paymentDetailCityStateZip = paymentDetailCityStateZip;
        this.paymentDetailAddress = paymentDetailAddress;
        this.paymentDetailAddtlAddress = paymentDetailAddtlAddress;
        this.paymentDetailAddtlCompanyName = paymentDetailAddtlCompanyName;
        this.paymentDetailCardExpr = paymentDetailCardExpr;
        this.paymentDetailCardExprLabel = paymentDetailCardExprLabel;
        this.paymentDetailCardName = paymentDetailCardName;
        this.paymentDetailCardNameLabel = paymentDetailCardNameLabel;
        this.paymentDetailCardNickname = paymentDetailCardNickname;
        this.paymentDetailCardNicknameLabel = paymentDetailCardNicknameLabel;
        this.paymentDetailCardNum = paymentDetailCardNum;
        this.paymentDetailCardNumLabel = paymentDetailCardNumLabel;
        this.paymentDetailCardThumbnail = paymentDetailCardThumbnail;
        this.paymentDetailCompanyName = paymentDetailCompanyName;
        this.contentLayout = contentLayout;
        this.paymentDetailCountry = paymentDetailCountry;
        this.paymentDetailHeader = paymentDetailHeader;
        this.paymentDetailView = paymentDetailView;
        this.setAsDefaultLayout = setAsDefaultLayout;
        this.setAsDefaultToggle = setAsDefaultToggle;
        this.toolbar = toolbar;
    }

    /**
     * Returns the view to place on screen, the same object held in contentLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching, so the inflated root gets no layout params
     * derived from a parent.
     */
    @NonNull
    public static ActivityPaymentMethodDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When attachToParent is true, parent must be non-null
     * because it is used directly in addView, and a null parent then ends in a
     * NullPointerException.
     */
    @NonNull
    public static ActivityPaymentMethodDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but false
        // stops the inflater from attaching; inflate therefore returns the layout's own root
        // rather than the parent, and attaching happens only in the branch below.
        View root = inflater.inflate(R.layout.activity_payment_method_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the freshly inflated root means every ID check runs against this layout's own
        // tree.
        return bind(root);
    }

    /**
     * Resolves every required view under rootView in a fixed order and throws on the first ID that
     * cannot be found. rootView must be this layout's LinearLayout root, or the casts below fail
     * with ClassCastException.
     */
    @NonNull
    public static ActivityPaymentMethodDetailBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup, so the throw in each branch reports the ID that
        // was being searched when it failed.
        int id;
        id = R.id.billing_addr_lbl;
        // findChildViewById searches the descendants of rootView but not rootView itself, and it
        // returns null when nothing matches.
        TextView billingAddressLabel = ViewBindings.findChildViewById(rootView, id);
        if (billingAddressLabel == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.credit_card_is_about_to_expire;
        TextView creditCardExpiring = ViewBindings.findChildViewById(rootView, id);
        if (creditCardExpiring == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_city_state_zip;
        TextView paymentDetailCityStateZip = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCityStateZip == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_address;
        TextView paymentDetailAddress = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailAddress == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_addtl_address;
        TextView paymentDetailAddtlAddress = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailAddtlAddress == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_addtl_company_name;
        TextView paymentDetailAddtlCompanyName = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailAddtlCompanyName == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_expr;
        TextView paymentDetailCardExpr = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardExpr == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_expr_lbl;
        TextView paymentDetailCardExprLabel = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardExprLabel == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_name;
        TextView paymentDetailCardName = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardName == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_name_lbl;
        TextView paymentDetailCardNameLabel = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardNameLabel == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_nickname;
        TextView paymentDetailCardNickname = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardNickname == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_nickname_lbl;
        TextView paymentDetailCardNicknameLabel = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardNicknameLabel == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_num;
        TextView paymentDetailCardNum = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardNum == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_num_lbl;
        TextView paymentDetailCardNumLabel = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardNumLabel == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_card_thumbnail;
        ImageView paymentDetailCardThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCardThumbnail == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_company_name;
        TextView paymentDetailCompanyName = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCompanyName == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The root is taken directly because the child search never matches the root view itself;
        // this cast and the one in the return both assume the layout root is a LinearLayout.
        LinearLayout contentLayout = (LinearLayout) rootView;
        id = R.id.payment_method_detail_country;
        TextView paymentDetailCountry = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailCountry == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.payment_method_detail_header;
        // Found as a plain View and then passed to PaymentMethodDetailBinding.bind, which resolves
        // the children of the included layout.
        View paymentDetailHeaderView = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailHeaderView == null) {
            throw missingId(rootView.getResources(), id);
        }
        PaymentMethodDetailBinding paymentDetailHeader = PaymentMethodDetailBinding.bind(paymentDetailHeaderView);
        id = R.id.payment_method_detail_view;
        ScrollView paymentDetailView = ViewBindings.findChildViewById(rootView, id);
        if (paymentDetailView == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.set_as_default_payment_method_layout;
        LinearLayout setAsDefaultLayout = ViewBindings.findChildViewById(rootView, id);
        if (setAsDefaultLayout == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.set_as_default_payment_method_toggle;
        SwitchMaterial setAsDefaultToggle = ViewBindings.findChildViewById(rootView, id);
        if (setAsDefaultToggle == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.toolbar;
        // The toolbar include is handled the same way as the header: located as a View here, then
        // wrapped in its own binding.
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            throw missingId(rootView.getResources(), id);
        }
        ToolbarPersistedSearchBinding toolbar = ToolbarPersistedSearchBinding.bind(toolbarView);
        // Arguments are positional and most of them are TextViews, so an out-of-order argument
        // would still compile and wire the wrong view; the root appears twice, as rootView and as
        // contentLayout.
        return new ActivityPaymentMethodDetailBinding((LinearLayout) rootView, billingAddressLabel,
                creditCardExpiring, paymentDetailCityStateZip, paymentDetailAddress,
                paymentDetailAddtlAddress, paymentDetailAddtlCompanyName, paymentDetailCardExpr,
                paymentDetailCardExprLabel, paymentDetailCardName, paymentDetailCardNameLabel,
                paymentDetailCardNickname, paymentDetailCardNicknameLabel, paymentDetailCardNum,
                paymentDetailCardNumLabel, paymentDetailCardThumbnail, paymentDetailCompanyName,
                contentLayout, paymentDetailCountry, paymentDetailHeader, paymentDetailView,
                setAsDefaultLayout, setAsDefaultToggle, toolbar);
    }

    /**
     * Builds the exception for a missing view but does not throw it; each caller writes throw, so
     * the compiler sees every failing branch end.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // getResourceName turns the integer ID into its full package:type/entry name for a
        // readable message; an ID these resources do not know makes it throw
        // Resources.NotFoundException instead.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
