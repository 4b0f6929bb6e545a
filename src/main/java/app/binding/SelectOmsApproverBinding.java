/*
 * Inflates activity_select_oms_approver and binds its views under a RelativeLayout root: the
 * RecyclerView with ID select_oms_approvers, a no-results text, a contact-admin text, and two
 * included layouts bound through SearchBarBinding and ToolbarPersistedSearchBinding. Both inflate
 * overloads route through bind, which looks up each ID and throws a NullPointerException naming
 * the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * View binding for the {@code activity_select_oms_approver} layout.
 *
 * <p>Root is {@link RelativeLayout}.
 */
public final class SelectOmsApproverBinding {
    /**
     * Root returned by getRoot; it is the view that bind casts, not a looked-up child.
     */
    private final RelativeLayout rootView;

    public final TextView addCcRecipientsContactAdmin;
    /**
     * Not a raw view: the field holds the SearchBarBinding built from the view with ID
     * search_layout, so its children are reached through that binding.
     */
    public final SearchBarBinding searchLayout;
    public final TextView selectOmsApproverNoResultsFound;
    public final RecyclerView selectOmsApprovers;
    public final ToolbarPersistedSearchBinding toolbar;

    private SelectOmsApproverBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView addCcRecipientsContactAdmin,
            @NonNull SearchBarBinding searchLayout,
            @NonNull TextView selectOmsApproverNoResultsFound,
            @NonNull RecyclerView selectOmsApprovers,
            @NonNull ToolbarPersistedSearchBinding toolbar) {
        this.rootView = rootView;
        this.addCcRecipientsContactAdmin = addCcRecipientsContactAdmin;
        this.searchLayout = searchLayout;
        this.selectOmsApproverNoResultsFound = selectOmsApproverNoResultsFound;
        this.selectOmsApprovers = selectOmsApprovers;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectOmsApproverBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static SelectOmsApproverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root rather than the parent; attaching happens
        // only in the branch below.
        View root = inflater.inflate(R.layout.activity_select_oms_approver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's RelativeLayout root, and lookups search its descendants only.
     */
    @NonNull
    public static SelectOmsApproverBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.add_cc_recipients_contact_admin;
        TextView addCcRecipientsContactAdmin = ViewBindings.findChildViewById(rootView, id);
        if (addCcRecipientsContactAdmin == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.search_layout;
        View searchBarView = ViewBindings.findChildViewById(rootView, id);
        if (searchBarView == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The nested binding is created as soon as its view is found, before the remaining
        // lookups.
        SearchBarBinding searchLayout = SearchBarBinding.bind(searchBarView);
        id = R.id.select_oms_approver_no_results_found;
        TextView selectOmsApproverNoResultsFound = ViewBindings.findChildViewById(rootView, id);
        if (selectOmsApproverNoResultsFound == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.select_oms_approvers;
        RecyclerView selectOmsApprovers = ViewBindings.findChildViewById(rootView, id);
        if (selectOmsApprovers == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            throw missingId(rootView.getResources(), id);
        }
        ToolbarPersistedSearchBinding toolbar = ToolbarPersistedSearchBinding.bind(toolbarView);
        // The root cast to RelativeLayout happens last, after both nested bindings exist.
        return new SelectOmsApproverBinding((RelativeLayout) rootView,
                addCcRecipientsContactAdmin, searchLayout,
                selectOmsApproverNoResultsFound, selectOmsApprovers, toolbar);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // Resolves the ID to its resource name for the exception message.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
