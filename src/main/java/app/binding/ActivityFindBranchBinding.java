/*
 * Turns the root of the branch-finder layout into one object holding fifteen of its descendant
 * views. Thirteen are plain widgets, and two, the branch details block and the search bar, are
 * wrapped by their own binding classes. Both inflate methods build the tree from
 * R.layout.activity_find_branch and end in bind, which looks each ID up in a fixed order. The
 * first missing ID stops the chain with a NullPointerException naming that ID, so an instance
 * exists only when every view was found. All fields are final and set once in the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melraren.mobile.android.R;

/**
 * A view binding class for the layout: 'activity_find_branch.xml'
 *
 * <p>This binding can be used to inflate views, find its views by ID,
 * and modify its views.</p>
 */
public final class ActivityFindBranchBinding
{
    /**
     * The view given to bind, kept as a FrameLayout; getRoot hands it back, and it is the view
     * under which every other field was searched.
     */
    private final FrameLayout root;

    /**
     * Corresponds to view with ID: 'branch_details_data_view'
     */
    @NonNull
    public final BranchDetailsBinding branchDetailsDataView;

    /**
     * Corresponds to view with ID: 'branch_details_view'
     */
    @NonNull
    public final RelativeLayout branchDetailsView;

    /**
     * Corresponds to view with ID: 'branch_pager'
     */
    @NonNull
    public final ViewPager branchPager;

    /**
     * Corresponds to view with ID: 'branches_count'
     */
    @NonNull
    public final TextView branchesCount;

    /**
     * Corresponds to view with ID: 'branches_list_view'
     */
    @NonNull
    public final ListView branchesListView;

    /**
     * Corresponds to view with ID: 'branches_recycler_view'
     */
    @NonNull
    public final RecyclerView branchesRecyclerView;

    /**
     * Corresponds to view with ID: 'current_location_button'
     */
    @NonNull
    public final ImageButton currentLocationButton;

    /**
     * Corresponds to view with ID: 'find_branch_list_button'
     */
    @NonNull
    public final TextView findBranchListButton;

    /**
     * Corresponds to view with ID: 'find_branch_map_button'
     */
    @NonNull
    public final TextView findBranchMapButton;

    /**
     * Corresponds to view with ID: 'header_view'
     */
    @NonNull
    public final LinearLayout headerView;

    /**
     * Corresponds to view with ID: 'main_view'
     */
    @NonNull
    public final RelativeLayout mainView;

    /**
     * Corresponds to view with ID: 'map_details_fragment_container'
     */
    @NonNull
    public final FrameLayout mapDetailsFragmentContainer;

    /**
     * Corresponds to view with ID: 'map_fragment_container'
     */
    @NonNull
    public final FrameLayout mapFragmentContainer;

    /**
     * Corresponds to view with ID: 'no_location_available_text_view'
     */
    @NonNull
    public final TextView noLocationAvailableTextView;

    /**
     * Corresponds to view with ID: 'search_layout'
     */
    @NonNull
    public final SearchBarBinding searchLayout;

    /**
     * Private, so instances come only from bind, which calls it after all fifteen lookups
     * succeeded; several parameters share a type, so the argument order in that call must match
     * this list exactly or views would land in the wrong fields while still compiling.
     */
    private ActivityFindBranchBinding(@NonNull final FrameLayout root,
            @NonNull final BranchDetailsBinding branchDetailsDataView,
            @NonNull final RelativeLayout branchDetailsView, @NonNull final ViewPager branchPager,
            @NonNull final TextView branchesCount, @NonNull final ListView branchesListView,
            @NonNull final RecyclerView branchesRecyclerView,
            @NonNull final ImageButton currentLocationButton,
            @NonNull final TextView findBranchListButton,
            @NonNull final TextView findBranchMapButton, @NonNull final LinearLayout headerView,
            @NonNull final RelativeLayout mainView,
            @NonNull final FrameLayout mapDetailsFragmentContainer,
            @NonNull final FrameLayout mapFragmentContainer,
            @NonNull final TextView noLocationAvailableTextView,
            @NonNull final SearchBarBinding searchLayout)
    {
        // Each field is stored once here and never reassigned, so the binding keeps pointing at
        // the same view objects for its whole life.
        this.root = root;
        this.branchDetailsDataView = branchDetailsDataView;
        this.branchDetailsView = branchDetailsView;
        this.branchPager = branchPager;
        this.branchesCount = branchesCount;
        this.branchesListView = branchesListView;
        this.branchesRecyclerView = branchesRecyclerView;
        this.currentLocationButton = currentLocationButton;
        this.findBranchListButton = findBranchListButton;
        this.findBranchMapButton = findBranchMapButton;
        this.headerView = headerView;
        this.mainView = mainView;
        this.mapDetailsFragmentContainer = mapDetailsFragmentContainer;
        this.mapFragmentContainer = mapFragmentContainer;
        this.noLocationAvailableTextView = noLocationAvailableTextView;
        this.searchLayout = searchLayout;
    }

    /**
     * Returns the same FrameLayout on every call; for a binding made by inflate this is the view
     * created from R.layout.activity_find_branch.
     */
    @NonNull
    public FrameLayout getRoot()
    {
        return root;
    }

    /**
     * Creates a new instance of this binding from ID lookup, or throws on failure.
     *
     * @param view the root view of the 'activity_find_branch.xml'
     * @return the new instance of this binding
     */
    @NonNull
    public static ActivityFindBranchBinding bind(@NonNull final View view)
    {
        // id always holds the ID of the lookup in progress, and the error message is built from
        // it, so it must be reassigned before each findChildViewById call or a failure would name
        // the wrong view.
        int id = R.id.branch_details_data_view;
        final BranchDetailsBinding branchDetailsDataView;
        // findChildViewById searches the descendants of view for the ID and returns null when none
        // matches; the root view itself is not tested against the ID.
        final View branchDetailsDataViewId = ViewBindings.findChildViewById(view, id);
        if (branchDetailsDataViewId != null)
        {
            // The found view is handed to BranchDetailsBinding.bind, which builds the nested
            // binding exposed as branchDetailsDataView; anything that call throws propagates out
            // of this method unchanged.
            branchDetailsDataView = BranchDetailsBinding.bind(branchDetailsDataViewId);
        }
        else
        {
            // Unlike the later lookups, this one throws on its own branch; the message format is
            // the same as the shared throw at the end of the method.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // From here each lookup sits inside the previous one's non-null branch, so a later view is
        // searched only if every earlier one was found.
        id = R.id.branch_details_view;
        // The cast is not checked at the lookup: if a view with this ID exists but is not a
        // RelativeLayout, a ClassCastException is thrown instead of the NullPointerException used
        // for missing views.
        final RelativeLayout branchDetailsView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (branchDetailsView != null)
        {
            id = R.id.branch_pager;
            final ViewPager branchPager = (ViewPager) ViewBindings.findChildViewById(view, id);
            if (branchPager != null)
            {
                id = R.id.branches_count;
                final TextView branchesCount = (TextView) ViewBindings.findChildViewById(view, id);
                if (branchesCount != null)
                {
                    id = R.id.branches_list_view;
                    final ListView branchesListView = (ListView) ViewBindings.findChildViewById(view, id);
                    if (branchesListView != null)
                    {
                        id = R.id.branches_recycler_view;
                        final RecyclerView branchesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (branchesRecyclerView != null)
                        {
                            id = R.id.current_location_button;
                            final ImageButton currentLocationButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                            if (currentLocationButton != null)
                            {
                                id = R.id.find_branch_list_button;
                                final TextView findBranchListButton = (TextView) ViewBindings.findChildViewById(view, id);
                                if (findBranchListButton != null)
                                {
                                    id = R.id.find_branch_map_button;
                                    final TextView findBranchMapButton = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (findBranchMapButton != null)
                                    {
                                        id = R.id.header_view;
                                        final LinearLayout headerView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (headerView != null)
                                        {
                                            id = R.id.main_view;
                                            final RelativeLayout mainView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (mainView != null)
                                            {
                                                id = R.id.map_details_fragment_container;
                                                final FrameLayout mapDetailsFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(
                                                        view, id);
                                                if (mapDetailsFragmentContainer != null)
                                                {
                                                    id = R.id.map_fragment_container;
                                                    final FrameLayout mapFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(
                                                            view, id);
                                                    if (mapFragmentContainer != null)
                                                    {
                                                        id = R.id.no_location_available_text_view;
                                                        final TextView noLocationAvailableTextView = (TextView) ViewBindings.findChildViewById(
                                                                view, id);
                                                        if (noLocationAvailableTextView != null)
                                                        {
                                                            // search_layout is the last lookup; like
                                                            // branch_details_data_view, its match is taken as a
                                                            // plain View and then wrapped by its own binding
                                                            // class.
                                                            id = R.id.search_layout;
                                                            final View searchLayoutId = ViewBindings.findChildViewById(view,
                                                                    id);
                                                            if (searchLayoutId != null)
                                                            {
                                                                final SearchBarBinding searchLayout = SearchBarBinding.bind(
                                                                        searchLayoutId);
                                                                // Reached only when all fifteen results are
                                                                // non-null. The root is cast to FrameLayout only
                                                                // here, so a root of another type fails with
                                                                // ClassCastException after every child lookup has
                                                                // already succeeded.
                                                                return new ActivityFindBranchBinding((FrameLayout) view,
                                                                        branchDetailsDataView, branchDetailsView, branchPager,
                                                                        branchesCount, branchesListView, branchesRecyclerView,
                                                                        currentLocationButton, findBranchListButton,
                                                                        findBranchMapButton, headerView, mainView,
                                                                        mapDetailsFragmentContainer, mapFragmentContainer,
                                                                        noLocationAvailableTextView, searchLayout);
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
        // Any null in the chain falls through to here with id still set to the failed lookup.
        // Example: if header_view is missing, ten IDs were tried, id is R.id.header_view, the
        // message is the fixed prefix joined to that ID's resource name, and the five later IDs
        // are never searched.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates a new instance of this binding from a layout resource.
     *
     * @param layoutInflater the LayoutInflater with which to inflate
     * @return the new instance of this binding
     */
    @NonNull
    public static ActivityFindBranchBinding inflate(@NonNull final LayoutInflater layoutInflater)
    {
        // Passes no parent and no attachment, so the inflater has no parent from which to create
        // layout params for the root view.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new instance of this binding from a layout resource.
     *
     * @param layoutInflater the LayoutInflater with which to inflate
     * @param parent         the root View's parent
     * @param shouldAttach   whether to attach the new child layout to the parent
     * @return the new instance of this binding
     */
    @NonNull
    public static ActivityFindBranchBinding inflate(@NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent, final boolean shouldAttach)
    {
        // attachToRoot is always false here, and parent, when given, only lets the inflater create
        // layout params for the root. Attaching is done separately below, so bind always receives
        // the layout's own root rather than the parent that inflate would return when attaching.
        final View root = layoutInflater.inflate(R.layout.activity_find_branch, parent, false);
        // When shouldAttach is true the caller must pass a non-null parent, since addView is
        // called on it directly.
        if (shouldAttach)
        {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing ID throws even though the root may
        // already have been added to parent.
        return bind(root);
    }
}
