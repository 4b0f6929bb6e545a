/*
 * Binds the last-updated-lists section of the home screen: a DotProgressBar, a RelativeLayout, a
 * RecyclerView, two title TextViews and a view-all TextView, all under a LinearLayout root that
 * getRoot returns. bind resolves each ID in order and throws a NullPointerException naming the
 * first one missing. There is no inflate method, so the section is bound from a view inflated
 * elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

/**
 * View binding for the home screen's last updated lists section.
 *
 * <p>Root is {@link LinearLayout}.
 */
public final class HomeLastUpdatedListsBinding {
    private final LinearLayout rootView;

    public final DotProgressBar listDotProgressBar;
    /**
     * The field progressBar holds the RelativeLayout with ID home_last_updated_list_progress_bar,
     * not a progress widget; the DotProgressBar itself is in listDotProgressBar.
     */
    public final RelativeLayout progressBar;
    public final RecyclerView listsRecyclerView;
    /**
     * Named homeLastUpdatedListsTitleText here, while the constructor parameter and the local in
     * bind are called listsTitleText.
     */
    public final TextView homeLastUpdatedListsTitleText;
    public final TextView listsTitleTextJavaActivity;
    public final TextView listsViewAll;

    private HomeLastUpdatedListsBinding(@NonNull LinearLayout rootView,
            @NonNull DotProgressBar listDotProgressBar,
            @NonNull RelativeLayout progressBar,
            @NonNull RecyclerView listsRecyclerView,
            @NonNull TextView listsTitleText,
            @NonNull TextView listsTitleTextJavaActivity,
            @NonNull TextView listsViewAll) {
        this.rootView = rootView;
        this.listDotProgressBar = listDotProgressBar;
        this.progressBar = progressBar;
        this.listsRecyclerView = listsRecyclerView;
        this.homeLastUpdatedListsTitleText = listsTitleText;
        this.listsTitleTextJavaActivity = listsTitleTextJavaActivity;
        this.listsViewAll = listsViewAll;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the section's LinearLayout root; lookups search its descendants only.
     */
    @NonNull
    public static HomeLastUpdatedListsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.home_last_updated_list_dot_progress_bar;
        DotProgressBar listDotProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (listDotProgressBar == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.home_last_updated_list_progress_bar;
        RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.home_last_updated_lists_recycler_view;
        RecyclerView listsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (listsRecyclerView == null) {
            throw missingId(rootView.getResources(), id);
        }
        // Two distinct title IDs are both required, the second ending in _java_activity, and the
        // absence of either makes bind throw.
        id = R.id.home_last_updated_lists_title_text;
        TextView listsTitleText = ViewBindings.findChildViewById(rootView, id);
        if (listsTitleText == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.home_last_updated_lists_title_text_java_activity;
        TextView listsTitleTextJavaActivity = ViewBindings.findChildViewById(rootView, id);
        if (listsTitleTextJavaActivity == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.home_last_updated_lists_view_all;
        TextView listsViewAll = ViewBindings.findChildViewById(rootView, id);
        if (listsViewAll == null) {
            throw missingId(rootView.getResources(), id);
        }
        // Arguments follow constructor order; the two title TextViews sit side by side and share a
        // type, so swapping them would compile but bind the wrong views.
        return new HomeLastUpdatedListsBinding((LinearLayout) rootView, listDotProgressBar,
                progressBar, listsRecyclerView, listsTitleText, listsTitleTextJavaActivity,
                listsViewAll);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // Resolves the ID to its resource name for the exception message.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
