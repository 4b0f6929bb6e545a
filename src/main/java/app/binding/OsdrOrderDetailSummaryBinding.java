package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding class holding the order detail summary views.
 *
 * <p>This binding can be used to find its views by ID and modify its views.</p>
 */
public final class OsdrOrderDetailSummaryBinding
{
    /**
     * The view passed to bind, cast to LinearLayout once all fifteen child lookups succeed.
     */
    private final LinearLayout root;

    /**
     * Corresponds to view with ID: 'osdr_oorder_detail_summary_non_ltl_shipping_view'
     */
    @NonNull
    public final LinearLayout nonLtlShippingView;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_non_ltl_shipping'
     */
    @NonNull
    public final TextView nonLtlShipping;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_non_ltl_shipping_label'
     */
    @NonNull
    public final TextView nonLtlShippingLabel;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_shipping'
     */
    @NonNull
    public final TextView freightText;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_shipping_label'
     */
    @NonNull
    public final TextView shippingLabel;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_subtotal'
     */
    @NonNull
    public final TextView subtotalText;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_subtotal_label'
     */
    @NonNull
    public final TextView subtotalLabel;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_subtotal_layout'
     */
    @NonNull
    public final LinearLayout subtotalRow;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_summary_shipping_view'
     */
    @NonNull
    public final LinearLayout shippingRow;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_tax'
     */
    @NonNull
    public final TextView taxText;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_tax_label'
     */
    @NonNull
    public final TextView taxLabel;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_tax_layout'
     */
    @NonNull
    public final LinearLayout taxRow;

    @NonNull
    public final LinearLayout discountRow;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_total'
     */
    @NonNull
    public final TextView totalText;

    /**
     * Corresponds to view with ID: 'osdr_order_detail_total_label'
     */
    @NonNull
    public final TextView totalLabel;

    /**
     * The parameter order matches the field order and the lookup order in bind. Neighbouring
     * parameters share types, such as the five TextViews from nonLtlShipping to subtotalLabel. A
     * swapped argument still compiles and silently binds the wrong view, so keep all three orders
     * aligned when adding a view.
     */
    private OsdrOrderDetailSummaryBinding(@NonNull final LinearLayout root,
            @NonNull final LinearLayout nonLtlShippingView, @NonNull final TextView nonLtlShipping,
            @NonNull final TextView nonLtlShippingLabel, @NonNull final TextView freightText,
            @NonNull final TextView shippingLabel, @NonNull final TextView subtotalText,
            @NonNull final TextView subtotalLabel, @NonNull final LinearLayout subtotalRow,
            @NonNull final LinearLayout shippingRow, @NonNull final TextView taxText,
            @NonNull final TextView taxLabel, @NonNull final LinearLayout taxRow,
            @NonNull final TextView totalText, @NonNull final TextView totalLabel,
            @NonNull final LinearLayout discountRow)
    {
        this.root = root;
        this.nonLtlShippingView = nonLtlShippingView;
        this.nonLtlShipping = nonLtlShipping;
        this.nonLtlShippingLabel = nonLtlShippingLabel;
        this.freightText = freightText;
        this.shippingLabel = shippingLabel;
        this.subtotalText = subtotalText;
        this.subtotalLabel = subtotalLabel;
        this.subtotalRow = subtotalRow;
        this.shippingRow = shippingRow;
        this.taxText = taxText;
        this.taxLabel = taxLabel;
        this.taxRow = taxRow;
        this.discountRow = discountRow;
        this.totalText = totalText;
        this.totalLabel = totalLabel;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of this binding's layout
     * @return the new instance of this binding
     */
    @NonNull
    public static OsdrOrderDetailSummaryBinding bind(@NonNull final View view)
    {
        // Fifteen lookups run as a fixed chain, and each is reached only if every earlier result
        // was non-null. id is reassigned before each step, so the final throw names the first
        // missing view in this order. For example, if both tax and total are absent, the message
        // names osdr_order_detail_tax and total is never looked up. This constant is used exactly
        // as spelled and must match the ID declared in the layout.
        int id = R.id.osdr_oorder_detail_summary_non_ltl_shipping_view;
        final LinearLayout nonLtlShippingView = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (nonLtlShippingView != null)
        {
            id = R.id.osdr_order_detail_non_ltl_shipping;
            final TextView nonLtlShipping = (TextView) ViewBindings.findChildViewById(view, id);
            if (nonLtlShipping != null)
            {
                id = R.id.osdr_order_detail_non_ltl_shipping_label;
                final TextView nonLtlShippingLabel = (TextView) ViewBindings.findChildViewById(view, id);
                if (nonLtlShippingLabel != null)
                {
                    id = R.id.osdr_order_detail_shipping;
                    final TextView freightText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (freightText != null)
                    {
                        id = R.id.osdr_order_detail_shipping_label;
                        final TextView shippingLabel = (TextView) ViewBindings.findChildViewById(view, id);
                        if (shippingLabel != null)
                        {
                            id = R.id.osdr_order_detail_subtotal;
                            final TextView subtotalText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (subtotalText != null)
                            {
                                id = R.id.osdr_order_detail_subtotal_label;
                                final TextView subtotalLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtotalLabel != null)
                                {
                                    id = R.id.osdr_order_detail_subtotal_layout;
                                    // Container results are cast to LinearLayout. A non-null view
                                    // of another type under this ID throws ClassCastException, not
                                    // the missing-view exception.
                                    final LinearLayout subtotalRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (subtotalRow != null)
                                    {
                                        id = R.id.osdr_order_detail_summary_shipping_view;
                                        final LinearLayout shippingRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (shippingRow != null)
                                        {
                                            id = R.id.osdr_order_detail_tax;
                                            final TextView taxText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (taxText != null)
                                            {
                                                id = R.id.osdr_order_detail_tax_label;
                                                final TextView taxLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (taxLabel != null)
                                                {
                                                    id = R.id.osdr_order_detail_tax_layout;
                                                    final LinearLayout taxRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (taxRow != null)
                                                    {
                                                        id = R.id.osdr_order_detail_total;
                                                        final TextView totalText = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (totalText != null)
                                                        {
                                                            id = R.id.osdr_order_detail_total_label;
                                                            final TextView totalLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (totalLabel != null)
                                                            {
                                                                // Reached only after all fifteen results were
                                                                // non-null. The root cast happens only here, so a
                                                                // wrong root type is reported after every lookup has
                                                                // succeeded.
                                                                id = R.id.osdr_order_detail_discount_layout;
                                                                final LinearLayout discountRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (discountRow != null)
                                                                {
                                                                return new OsdrOrderDetailSummaryBinding((LinearLayout) view, nonLtlShippingView,
                                                                        nonLtlShipping, nonLtlShippingLabel, freightText, shippingLabel, subtotalText,
                                                                        subtotalLabel, subtotalRow, shippingRow, taxText, taxLabel, taxRow,
                                                                        totalText, totalLabel, discountRow);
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
        // Reached from any failed check in the chain. id still holds the ID whose result was null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
