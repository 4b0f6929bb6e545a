package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Typed handles to the action history views. There is no inflate, so the caller supplies an
 * existing root, which must be a LinearLayout.
 */
public final class ActionHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionHistoryShowLess;

  @NonNull
  public final TextView actionHistoryShowMore;

  @NonNull
  public final TextView omsOrderActions;

  @NonNull
  public final TextView omsOrderActionsHistoryTitle;

  private ActionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionHistoryShowLess, @NonNull TextView actionHistoryShowMore,
      @NonNull TextView omsOrderActions, @NonNull TextView omsOrderActionsHistoryTitle) {
    this.rootView = rootView;
    this.actionHistoryShowLess = actionHistoryShowLess;
    this.actionHistoryShowMore = actionHistoryShowMore;
    this.omsOrderActions = omsOrderActions;
    this.omsOrderActionsHistoryTitle = omsOrderActionsHistoryTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionHistoryBinding bind(
      @NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the exception below names exactly the view that was
    // absent. Lookups stop at the first absent one.
    missingId: {
      id = R.id.action_history_show_less;
      TextView actionHistoryShowLess = ViewBindings.findChildViewById(rootView, id);
      if (actionHistoryShowLess == null) {
        break missingId;
      }

      id = R.id.action_history_show_more;
      TextView actionHistoryShowMore = ViewBindings.findChildViewById(rootView, id);
      if (actionHistoryShowMore == null) {
        break missingId;
      }

      id = R.id.oms_order_actions;
      TextView omsOrderActions = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderActions == null) {
        break missingId;
      }

      id = R.id.oms_order_actions_history_title;
      TextView omsOrderActionsHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderActionsHistoryTitle == null) {
        break missingId;
      }

      return new ActionHistoryBinding((LinearLayout) rootView, actionHistoryShowLess,
          actionHistoryShowMore, omsOrderActions, omsOrderActionsHistoryTitle);
    }
    // Only reached through a break, so id is always one of the four ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
