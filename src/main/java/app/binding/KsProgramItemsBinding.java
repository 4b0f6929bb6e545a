/*
 * Builds the program items screen from activity_ks_program_items_v2 and resolves its views: a
 * company list inside a ScrollView, an error text, a RecyclerView, a search field with its
 * container, and two included layouts bound through CompanyRowBinding and
 * ToolbarPersistedSearchBinding. Both inflate overloads end in bind, which performs every lookup
 * and throws a NullPointerException naming the first missing ID. The root must be a LinearLayout
 * for the final cast, and it is exposed through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.EditTextWithClear;

/**
 * View binding for the {@code activity_ks_program_items_v2} layout.
 */
public final class KsProgramItemsBinding {
    /**
     * Root returned by getRoot; bind only casts it and never searches for it.
     */
    private final LinearLayout rootView;

    /** Company container. */
    public final LinearLayout companies;
    /** The nested {@code <include>} bound as a sub-binding. */
    public final CompanyRowBinding companyPlaceholder;
    /** Scroller for the company list. */
    public final ScrollView companyScroller;
    /** Error message text. */
    public final TextView errorMessageDisplay;
    /** List of program items. */
    public final RecyclerView recyclerView;
    /** Search input. */
    public final com.melraren.mobile.android.widget.EditTextWithClear searchEditText;
    /** Search-bar container. */
    public final LinearLayout searchLayout;
    /** Nested toolbar. */
    public final ToolbarPersistedSearchBinding toolbar;

    /**
     * Private, so instances come only from bind after every view and nested binding exists.
     */
    private KsProgramItemsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout companies,
            @NonNull CompanyRowBinding companyPlaceholder,
            @NonNull ScrollView companyScroller,
            @NonNull TextView errorMessageDisplay,
            @NonNull RecyclerView recyclerView,
            @NonNull com.melraren.mobile.android.widget.EditTextWithClear searchEditText,
            @NonNull LinearLayout searchLayout,
            @NonNull ToolbarPersistedSearchBinding toolbar) {
        this.rootView = rootView;
        this.companies = companies;
        this.companyPlaceholder = companyPlaceholder;
        this.companyScroller = companyScroller;
        this.errorMessageDisplay = errorMessageDisplay;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.searchLayout = searchLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root gets no layout params derived
     * from a parent.
     */
    @NonNull
    public static KsProgramItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is used directly in addView.
     */
    @NonNull
    public static KsProgramItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return this layout's root even when a parent is given, so
        // bind receives the right tree; attaching is done explicitly on the next lines.
        View root = inflater.inflate(R.layout.activity_ks_program_items_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KsProgramItemsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.activity_ks_program_items_companies;
        LinearLayout companies = ViewBindings.findChildViewById(rootView, id);
        if (companies == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.activity_ks_program_items_company_placeholder;
        // The include is found as a plain View, and its inner children are resolved by
        // CompanyRowBinding.bind, which runs only after this lookup succeeds.
        View companyPlaceholderView = ViewBindings.findChildViewById(rootView, id);
        if (companyPlaceholderView == null) {
            throw missingId(rootView.getResources(), id);
        }
        CompanyRowBinding companyPlaceholder = CompanyRowBinding.bind(companyPlaceholderView);
        id = R.id.activity_ks_program_items_company_scroller;
        ScrollView companyScroller = ViewBindings.findChildViewById(rootView, id);
        if (companyScroller == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.activity_ks_program_items_error_message_display;
        TextView errorMessageDisplay = ViewBindings.findChildViewById(rootView, id);
        if (errorMessageDisplay == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.activity_ks_program_items_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.ks_programs_search_edit_text;
        // findChildViewById returns a generic type, so if the view with this ID is not an
        // EditTextWithClear, the assignment throws ClassCastException.
        EditTextWithClear searchEditText = ViewBindings.findChildViewById(rootView, id);
        if (searchEditText == null) {
            throw missingId(rootView.getResources(), id);
        }
        // IDs such as search_layout and toolbar are also looked up by other bindings in this
        // package; each lookup is scoped to this root, so only views inside this tree match.
        id = R.id.search_layout;
        LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
        if (searchLayout == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            throw missingId(rootView.getResources(), id);
        }
        ToolbarPersistedSearchBinding toolbar = ToolbarPersistedSearchBinding.bind(toolbarView);
        // Arguments follow constructor order; companies and searchLayout are both LinearLayout, so
        // swapping them would still compile.
        return new KsProgramItemsBinding((LinearLayout) rootView, companies, companyPlaceholder,
                companyScroller, errorMessageDisplay, recyclerView, searchEditText, searchLayout,
                toolbar);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // Resolves the ID to its resource name for the exception message.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
