/*
 * Binds an order actions history view tree, rooted at a LinearLayout, to its title text and the
 * RecyclerView for its entries. bind resolves both by ID and throws, naming the first absent ID,
 * if either is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OmsOrderActionsHistoryBinding {

    private final LinearLayout rootView;
    public final RecyclerView actionHistoryList;
    public final TextView historyTitle;

    private OmsOrderActionsHistoryBinding(
        LinearLayout rootView,
        RecyclerView actionHistoryList,
        TextView historyTitle
    ) {
        this.rootView = rootView;
        this.actionHistoryList = actionHistoryList;
        this.historyTitle = historyTitle;
    }

    @NonNull
    public static OmsOrderActionsHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names do not follow the IDs. The RecyclerView found under the v2 recycler view
            // ID is stored as actionHistoryList, and the v2 title ID becomes historyTitle. No
            // adapter or layout manager is set here.
            id = R.id.oms_order_actions_history_v2_recycler_view;
            RecyclerView actionHistoryList = ViewBindings.findChildViewById(rootView, id);
            if (actionHistoryList == null) {
                break missingId;
            }

            id = R.id.oms_order_actions_history_v2_title;
            TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
            if (historyTitle == null) {
                break missingId;
            }

            return new OmsOrderActionsHistoryBinding((LinearLayout) rootView, actionHistoryList, historyTitle);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
