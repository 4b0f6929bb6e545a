/*
 * Gives typed access to a quotes screen built from three included sub-layouts: a product section,
 * a header and an item list. bind finds each container under the root in that order and wraps it
 * in its own binding before moving to the next. The finished object therefore exposes nested
 * bindings rather than raw views. Both inflate overloads end in bind, and the one-argument form
 * inflates with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class CatalogProductQuotesBinding {
    private final LinearLayout rootView;

    public final CatalogProductQuotesBinding3 productQuotes;

    public final CatalogQuotesBinding quotesHeader;

    public final CatalogProductQuotesBinding2 quotesItems;

    private CatalogProductQuotesBinding(LinearLayout rootView,
            CatalogProductQuotesBinding3 productQuotes, CatalogQuotesBinding quotesHeader,
            CatalogProductQuotesBinding2 quotesItems) {
        this.rootView = rootView;
        this.productQuotes = productQuotes;
        this.quotesHeader = quotesHeader;
        this.quotesItems = quotesItems;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each included container is passed to its own binding's bind as soon as it is found, so that
     * nested binding exists before the next container is looked up. The result is constructed only
     * when all three containers are present.
     */
    public static CatalogProductQuotesBinding bind(View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.activity_catalog_product_quotes;
            View productQuotes = ViewBindings.findChildViewById(rootView, id);
            if (productQuotes != null) {
                CatalogProductQuotesBinding3 binding_productQuotes = CatalogProductQuotesBinding3.bind(productQuotes);
                id = R.id.activity_catalog_product_quotes_header;
                View quotesHeader = ViewBindings.findChildViewById(rootView, id);
                if (quotesHeader != null) {
                    CatalogQuotesBinding binding_quotesHeader = CatalogQuotesBinding.bind(quotesHeader);
                    id = R.id.activity_catalog_product_quotes_items;
                    View quotesItems = ViewBindings.findChildViewById(rootView, id);
                    if (quotesItems != null) {
                        CatalogProductQuotesBinding2 binding_quotesItems = CatalogProductQuotesBinding2.bind(quotesItems);
                        return new CatalogProductQuotesBinding((LinearLayout) rootView, binding_productQuotes, binding_quotesHeader,
                                binding_quotesItems);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CatalogProductQuotesBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied and the view is not
        // attached, so the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    public static CatalogProductQuotesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_catalog_product_quotes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
