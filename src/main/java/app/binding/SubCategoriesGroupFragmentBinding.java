/*
 * Binds a sub-categories fragment layout rooted in a LinearLayout. The layout holds a group layout
 * with a title and a RecyclerView, plus a second group layout with four text lines, a view-all
 * TextView and a suggestion layout. inflate creates the tree and passes its root to bind, which
 * requires all ten children and checks them one after another in a fixed order. A holder is
 * returned only when every lookup succeeds; otherwise bind throws, naming the first missing id.
 * Both groups are always present in a returned holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SubCategoriesGroupFragmentBinding {
    /**
     * The constructor takes these ten views in declaration order after rootView, and that is also
     * the order in which bind looks them up.
     */
    public final LinearLayout noResultsSubCategoriesGroupLayout;
    public final TextView noResultsSubCategoriesTextLine1;
    public final TextView noResultsSubCategoriesTextLine2;
    public final TextView noResultsSubCategoriesTextLine3;
    public final TextView noResultsSubCategoriesTextLine4;
    public final TextView noResultsSubCategoriesViewAll;
    public final LinearLayout noResultsSubSuggestionCategoriesLayout;
    public final LinearLayout subCategoriesGroupLayout;
    public final TextView subCategoriesGroupTitle;
    public final RecyclerView subCategoriesRecyclerView;
    /**
     * The root is not among the ten looked-up views; it is rootView itself, cast to LinearLayout.
     */
    private final LinearLayout root;

    private SubCategoriesGroupFragmentBinding(LinearLayout rootView, LinearLayout noResultsSubCategoriesGroupLayout, TextView noResultsSubCategoriesTextLine1, TextView noResultsSubCategoriesTextLine2, TextView noResultsSubCategoriesTextLine3, TextView noResultsSubCategoriesTextLine4, TextView noResultsSubCategoriesViewAll, LinearLayout noResultsSubSuggestionCategoriesLayout, LinearLayout subCategoriesGroupLayout, TextView subCategoriesGroupTitle, RecyclerView subCategoriesRecyclerView) {
        this.root = rootView;
        this.noResultsSubCategoriesGroupLayout = noResultsSubCategoriesGroupLayout;
        this.noResultsSubCategoriesTextLine1 = noResultsSubCategoriesTextLine1;
        this.noResultsSubCategoriesTextLine2 = noResultsSubCategoriesTextLine2;
        this.noResultsSubCategoriesTextLine3 = noResultsSubCategoriesTextLine3;
        this.noResultsSubCategoriesTextLine4 = noResultsSubCategoriesTextLine4;
        this.noResultsSubCategoriesViewAll = noResultsSubCategoriesViewAll;
        this.noResultsSubSuggestionCategoriesLayout = noResultsSubSuggestionCategoriesLayout;
        this.subCategoriesGroupLayout = subCategoriesGroupLayout;
        this.subCategoriesGroupTitle = subCategoriesGroupTitle;
        this.subCategoriesRecyclerView = subCategoriesRecyclerView;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and no attach; the caller attaches getRoot() later.
     */
    public static SubCategoriesGroupFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and addView runs only when attachToParent is
     * true, which then requires a non-null parent.
     */
    public static SubCategoriesGroupFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_l0_sub_categories_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubCategoriesGroupFragmentBinding bind(View rootView) {
        int id = R.id.no_results_sub_categories_group_layout;
        LinearLayout noResultsSubCategoriesGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_categories_group_layout);
        if (noResultsSubCategoriesGroupLayout != null) {
            id = R.id.no_results_sub_categories_text_line_1;
            // The four text lines are four separate required ids, so a layout with fewer of them
            // fails at the first one absent.
            TextView noResultsSubCategoriesTextLine1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_categories_text_line_1);
            if (noResultsSubCategoriesTextLine1 != null) {
                id = R.id.no_results_sub_categories_text_line_2;
                TextView noResultsSubCategoriesTextLine2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_categories_text_line_2);
                if (noResultsSubCategoriesTextLine2 != null) {
                    id = R.id.no_results_sub_categories_text_line_3;
                    TextView noResultsSubCategoriesTextLine3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_categories_text_line_3);
                    if (noResultsSubCategoriesTextLine3 != null) {
                        id = R.id.no_results_sub_categories_text_line_4;
                        TextView noResultsSubCategoriesTextLine4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_categories_text_line_4);
                        if (noResultsSubCategoriesTextLine4 != null) {
                            id = R.id.no_results_sub_categories_view_all;
                            TextView noResultsSubCategoriesViewAll = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_categories_view_all);
                            if (noResultsSubCategoriesViewAll != null) {
                                id = R.id.no_results_sub_suggestion_categories_layout;
                                // The suggestion layout is the last of the no-results views. The
                                // three views after it are looked up only once all seven earlier
                                // ones are found.
                                LinearLayout noResultsSubSuggestionCategoriesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.no_results_sub_suggestion_categories_layout);
                                if (noResultsSubSuggestionCategoriesLayout != null) {
                                    id = R.id.sub_categories_group_layout;
                                    LinearLayout subCategoriesGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.sub_categories_group_layout);
                                    if (subCategoriesGroupLayout != null) {
                                        id = R.id.sub_categories_group_title;
                                        TextView subCategoriesGroupTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.sub_categories_group_title);
                                        if (subCategoriesGroupTitle != null) {
                                            id = R.id.sub_categories_recycler_view;
                                            // The RecyclerView is the last and deepest check, so
                                            // every other view has been found before it. If it
                                            // alone is missing, the message names
                                            // sub_categories_recycler_view.
                                            RecyclerView subCategoriesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.sub_categories_recycler_view);
                                            if (subCategoriesRecyclerView != null) {
                                                // The cast to LinearLayout throws ClassCastException
                                                // when the root is another type. The holder keeps
                                                // references to the views it found and creates no
                                                // new ones.
                                                return new SubCategoriesGroupFragmentBinding((LinearLayout) rootView, noResultsSubCategoriesGroupLayout, noResultsSubCategoriesTextLine1, noResultsSubCategoriesTextLine2, noResultsSubCategoriesTextLine3, noResultsSubCategoriesTextLine4, noResultsSubCategoriesViewAll, noResultsSubSuggestionCategoriesLayout, subCategoriesGroupLayout, subCategoriesGroupTitle, subCategoriesRecyclerView);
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
        // getResourceName resolves id to its full resource name for the message. The exception is
        // an unchecked NullPointerException, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
