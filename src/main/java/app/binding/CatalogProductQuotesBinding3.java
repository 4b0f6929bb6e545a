/*
 * Finds the empty-state container and the quotes RecyclerView inside a catalog product quotes
 * layout whose root is a LinearLayout, and exposes that root through getRoot. bind is the only
 * factory, so the caller supplies a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * View binding for the catalog product quotes screen.
 *
 * <p>Root is {@link LinearLayout}.
 */
public final class CatalogProductQuotesBinding3 {
    private final LinearLayout rootView;

    public final LinearLayout noQuotesView;
    public final RecyclerView quotesRecyclerView;

    private CatalogProductQuotesBinding3(@NonNull LinearLayout rootView,
            @NonNull LinearLayout noQuotesView,
            @NonNull RecyclerView quotesRecyclerView) {
        this.rootView = rootView;
        this.noQuotesView = noQuotesView;
        this.quotesRecyclerView = quotesRecyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both lookups are required; a missing ID throws a NullPointerException naming it before any
     * instance exists.
     */
    @NonNull
    public static CatalogProductQuotesBinding3 bind(@NonNull View rootView) {
        int id;
        id = R.id.activity_catalog_product_quotes_no_quotes_view;
        LinearLayout noQuotesView = ViewBindings.findChildViewById(rootView, id);
        if (noQuotesView == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.activity_catalog_product_quotes_recycler_view;
        RecyclerView quotesRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (quotesRecyclerView == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The cast assumes the root is a LinearLayout; this code sets no visibility, so choosing
        // which of the two views shows is up to the caller.
        return new CatalogProductQuotesBinding3((LinearLayout) rootView, noQuotesView, quotesRecyclerView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // The resource name, not the raw integer, goes into the message.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
