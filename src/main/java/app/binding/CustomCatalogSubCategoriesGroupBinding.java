/*
 * Holds the tab strip layout, tab host, tab content frame, tab widget and view pager of a catalog
 * sub-categories layout whose root is a LinearLayout. inflate creates the tree and passes its root
 * to bind. bind returns a holder only when all five children are found and throws otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.CustCatgTabHost;
import com.melraren.mobile.android.widget.CustCatgViewPager;

import androidx.viewbinding.ViewBindings;

public final class CustomCatalogSubCategoriesGroupBinding {
    public final LinearLayout ccTabsLayout;
    public final FrameLayout tabContent;
    public final CustCatgTabHost tabHost;
    public final TabWidget tabs;
    public final CustCatgViewPager viewPager;
    private final LinearLayout root;

    private CustomCatalogSubCategoriesGroupBinding(LinearLayout rootView, LinearLayout ccTabsLayout, FrameLayout tabContent, CustCatgTabHost tabHost, TabWidget tabs, CustCatgViewPager viewPager) {
        this.root = rootView;
        this.ccTabsLayout = ccTabsLayout;
        this.tabContent = tabContent;
        this.tabHost = tabHost;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must attach getRoot() itself.
     */
    public static CustomCatalogSubCategoriesGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true; parent must
     * be non-null in that case, or addView fails.
     */
    public static CustomCatalogSubCategoriesGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_l0_custom_catalog_sub_categories_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomCatalogSubCategoriesGroupBinding bind(View rootView) {
        int id = R.id.cc_tabs_layout;
        LinearLayout ccTabsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.cc_tabs_layout);
        if (ccTabsLayout != null) {
            // Three of the lookups use platform ids from android.R rather than the app's R, so the
            // layout must give those views the framework ids tabcontent, tabhost and tabs.
            // getResourceName still resolves these ids for the error message.
            id = android.R.id.tabcontent;
            FrameLayout tabContent = (FrameLayout) ViewBindings.findChildViewById(rootView, android.R.id.tabcontent);
            if (tabContent != null) {
                id = android.R.id.tabhost;
                CustCatgTabHost tabHost = (CustCatgTabHost) ViewBindings.findChildViewById(rootView, android.R.id.tabhost);
                if (tabHost != null) {
                    id = android.R.id.tabs;
                    TabWidget tabs = (TabWidget) ViewBindings.findChildViewById(rootView, android.R.id.tabs);
                    if (tabs != null) {
                        id = R.id.viewpager;
                        CustCatgViewPager viewPager = (CustCatgViewPager) ViewBindings.findChildViewById(rootView, R.id.viewpager);
                        if (viewPager != null) {
                            // All five views were found. rootView is cast to LinearLayout, which
                            // throws ClassCastException for any other root type.
                            return new CustomCatalogSubCategoriesGroupBinding((LinearLayout) rootView, ccTabsLayout, tabContent, tabHost, tabs, viewPager);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
