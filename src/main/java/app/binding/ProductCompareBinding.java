/*
 * Builds a typed holder for the product comparison layout, rooted in a LinearLayout, with scroll
 * containers, a table, a snackbar host and four included sub-layouts. inflate creates the tree and
 * hands its root to bind, which resolves nine required children in a fixed order. Four of them
 * (snackbar, qty header, search, toolbar) are wrapped in their own binding classes. The first
 * three of those are bound as soon as their view is found, before the next lookup. Any missing
 * child stops binding with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.core.widget.NestedScrollView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ProductCompareBinding {
    /**
     * activityProductCompareNestedScrollView and idpScrollView are both NestedScrollViews but come
     * from different ids, each with its own required lookup.
     */
    public final HorizontalScrollView activityProductCompareHorizontalScrollView;
    public final NestedScrollView activityProductCompareNestedScrollView;
    public final TableLayout activityProductCompareTableLayout;
    public final NestedScrollView idpScrollView;
    /**
     * The four binding-typed fields hold nested holders built from child views, not the views
     * themselves. productCompareSnackbar and snackbarLayout come from different ids.
     */
    public final SnackbarBlackBackgroundBinding productCompareSnackbar;
    public final HighlightDiffBinding qtyHeader;
    public final SearchBinding search;
    public final FrameLayout snackbarLayout;
    public final ToolbarPersistedSearchBinding toolbar;
    private final LinearLayout root;

    private ProductCompareBinding(LinearLayout rootView, HorizontalScrollView activityProductCompareHorizontalScrollView, NestedScrollView activityProductCompareNestedScrollView, TableLayout activityProductCompareTableLayout, NestedScrollView idpScrollView, SnackbarBlackBackgroundBinding productCompareSnackbar, HighlightDiffBinding qtyHeader, SearchBinding search, FrameLayout snackbarLayout, ToolbarPersistedSearchBinding toolbar) {
        this.root = rootView;
        this.activityProductCompareHorizontalScrollView = activityProductCompareHorizontalScrollView;
        this.activityProductCompareNestedScrollView = activityProductCompareNestedScrollView;
        this.activityProductCompareTableLayout = activityProductCompareTableLayout;
        this.idpScrollView = idpScrollView;
        this.productCompareSnackbar = productCompareSnackbar;
        this.qtyHeader = qtyHeader;
        this.search = search;
        this.snackbarLayout = snackbarLayout;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Shortcut with no parent: nothing is attached, and the root gets no LayoutParams from a
     * parent.
     */
    public static ProductCompareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches. The root is added by addView only when attachToParent is true,
     * which needs a non-null parent.
     */
    public static ProductCompareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_product_compare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductCompareBinding bind(View rootView) {
        // Nine lookups follow, and each sets id first. For example, if the table layout is
        // missing, id is activity_product_compare_table_layout when the nested ifs fall through to
        // the throw.
        int id = R.id.activity_product_compare_horizontal_scroll_view;
        HorizontalScrollView activityProductCompareHorizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.activity_product_compare_horizontal_scroll_view);
        if (activityProductCompareHorizontalScrollView != null) {
            id = R.id.activity_product_compare_nested_scroll_view;
            NestedScrollView activityProductCompareNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.activity_product_compare_nested_scroll_view);
            if (activityProductCompareNestedScrollView != null) {
                id = R.id.activity_product_compare_table_layout;
                TableLayout activityProductCompareTableLayout = (TableLayout) ViewBindings.findChildViewById(rootView, R.id.activity_product_compare_table_layout);
                if (activityProductCompareTableLayout != null) {
                    id = R.id.idp_scroll_view;
                    NestedScrollView idpScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.idp_scroll_view);
                    if (idpScrollView != null) {
                        id = R.id.product_compare_snackbar;
                        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.product_compare_snackbar);
                        if (findChildViewById != null) {
                            // Nested binds run inside the chain as each view is found. So
                            // SnackbarBlackBackgroundBinding.bind has already run by the time a
                            // later lookup such as qty_header can fail. If a nested bind throws,
                            // its exception propagates out of this method in place of the one at
                            // the end.
                            SnackbarBlackBackgroundBinding bind = SnackbarBlackBackgroundBinding.bind(findChildViewById);
                            id = R.id.qty_header;
                            View findChildViewById2 = ViewBindings.findChildViewById(rootView, R.id.qty_header);
                            if (findChildViewById2 != null) {
                                // qty_header is bound as a HighlightDiffBinding and search as a
                                // SearchBinding, each right after its own lookup succeeds.
                                HighlightDiffBinding bind2 = HighlightDiffBinding.bind(findChildViewById2);
                                id = R.id.search;
                                View findChildViewById3 = ViewBindings.findChildViewById(rootView, R.id.search);
                                if (findChildViewById3 != null) {
                                    SearchBinding bind3 = SearchBinding.bind(findChildViewById3);
                                    id = R.id.snackbar_layout;
                                    FrameLayout snackbarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.snackbar_layout);
                                    if (snackbarLayout != null) {
                                        id = R.id.toolbar;
                                        View findChildViewById4 = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                        if (findChildViewById4 != null) {
                                            // The toolbar is the last lookup, and its binding is
                                            // built inline in the constructor call. rootView must
                                            // be a LinearLayout, or the cast throws
                                            // ClassCastException.
                                            return new ProductCompareBinding((LinearLayout) rootView, activityProductCompareHorizontalScrollView, activityProductCompareNestedScrollView, activityProductCompareTableLayout, idpScrollView, bind, bind2, bind3, snackbarLayout, ToolbarPersistedSearchBinding.bind(findChildViewById4));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the nine failed checks. getResourceName turns whichever id was
        // current into a full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
